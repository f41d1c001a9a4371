/*
 * Stand-in for the rendering of the Download command of the Echo2 file-transfer library (not
 * served by any registry), written for its caller com.jalvolio.ui.file.DownloadFileCommand.
 */
package nextapp.echo2.webcontainer.filetransfer;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import nextapp.echo2.app.Command;
import nextapp.echo2.app.filetransfer.Download;
import nextapp.echo2.app.filetransfer.DownloadProvider;
import nextapp.echo2.webcontainer.CommandSynchronizePeer;
import nextapp.echo2.webcontainer.ContainerInstance;
import nextapp.echo2.webcontainer.RenderContext;
import nextapp.echo2.webcontainer.syncpeer.BrowserCommandPeer;
import nextapp.echo2.webrender.Connection;
import nextapp.echo2.webrender.ServerMessage;
import nextapp.echo2.webrender.Service;
import nextapp.echo2.webrender.WebRenderServlet;

import org.w3c.dom.Element;

/**
 * Renders a {@link Download}: the provider is kept in the user's session under a new id, and the
 * browser is sent to the download service with that id; the service writes the file once, as an
 * attachment, so the browser saves it and stays on the application's page.
 */
public class DownloadPeer implements CommandSynchronizePeer
{
    /** The session attribute holding the files waiting to be downloaded, by id. */
    private static final String PENDING_DOWNLOADS = DownloadPeer.class.getName() + ".pending";

    /** The id of the script of Echo2's browser commands, which redirects the browser. */
    private static final String BROWSER_COMMAND_SCRIPT = "Echo.BrowserCommand";

    /** The service that writes the files. */
    private static final Service DOWNLOAD_SERVICE = new DownloadService();

    static
    {
        WebRenderServlet.getServiceRegistry().add(DOWNLOAD_SERVICE);
        // Creating Echo2's browser command peer registers its script.
        new BrowserCommandPeer();
    }

    /**
     * Sends the browser to the download service for the command's file.
     */
    public void render(RenderContext rc, Command command)
    {
        Download download = (Download) command;
        if (!download.isActive() || download.getProvider() == null)
        {
            return;
        }
        ContainerInstance ci = rc.getContainerInstance();
        String id = UUID.randomUUID().toString();
        getPendingDownloads(ci.getSession()).put(id, download.getProvider());
        String uri = ci.getServiceUri(DOWNLOAD_SERVICE, new String[] {"pid"}, new String[] {id});
        rc.getServerMessage().addLibrary(BROWSER_COMMAND_SCRIPT);
        Element redirect = rc.getServerMessage().appendPartDirective(ServerMessage.GROUP_ID_POSTUPDATE, "EchoBrowserCommand.MessageProcessor", "redirect");
        redirect.setAttribute("uri", uri);
    }

    /*
     * Returns the files of a session waiting to be downloaded
     */
    @SuppressWarnings("unchecked")
    private static synchronized Map<String, DownloadProvider> getPendingDownloads(HttpSession session)
    {
        Map<String, DownloadProvider> pending = (Map<String, DownloadProvider>) session.getAttribute(PENDING_DOWNLOADS);
        if (pending == null)
        {
            pending = new HashMap<String, DownloadProvider>();
            session.setAttribute(PENDING_DOWNLOADS, pending);
        }
        return pending;
    }

    /**
     * Writes the file waiting under the id of the request, once.
     */
    private static final class DownloadService implements Service, Serializable
    {
        private static final long serialVersionUID = 1L;

        public String getId()
        {
            return "Jalvolio.Download";
        }

        public int getVersion()
        {
            return DO_NOT_CACHE;
        }

        public void service(Connection conn) throws IOException
        {
            HttpServletResponse response = conn.getResponse();
            HttpSession session = conn.getRequest().getSession(false);
            String id = conn.getRequest().getParameter("pid");
            DownloadProvider provider = null;
            if (session != null && id != null)
            {
                synchronized (DownloadPeer.class)
                {
                    provider = getPendingDownloads(session).remove(id);
                }
            }
            if (provider == null)
            {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            response.setContentType(provider.getContentType() == null ? "application/octet-stream" : provider.getContentType());
            if (provider.getFileName() != null)
            {
                response.setHeader("Content-Disposition", "attachment; filename=\"" + provider.getFileName().replace("\"", "") + "\"");
            }
            if (provider.getSize() > 0)
            {
                response.setContentLength(provider.getSize());
            }
            provider.writeFile(response.getOutputStream());
        }
    }
}
