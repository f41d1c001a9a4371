/*
 * Stand-in for the rendering of the UploadSelect component of the Echo2 file-transfer library
 * (not served by any registry), written for its caller com.jalvolio.ui.file.FileControl.
 */
package nextapp.echo2.webcontainer.filetransfer;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.ServletException;
import javax.servlet.http.Part;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.filetransfer.UploadEvent;
import nextapp.echo2.app.filetransfer.UploadSelect;
import nextapp.echo2.app.update.ServerComponentUpdate;
import nextapp.echo2.webcontainer.ComponentSynchronizePeer;
import nextapp.echo2.webcontainer.ContainerInstance;
import nextapp.echo2.webcontainer.DomUpdateSupport;
import nextapp.echo2.webcontainer.RenderContext;
import nextapp.echo2.webrender.Connection;
import nextapp.echo2.webrender.Service;
import nextapp.echo2.webrender.WebRenderServlet;
import nextapp.echo2.webrender.servermessage.DomUpdate;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Renders an {@link UploadSelect} as a form holding a file input. Choosing a file posts the form
 * (multipart) to the upload service, which hands the file to the component as the action of the
 * next synchronization; then the browser synchronizes, so that the listeners run and what they
 * changed is shown. The servlet container reads the multipart request, so the servlet needs a
 * multipart configuration (<tt>multipart-config</tt> in web.xml).
 */
public class UploadSelectPeer implements ComponentSynchronizePeer, DomUpdateSupport
{
    /** The service that receives the files. */
    private static final Service UPLOAD_SERVICE = new UploadService();

    /** Posts the form of the file input, then synchronizes as soon as no other synchronization runs. */
    private static final String ON_CHANGE = "var f = this.form; fetch(f.action, {method: 'POST', body: new FormData(f)})"
        + ".then(function sync() { if (!EchoServerTransaction.connect()) { setTimeout(sync, 100); } });";

    static
    {
        WebRenderServlet.getServiceRegistry().add(UPLOAD_SERVICE);
        // Echo2 lets multipart requests through only with a wrapper; the container reads them.
        WebRenderServlet.setMultipartRequestWrapper(request -> request);
    }

    public String getContainerId(Component child)
    {
        throw new UnsupportedOperationException("UploadSelect has no children");
    }

    public void renderAdd(RenderContext rc, ServerComponentUpdate update, String targetId, Component component)
    {
        Element domAddElement = DomUpdate.renderElementAdd(rc.getServerMessage());
        DocumentFragment fragment = rc.getServerMessage().getDocument().createDocumentFragment();
        renderHtml(rc, update, fragment, component);
        DomUpdate.renderElementAddContent(rc.getServerMessage(), domAddElement, targetId, fragment);
    }

    public void renderDispose(RenderContext rc, ServerComponentUpdate update, Component component)
    {
    }

    public boolean renderUpdate(RenderContext rc, ServerComponentUpdate update, String targetId)
    {
        DomUpdate.renderElementRemove(rc.getServerMessage(), ContainerInstance.getElementId(update.getParent()));
        renderAdd(rc, update, targetId, update.getParent());
        return false;
    }

    public void renderHtml(RenderContext rc, ServerComponentUpdate update, Node parentNode, Component component)
    {
        String elementId = ContainerInstance.getElementId(component);
        Document document = rc.getServerMessage().getDocument();
        Element form = document.createElement("form");
        form.setAttribute("id", elementId);
        form.setAttribute("method", "post");
        form.setAttribute("enctype", "multipart/form-data");
        form.setAttribute("action", rc.getContainerInstance().getServiceUri(UPLOAD_SERVICE, new String[] {"eid"}, new String[] {elementId}));
        Element input = document.createElement("input");
        input.setAttribute("type", "file");
        input.setAttribute("name", "file");
        input.setAttribute("onchange", ON_CHANGE);
        form.appendChild(input);
        parentNode.appendChild(form);
    }

    /**
     * Receives the file of a form and makes it the action of the form's UploadSelect, which the
     * next synchronization processes.
     */
    private static final class UploadService implements Service, Serializable
    {
        private static final long serialVersionUID = 1L;

        public String getId()
        {
            return "Jalvolio.Upload";
        }

        public int getVersion()
        {
            return DO_NOT_CACHE;
        }

        public void service(Connection conn) throws IOException
        {
            ContainerInstance ci = (ContainerInstance) conn.getUserInstance();
            Part part;
            try
            {
                part = conn.getRequest().getPart("file");
            }
            catch (ServletException e)
            {
                throw new IOException(e);
            }
            if (ci == null || part == null)
            {
                return;
            }
            byte[] data = part.getInputStream().readAllBytes();
            // Synchronizations hold the same lock.
            synchronized (ci)
            {
                Component component = ci.getComponentByElementId(conn.getRequest().getParameter("eid"));
                if (component instanceof UploadSelect)
                {
                    ci.getUpdateManager().getClientUpdateManager().setComponentAction(component, UploadSelect.INPUT_UPLOAD, new UploadEvent(component, part.getSubmittedFileName(), data));
                }
            }
        }
    }
}
