/*
 * Stand-in for EchoPointNG's rendering of DirectHtml (no registry serves EchoPointNG), written for
 * its caller ui.misc.Anchor.
 */
package echopointng.ui.syncpeer;

import echopointng.DirectHtml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.update.ServerComponentUpdate;
import nextapp.echo2.webcontainer.ComponentSynchronizePeer;
import nextapp.echo2.webcontainer.ContainerInstance;
import nextapp.echo2.webcontainer.DomUpdateSupport;
import nextapp.echo2.webcontainer.RenderContext;
import nextapp.echo2.webrender.servermessage.DomUpdate;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Renders a DirectHtml as a span holding its HTML. The HTML is read as XML (a bare &amp; is taken
 * as a literal ampersand) and copied into the XHTML of the server message with element and
 * attribute names in lower case; HTML that cannot be read this way is shown as text.
 */
public class DirectHtmlPeer implements ComponentSynchronizePeer, DomUpdateSupport
{
    public String getContainerId(Component child)
    {
        throw new UnsupportedOperationException("DirectHtml has no children");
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
        Document document = rc.getServerMessage().getDocument();
        Element span = document.createElement("span");
        span.setAttribute("id", ContainerInstance.getElementId(component));
        String text = ((DirectHtml) component).getText();
        if (text != null)
        {
            try
            {
                Element parsed = parse(text);
                for (Node node = parsed.getFirstChild(); node != null; node = node.getNextSibling())
                {
                    copy(document, node, span);
                }
            }
            catch (Exception e)
            {
                span.appendChild(document.createTextNode(text));
            }
        }
        parentNode.appendChild(span);
    }

    /**
     * Reads the HTML inside a root element of its own.
     */
    private static Element parse(String html) throws Exception
    {
        String xml = "<html>" + html.replaceAll("&(?![A-Za-z][A-Za-z0-9]*;|#[0-9]+;|#x[0-9A-Fa-f]+;)", "&amp;") + "</html>";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler());
        return builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /**
     * Copies elements and text; anything else (comments, processing instructions) is left out.
     */
    private static void copy(Document document, Node node, Node parent)
    {
        if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
        {
            parent.appendChild(document.createTextNode(node.getNodeValue()));
        }
        else if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            Element element = document.createElement(node.getNodeName().toLowerCase());
            NamedNodeMap attributes = node.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++)
            {
                Node attribute = attributes.item(i);
                element.setAttribute(attribute.getNodeName().toLowerCase(), attribute.getNodeValue());
            }
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
            {
                copy(document, child, element);
            }
            parent.appendChild(element);
        }
    }
}
