/*
 * Serves the HTML page that hosts the Echo2 client. The service method chooses a debug flag, and
 * reads the user agent to decide whether to add a compatibility meta tag. It then builds a
 * MyHtmlDocument, whose constructor fills the head and body, and writes that document to the
 * response. The body's onload handler starts the client engine and then calls
 * initSessionTimeout(), which addSessionTimeout defines in every case, so that call must stay
 * matched to the script text added there. The working session-timeout scripts, their stylesheet
 * and their placeholder div are added only for pages of the two application classes named in the
 * request.
 */
package com.jalvolio.app.mdm.misc;

import com.jalvolio.app.PGMApplication;
import com.jalvolio.app.VSMApplication;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.ui.style.BaseHtmlDocument;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import nextapp.echo2.webcontainer.ContainerInstance;
import nextapp.echo2.webcontainer.WindowHtmlService;
import nextapp.echo2.webrender.Connection;
import nextapp.echo2.webrender.ContentType;
import nextapp.echo2.webrender.output.CssStyle;
import nextapp.echo2.webrender.service.CoreServices;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CustomWindowHtmlService
extends WindowHtmlService
{
    public static final String SSM_ANCHOR_CLASS = "SSM_ANCHOR";

    public CustomWindowHtmlService()
    {
    }

    /**
     * @see nextapp.echo2.webcontainer.HtmlService#service(
     * nextapp.echo2.webrender.Connection)
     */
    public void service(Connection conn)
    throws IOException
    {
        ContainerInstance ci = (ContainerInstance) conn.getUserInstance();
        conn.setContentType(ContentType.TEXT_HTML);

        // Debug is on unless the init parameter is exactly "false", so a missing parameter or
        // "False" leaves it on.
        boolean debug = !"false".equals(conn.getServlet().getInitParameter("echo2.debug"));

        boolean emulateIE7 = false;

        // Only a user agent containing "msie 9" in any letter case, such as "Mozilla/5.0
        // (compatible; MSIE 9.0; Windows NT 6.1)", sets the flag; a null header leaves it false.
        String userAgent = conn.getRequest().getHeader("user-agent");

        if (userAgent != null && userAgent.toLowerCase().indexOf("msie 9") != -1)
        {
            emulateIE7 = true;
        }

        // The constructor also runs addSessionTimeout, so initSessionTimeout is already defined in
        // the page before the onload text below refers to it.
        BaseHtmlDocument baseDoc = new MyHtmlDocument("c_root",emulateIE7);

        baseDoc.setGenarator("NextApp Echo v2.1.1");
        baseDoc.addJavaScriptInclude(ci.getServiceUri(CoreServices.CLIENT_ENGINE));

        // On load, the html element's overflow is set to auto, the engine is initialized with the
        // servlet URI and the debug flag rendered as true or false, and the session timeout starts
        // last; if EchoClientEngine.init throws, initSessionTimeout is not reached.
        baseDoc.getBodyElement().setAttribute("onload",
         "document.getElementsByTagName('html')[0].style.overflow='auto';"
         + "EchoClientEngine.init('" + ci.getServletUri() + "', " + debug + ");"
         + "initSessionTimeout();");

        baseDoc.render(conn.getWriter());
    }

    /**
     * Builds the whole document in its constructor: the optional meta tag, then the icon and
     * navbar links, then the session-timeout pieces, then the inline body style.
     */
    private static final class MyHtmlDocument
    extends BaseHtmlDocument
    {
        private MyHtmlDocument(String contentId, boolean emulateIE7)
        {
            super(contentId,emulateIE7);

            if (emulateIE7)
            {
                Element ieDirective = getDocument().createElement("meta");
                ieDirective.setAttribute("http-equiv", "X-UA-Compatible");
                ieDirective.setAttribute("content", "IE=8");

                // If the head has no title, item(0) is null and insertBefore appends the meta tag
                // at the end of the head instead.
                Node title = getHeadElement().getElementsByTagName("title").item(0);
                getHeadElement().insertBefore(ieDirective, title);
            }

            Element favicon = getDocument().createElement("link");

            favicon.setAttribute("rel",  "icon");
            favicon.setAttribute("type", "image/icon");
            favicon.setAttribute("href", "favicon.ico");

            getHeadElement().appendChild(favicon);

            Element navbarStyle = getDocument().createElement("link");

            navbarStyle.setAttribute("rel",  "stylesheet");
            navbarStyle.setAttribute("type", "text/css");
            navbarStyle.setAttribute("href", "css/navbar.css");

            getHeadElement().appendChild(navbarStyle);

            // Runs after navbar.css is appended, so the timeout stylesheet, when added, follows it
            // in the head.
            addSessionTimeout();

            CssStyle cssStyle = new CssStyle();

            cssStyle.setAttribute("position", "absolute");
            cssStyle.setAttribute("font-family", "verdana, arial, helvetica, sans-serif");
            cssStyle.setAttribute("font-size", "10pt");
            cssStyle.setAttribute("height", "100%");
            cssStyle.setAttribute("width", "100%");
            cssStyle.setAttribute("padding", "0px");
            cssStyle.setAttribute("margin", "0px");
            cssStyle.setAttribute("overflow", "hidden");

            Element bodyElement = getBodyElement();

            // The body fills the viewport with overflow hidden; the onload handler in service then
            // sets overflow to auto on the html element.
            bodyElement.setAttribute("style", cssStyle.renderInline());
        }

        /**
         * Appends a stylesheet link to the first head element found by tag name; here it is called
         * only for the timeout stylesheet.
         */
        public void addStylesheetLink(String uri)
        {
            Document document = getDocument();

            Element headElement = (Element) document.getElementsByTagName("head").item(0);

            Element linkElement = document.createElement("link");

            linkElement.setAttribute("rel", "stylesheet");
            linkElement.setAttribute("type", "text/css");
            linkElement.setAttribute("href", uri);

            headElement.appendChild(linkElement);
        }

        /**
         * Every branch defines initSessionTimeout(). The working version is only used when the
         * request attribute "jalvolio.app" names VSMApplication or PGMApplication. A null context
         * or any other value, including null, gets the empty stub.
         */
        protected void addSessionTimeout()
        {
           // Add session timeout to application servlet only
            RequestContext reqContext = RequestContext.getInstance();

            if (reqContext == null)
            {
                addJavaScriptText("function initSessionTimeout() {}");

                return;
            }

            HttpServletRequest request = reqContext.getRequest();

            // The attribute is cast to String, so a value of any other type throws
            // ClassCastException.
            String appClassName = (String) request.getAttribute("jalvolio.app");

            if (!VSMApplication.class.getName().equals(appClassName)
             && !PGMApplication.class.getName().equals(appClassName))
            {
                addJavaScriptText("function initSessionTimeout() {}");

                return;
            }

            addStylesheetLink("css/timeout.css");

            // The scripts are added in this order: jQuery first, then the idle-timer, idle-timeout
            // and session-timeout scripts.
            addJavaScriptInclude("js/jquery-1.8.3.min.js");
            addJavaScriptInclude("js/jquery.idle-timer.js");
            addJavaScriptInclude("js/jquery.idle-timeout.js");
            addJavaScriptInclude("js/session-timeout.js");

            // The defined function fetches the timeout settings as JSON with caching off, and only
            // on success passes them to SESSION_TIMEOUT and displays it; a failed request has no
            // handler here.
            addJavaScriptText("function initSessionTimeout() {\n"
                    + "    $.ajax({\n"
                    + "        url: 'jaxrs/session-timeout-config',\n"
                    + "        dataType: 'json',\n"
                    + "        cache: false,\n"
                    + "        success: function(data) {\n"
                    + "            SESSION_TIMEOUT.config(data);\n"
                    + "            SESSION_TIMEOUT.display();\n"
                    + "        }\n"
                    + "    });\n"
                    + "}\n");

            Element bodyElement = getBodyElement();

            Element idletimeoutElement = getDocument().createElement("div");

            idletimeoutElement.setAttribute("id", "idletimeout");
            // A single space gives the div a text child, and the div becomes the body's first
            // child, or is appended if the body is still empty.
            idletimeoutElement.setTextContent(" ");

            bodyElement.insertBefore(idletimeoutElement, bodyElement.getFirstChild());
        }
    }
}
