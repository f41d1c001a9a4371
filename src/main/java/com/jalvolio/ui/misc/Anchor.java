package com.jalvolio.ui.misc;

import echopointng.DirectHtml;

/**
 * Renders a single A element as direct HTML. The text is rebuilt from the label, URL and CSS class
 * whenever one of them changes.
 */
public class Anchor extends DirectHtml
{
    private String _label;
    private String _url;
    private String _cssClass;

    /**
     * Creates a new anchor instance
     *
     * @param label the anchor label
     * @param url   the anchor url
     * @param cssClass the css class, or null for none
     */
    public Anchor(String label, String url, String cssClass)
    {
        // Starts with empty text; resetHtml fills it once the fields are set.
        super("");
        _label = label;
        _url = url;
        _cssClass = cssClass;
        resetHtml();
    }

    /**
     * Resets the HTML value based on the configured label, URL and CSS class values.
     */
    private void resetHtml()
    {
        StringBuffer html = new StringBuffer();
        html.append("<A");
        // The CLASS attribute is left out when the class is null. For example, ("Home", "/x",
        // null) gives <A HREF="/x">Home</A>.
        if(_cssClass != null) {
            html.append(" CLASS=\"");
            html.append(_cssClass);
            html.append("\"");
        }
        html.append(" HREF=\"");
        html.append(_url);
        html.append("\">");
        html.append(_label);
        html.append("</A>");
        setText(html.toString());
    }

    /**
     * Sets the url value.  This method will cause the HTML value of the anchor to be reset.
     */
    public void setUrl(String url)
    {
        // Only the URL can change after construction; the label and CSS class stay fixed.
        _url = url;
        resetHtml();
    }
}
