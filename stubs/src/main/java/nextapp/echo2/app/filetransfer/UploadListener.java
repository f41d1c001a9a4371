/*
 * Stand-in for the UploadListener of the Echo2 file-transfer library (not served by any
 * registry), written from its caller com.jalvolio.ui.file.FileControl.
 */
package nextapp.echo2.app.filetransfer;

import java.io.Serializable;
import java.util.EventListener;

/**
 * Told of the files an {@link UploadSelect} receives.
 */
public interface UploadListener extends EventListener, Serializable
{
    /**
     * A file was received.
     *
     * @param e the event, with the file
     */
    void fileUpload(UploadEvent e);
}
