package com.jalvolio.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element of an {@link XMLDocument}: a name, attributes (kept in the order they were first
 * set) and child elements.
 */
public class Element
{
    private String _name;
    private final Map<String, String> _attributes = new LinkedHashMap<String, String>();
    private final List<Element> _children = new ArrayList<Element>();

    /**
     * Creates an element with the given name, no attributes and no children.
     */
    public Element(String name)
    {
        _name = name;
    }

    /**
     * Renames the element.
     */
    public void setName(String name)
    {
        _name = name;
    }

    /**
     * Sets an attribute, replacing any earlier value. A null value removes the attribute.
     */
    public void setAttribute(String name, String value)
    {
        if (value == null)
        {
            _attributes.remove(name);
        }
        else
        {
            _attributes.put(name, value);
        }
    }

    /**
     * Adds a child element after the existing ones.
     */
    public void addChild(Element child)
    {
        _children.add(child);
    }

    /**
     * Writes the element, its attributes and its children as XML, indented two spaces per level
     * below the given indent, one element per line.
     */
    void write(StringBuilder sb, String indent)
    {
        sb.append(indent).append('<').append(_name);
        for (Map.Entry<String, String> attribute : _attributes.entrySet())
        {
            sb.append(' ').append(attribute.getKey()).append("=\"");
            escape(sb, attribute.getValue());
            sb.append('"');
        }
        if (_children.isEmpty())
        {
            sb.append("/>\n");
            return;
        }
        sb.append(">\n");
        for (Element child : _children)
        {
            child.write(sb, indent + "  ");
        }
        sb.append(indent).append("</").append(_name).append(">\n");
    }

    /**
     * Appends the text escaped for use in an attribute value. Line breaks and tabs are written as
     * character references so that they survive being read back.
     */
    private static void escape(StringBuilder sb, String text)
    {
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\n':
                    sb.append("&#10;");
                    break;
                case '\r':
                    sb.append("&#13;");
                    break;
                case '\t':
                    sb.append("&#9;");
                    break;
                default:
                    sb.append(c);
            }
        }
    }
}
