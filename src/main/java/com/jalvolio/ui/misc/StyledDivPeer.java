package com.jalvolio.ui.misc;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.update.ServerComponentUpdate;
import nextapp.echo2.webcontainer.ComponentSynchronizePeer;
import nextapp.echo2.webcontainer.ContainerInstance;
import nextapp.echo2.webcontainer.DomUpdateSupport;
import nextapp.echo2.webcontainer.RenderContext;
import nextapp.echo2.webcontainer.SynchronizePeerFactory;
import nextapp.echo2.webrender.servermessage.DomUpdate;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Renders a {@link StyledDiv} as a DIV element with its CSS class. Each child is rendered inside a
 * SPAN element of its own, which carries no style, so that the child can later be rendered again
 * in its place. Any change to the StyledDiv renders it again as a whole.<br>
 * <br>
 * The peer is bound to StyledDiv in <tt>META-INF/nextapp/echo2/SynchronizePeerBindings.properties</tt>.
 */
public class StyledDivPeer implements ComponentSynchronizePeer, DomUpdateSupport
{
    /**
     * Returns the id of the SPAN element that holds a child.
     *
     * @see nextapp.echo2.webcontainer.ComponentSynchronizePeer#getContainerId(nextapp.echo2.app.Component)
     */
    public String getContainerId(Component child)
    {
        return ContainerInstance.getElementId(child.getParent()) + "_cell_" + ContainerInstance.getElementId(child);
    }

    /**
     * @see nextapp.echo2.webcontainer.ComponentSynchronizePeer#renderAdd(nextapp.echo2.webcontainer.RenderContext,
     *      nextapp.echo2.app.update.ServerComponentUpdate, java.lang.String, nextapp.echo2.app.Component)
     */
    public void renderAdd(RenderContext rc, ServerComponentUpdate update, String targetId, Component component)
    {
        // The add directive is created first, so that the directives the children may add while
        // rendering come after it and find the DIV on the client.
        Element domAddElement = DomUpdate.renderElementAdd(rc.getServerMessage());
        DocumentFragment htmlFragment = rc.getServerMessage().getDocument().createDocumentFragment();
        renderHtml(rc, update, htmlFragment, component);
        DomUpdate.renderElementAddContent(rc.getServerMessage(), domAddElement, targetId, htmlFragment);
    }

    /**
     * The DIV holds no client-side state: nothing to dispose.
     *
     * @see nextapp.echo2.webcontainer.ComponentSynchronizePeer#renderDispose(nextapp.echo2.webcontainer.RenderContext,
     *      nextapp.echo2.app.update.ServerComponentUpdate, nextapp.echo2.app.Component)
     */
    public void renderDispose(RenderContext rc, ServerComponentUpdate update, Component component)
    {
    }

    /**
     * Removes the DIV and renders it again with all its children.
     *
     * @see nextapp.echo2.webcontainer.ComponentSynchronizePeer#renderUpdate(nextapp.echo2.webcontainer.RenderContext,
     *      nextapp.echo2.app.update.ServerComponentUpdate, java.lang.String)
     */
    public boolean renderUpdate(RenderContext rc, ServerComponentUpdate update, String targetId)
    {
        DomUpdate.renderElementRemove(rc.getServerMessage(), ContainerInstance.getElementId(update.getParent()));
        renderAdd(rc, update, targetId, update.getParent());
        // The children have been rendered again too.
        return true;
    }

    /**
     * @see nextapp.echo2.webcontainer.DomUpdateSupport#renderHtml(nextapp.echo2.webcontainer.RenderContext,
     *      nextapp.echo2.app.update.ServerComponentUpdate, org.w3c.dom.Node, nextapp.echo2.app.Component)
     */
    public void renderHtml(RenderContext rc, ServerComponentUpdate update, Node parentNode, Component component)
    {
        Document document = parentNode.getOwnerDocument();
        Element divElement = document.createElement("div");
        divElement.setAttribute("id", ContainerInstance.getElementId(component));
        divElement.setAttribute("class", ((StyledDiv) component).getCssClass());
        parentNode.appendChild(divElement);

        Component[] children = component.getVisibleComponents();
        for (int i = 0; i < children.length; i++) {
            Element cellElement = document.createElement("span");
            cellElement.setAttribute("id", getContainerId(children[i]));
            divElement.appendChild(cellElement);

            ComponentSynchronizePeer childPeer = SynchronizePeerFactory.getPeerForComponent(children[i].getClass());
            if(childPeer instanceof DomUpdateSupport) {
                ((DomUpdateSupport) childPeer).renderHtml(rc, update, cellElement, children[i]);
            } else {
                childPeer.renderAdd(rc, update, getContainerId(children[i]), children[i]);
            }
        }
    }
}
