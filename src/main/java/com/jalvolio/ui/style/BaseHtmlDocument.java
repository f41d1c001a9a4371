package com.jalvolio.ui.style;

import org.w3c.dom.Element;

/**
 * The HTML page into which the client engine of Echo2 renders the application: Echo2's own page
 * with the element of the content id in its body, and, for Internet Explorer versions that render
 * the page badly in their own mode, a directive to render it as Internet Explorer 7 does.
 */
public class BaseHtmlDocument extends nextapp.echo2.webrender.BaseHtmlDocument
{
    /**
     * Creates the page.
     *
     * @param contentId the id of the element the application is rendered into
     * @param emulateIE7 whether Internet Explorer is to render the page as version 7 does
     */
    public BaseHtmlDocument(String contentId, boolean emulateIE7)
    {
        super(contentId);
        if(emulateIE7) {
            // Internet Explorer reads the directive only ahead of the other elements of the head.
            Element ieDirective = getDocument().createElement("meta");
            ieDirective.setAttribute("http-equiv", "X-UA-Compatible");
            ieDirective.setAttribute("content", "IE=EmulateIE7");
            getHeadElement().insertBefore(ieDirective, getHeadElement().getFirstChild());
        }
    }
}
