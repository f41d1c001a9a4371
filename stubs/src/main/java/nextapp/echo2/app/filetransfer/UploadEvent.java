/*
 * Stand-in for the UploadEvent of the Echo2 file-transfer library (not served by any registry),
 * written from its caller com.jalvolio.ui.file.FileControl.
 */
package nextapp.echo2.app.filetransfer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.EventObject;

/**
 * A file an {@link UploadSelect} received.
 */
public class UploadEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    private final String _fileName;
    private final byte[] _data;

    /**
     * Creates the event of a file received.
     *
     * @param source the UploadSelect
     * @param fileName the name of the file, as the browser sent it
     * @param data the content of the file
     */
    public UploadEvent(Object source, String fileName, byte[] data)
    {
        super(source);
        _fileName = fileName;
        _data = data;
    }

    /**
     * Returns the name of the file, as the browser sent it.
     *
     * @return the file name
     */
    public String getFileName()
    {
        return _fileName;
    }

    /**
     * Returns a stream reading the content of the file.
     *
     * @return the stream
     */
    public InputStream getInputStream()
    {
        return new ByteArrayInputStream(_data);
    }
}
