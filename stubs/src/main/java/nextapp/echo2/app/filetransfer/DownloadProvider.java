/*
 * Stand-in for the DownloadProvider of the Echo2 file-transfer library (not served by any
 * registry), written from its caller com.jalvolio.ui.file.DownloadFileCommand.
 */
package nextapp.echo2.app.filetransfer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Provides the file a {@link Download} sends to the browser.
 */
public interface DownloadProvider
{
    /**
     * Returns the content type of the file, for example "application/msexcel".
     *
     * @return the content type, or <code>null</code> for binary data
     */
    String getContentType();

    /**
     * Returns the name the browser offers to save the file under.
     *
     * @return the file name, or <code>null</code> for none
     */
    String getFileName();

    /**
     * Returns the size of the file in bytes.
     *
     * @return the size, or a value below 1 if it is not known
     */
    int getSize();

    /**
     * Writes the file.
     *
     * @param out the stream to the browser
     *
     * @throws IOException if the file cannot be written
     */
    void writeFile(OutputStream out) throws IOException;
}
