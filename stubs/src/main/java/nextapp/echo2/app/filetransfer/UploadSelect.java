/*
 * Stand-in for the UploadSelect component of the Echo2 file-transfer library (not served by any
 * registry), written from its caller com.jalvolio.ui.file.FileControl. It is rendered by
 * nextapp.echo2.webcontainer.filetransfer.UploadSelectPeer, bound to this class in
 * META-INF/nextapp/echo2/SynchronizePeerBindings.properties.
 */
package nextapp.echo2.app.filetransfer;

import java.util.EventListener;

import nextapp.echo2.app.Component;

/**
 * A component with which the user chooses a file and sends it to the server; its listeners are
 * told of each file received.
 */
public class UploadSelect extends Component
{
    private static final long serialVersionUID = 1L;

    /** The name of the input of a file received; its value is the {@link UploadEvent}. */
    public static final String INPUT_UPLOAD = "upload";

    /**
     * Adds a listener told of the files received.
     *
     * @param listener the listener
     */
    public void addUploadListener(UploadListener listener)
    {
        getEventListenerList().addListener(UploadListener.class, listener);
    }

    /**
     * Tells the listeners of a file received.
     */
    @Override
    public void processInput(String inputName, Object inputValue)
    {
        super.processInput(inputName, inputValue);
        if (INPUT_UPLOAD.equals(inputName))
        {
            for (EventListener listener : getEventListenerList().getListeners(UploadListener.class))
            {
                ((UploadListener) listener).fileUpload((UploadEvent) inputValue);
            }
        }
    }
}
