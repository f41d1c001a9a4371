package com.jalvolio.xml;

/**
 * A small XML document built in memory from {@link Element}s and written out as text.
 */
public class XMLDocument
{
    private final Element _root = new Element("root");

    /**
     * Returns the root element; it is named "root" until renamed.
     */
    public Element getRoot()
    {
        return _root;
    }

    /**
     * Returns the document as XML text, starting with the XML declaration. For example a root
     * renamed "components" with one child gives:
     *
     * <pre>
     * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
     * &lt;components&gt;
     *   &lt;component ref="Supplier" type="businessobject" base="true"/&gt;
     * &lt;/components&gt;
     * </pre>
     */
    public String toXML()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        _root.write(sb, "");
        return sb.toString();
    }
}
