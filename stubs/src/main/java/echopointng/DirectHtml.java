/*
 * Stand-in for EchoPointNG's DirectHtml (no registry serves EchoPointNG), written from its caller
 * ui.misc.Anchor, which renders an A element through it.
 */
package echopointng;

import nextapp.echo2.app.Component;

/**
 * Shows a piece of HTML as it is. It is rendered by echopointng.ui.syncpeer.DirectHtmlPeer,
 * bound to this class in META-INF/nextapp/echo2/SynchronizePeerBindings.properties.
 */
public class DirectHtml extends Component
{
    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_TEXT = "text";

    public DirectHtml(String text)
    {
        setText(text);
    }

    public String getText()
    {
        return (String) getProperty(PROPERTY_TEXT);
    }

    /**
     * Replaces the HTML shown.
     */
    public void setText(String text)
    {
        setProperty(PROPERTY_TEXT, text);
    }

    /**
     * The HTML is all there is: no child components.
     */
    @Override
    public boolean isValidChild(Component child)
    {
        return false;
    }
}
