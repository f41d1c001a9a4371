/*
 * Stand-in for the Download command of the Echo2 file-transfer library (not served by any
 * registry), written from its caller com.jalvolio.ui.file.DownloadFileCommand. It is rendered by
 * nextapp.echo2.webcontainer.filetransfer.DownloadPeer, bound to this class in
 * META-INF/nextapp/echo2/SynchronizePeerBindings.properties.
 */
package nextapp.echo2.app.filetransfer;

import nextapp.echo2.app.Command;

/**
 * A command that makes the browser download a file: enqueued on the application instance while
 * active, it sends the file of its provider.
 */
public class Download implements Command
{
    private static final long serialVersionUID = 1L;

    private DownloadProvider _provider;
    private boolean _active;

    /**
     * Returns what provides the file.
     *
     * @return the provider
     */
    public DownloadProvider getProvider()
    {
        return _provider;
    }

    /**
     * Sets what provides the file.
     *
     * @param provider the provider
     */
    public void setProvider(DownloadProvider provider)
    {
        _provider = provider;
    }

    /**
     * Whether the command sends the file when it is rendered.
     *
     * @return <code>true</code> if it does
     */
    public boolean isActive()
    {
        return _active;
    }

    /**
     * Sets whether the command sends the file when it is rendered.
     *
     * @param active <code>true</code> to send it
     */
    public void setActive(boolean active)
    {
        _active = active;
    }
}
