/*
 * Renders the first HTML page of an Echo2 application; the page loads the client engine script and
 * starts it from the body's onload handler. The nested document class builds the head and body
 * first. It adds an inline style block for the navbar and anchor classes and, when the request is
 * flagged, a compatibility meta tag. When the request belongs to VSMApplication, it also adds a
 * gateway navigation bar. After that, service adds the engine script and the onload handler, then
 * renders. createStyleElement builds the stylesheet link that the navigation bar needs.
 */
package com.jalvolio.app.mdm.misc;

import com.jalvolio.app.VSMApplication;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.ui.style.BaseHtmlDocument;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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

/**
 * Outputs the initial HTML page necessary to load an Echo application
 * and initialize the client-side engine.
 * Extends SSM Window Html Service class to add URLs for style sheets
 */
public class CustomWindowHtmlService extends WindowHtmlService {
    
    /**
     * CSS for the navbar classes, their hover and selected states, and a 4px separator, plus a
     * rule that aligns divs whose id starts with c and ends with pane0 to the baseline.
     * MyHtmlDocument writes it into one style element in the head, ahead of SSM_ANCHOR_STYLE.
     */
    public static final String NAV_BAR_STYLE =
            ".navbar {\n" +
            "  filter: progid:DXImageTransform.Microsoft.Gradient(StartColorStr='#3e3e3e', EndColorStr='#131313');\n" +
            "  background-color: #333333;\n" +
            "  background-image: -moz-linear-gradient(#3e3e3e, #131313);\n" +
            "  background-image: -webkit-gradient(linear, 0% 0%, 0% 100%, from(#3e3e3e), to(#131313));\n" +
            "  background-image: -webkit-linear-gradient(#3e3e3e, #131313);\n" +
            "  background-image: -o-linear-gradient(#3e3e3e, #131313);\n" +
            "  font-size: 0;\n" +
            "  height: 24px;\n" +
            "  margin: 0;\n" +
            "  overflow: hidden;\n" +
            "  padding: 0 0 0 15px;\n" +
            "  white-space: nowrap;\n" +
            "}\n" +
            ".navbar-link-wrapper, .navbar-link-wrapper-selected {\n" +
            "  border: none;\n" +
            "  display: inline-block;\n" +
            "  margin: 0 0 0 1px;\n" +
            "  outline: none;\n" +
            "  padding: 5px 15px 4px 15px;\n" +
            "  position: relative;\n" +
            "  top: 0px;\n" +
            "  float: left;\n" +
            "}\n" +
            ".navbar-link-wrapper:hover, .navbar-link-wrapper-selected:hover {\n" +
            "  /* filter: progid:DXImageTransform.Microsoft.Gradient(StartColorStr='#000000', EndColorStr='#212121'); */\n" +
            "  background-color: #111111;\n" +
            "  background-image: -moz-linear-gradient(#000000, #212121);\n" +
            "  background-image: -webkit-gradient(linear, 50% 0%, 50% 100%, from(#000000), to(#212121));\n" +
            "  background-image: -webkit-linear-gradient(#000000, #212121);\n" +
            "  background-image: -o-linear-gradient(#000000, #212121);\n" +
            "  border-color: transparent;\n" +
            "}\n" +
            ".navbar-link-wrapper-selected {\n" +
            "  background-color: #444444;\n" +
            "  filter: progid:DXImageTransform.Microsoft.Gradient(StartColorStr='#585858', EndColorStr='#161616');\n" +
            "  background-image: -moz-linear-gradient(#585858, #161616);\n" +
            "  background-image: -webkit-gradient(linear, 50% 0%, 50% 100%, from(#585858), to(#161616));\n" +
            "  background-image: -webkit-linear-gradient(#585858, #161616);\n" +
            "  background-image: -o-linear-gradient(#585858, #161616);\n" +
            "  border: 1px solid #585858;\n" +
            "  border-width: 0 1px;\n" +
            "  -webkit-box-shadow: 1px 0px #111111, -1px 0px #111111;\n" +
            "  -moz-box-shadow : 1px 0px #111111, -1px 0px #111111;\n" +
            "  box-shadow: 1px 0px #111111, -1px 0px #111111;\n" +
            "}\n" +
            ".navbar-link-wrapper-selected a {\n" +
            "  color: #ffffff;\n" +
            "}\n" +
            ".navbar-link {\n" +
            "  color: #ddd;\n" +
            "  cursor: pointer;\n" +
            "  font-family: Arial, Tahoma, Verdana, sans-serif !important;\n" +
            "  font-size: 12px !important;\n" +
            "  font-weight: bold !important;\n" +
            "  padding: 0;\n" +
            "  margin: 0;\n" +
            "  text-align: left !important;\n" +
            "  text-decoration: none;\n" +
            "  text-shadow: 0 1px rgba(0, 0, 0, 0.3);\n" +
            "  vertical-align: middle;\n" +
            "  white-space: nowrap;\n" +
            "}\n" +
            ".navbar-link-wrapper:hover a {\n" +
            "  color: #ffffff;\n" +
            "}\n" +
            ".navbar-separator {\n" +
            "  background-color: #1a96c6;\n" +
            "  background-image: -moz-linear-gradient(#1a96c6, #0075a3);\n" +
            "  background-image: -webkit-gradient(linear, 50% 0%, 50% 100%, from(#1a96c6), to(#0075a3));\n" +
            "  background-image: -webkit-linear-gradient(#1a96c6, #0075a3);\n" +
            "  background-image: -o-linear-gradient(#1a96c6, #0075a3);\n" +
            "  filter: progid:DXImageTransform.Microsoft.Gradient(StartColorStr='#1a96c6', EndColorStr='#0075a3');\n" +
            "  height: 4px;\n" +
            "  margin: 0;\n" +
            "  overflow: hidden;\n" +
            "  padding: 0;\n" +
            "}\n" +
            "div[id^='c'][id$='pane0'] {\n" +
            "  vertical-align: baseline !important;\n" +
            "}\n";
    
    
    /**
     * Desired style of a link which invokes SSM application
     */
    public static final String SSM_ANCHOR_STYLE =
            "A.SSM_ANCHOR:link {color:#00649D; text-decoration:none;}\n" +
            "A.SSM_ANCHOR:hover {color:#00649D; text-decoration:none;}\n" +
            "A.SSM_ANCHOR:active {color:#00649D; text-decoration:none;}\n" +
            "A.SSM_ANCHOR:visited {color:#00649D; text-decoration:none;}\n";
    
    /**
     * Name of class element
     */
    public static final String SSM_ANCHOR_CLASS = "SSM_ANCHOR";
    
    /**
     * @see nextapp.echo2.webcontainer.WindowHtmlService#service(nextapp.echo2.webrender.Connection)
     */
    public void service(Connection conn) 
    throws IOException {

        // The connection's user instance is the Echo2 container instance, which supplies the
        // client engine and servlet URIs used below.
        ContainerInstance ci = (ContainerInstance) conn.getUserInstance();
        conn.setContentType(ContentType.TEXT_HTML);
        
        // Debug stays on unless the echo2.debug servlet init parameter is exactly the string
        // false; a missing parameter, or a value such as FALSE, turns it on.
        boolean debug = !"false".equals(conn.getServlet().getInitParameter("echo2.debug"));

        boolean emulateIE7 = false;
        String userAgent = conn.getRequest().getHeader("user-agent");
        
        // This is a case-insensitive substring test: a user agent containing MSIE 9.0 sets the
        // flag, and a missing header leaves it false.
        if (userAgent != null && userAgent.toLowerCase().indexOf("msie 9") != -1) {
            emulateIE7 = true;
        }
        
        BaseHtmlDocument baseDoc = new MyHtmlDocument("c_root", emulateIE7);
        baseDoc.setGenarator("NextApp Echo v2.1.1");

        // Add JavaScriptRenderer script library.
        baseDoc.addJavaScriptInclude(ci.getServiceUri(CoreServices.CLIENT_ENGINE));

        // Add startup script to window body onload event handler.
        baseDoc.getBodyElement().setAttribute("onload", 
            "document.getElementsByTagName('html')[0].style.overflow='auto';" +
            "EchoClientEngine.init('" + ci.getServletUri() + "', " + debug + ");");
        
        // Rendering comes last so that the script include and the onload handler are in the
        // output. The handler first sets overflow auto on the html element, then calls
        // EchoClientEngine.init with the servlet URI and the debug flag, e.g. init('/app', true).
        baseDoc.render(conn.getWriter());
    }

    /**
     * Creates a custom HTML stylesheet element.
     *
     * @param baseDoc The <code>Document</code> for which the element is being
     *        created.
     * @param stylesheet The stylesheet URI.
     * @return The generated <code>Element</code>
     */
    protected static Element createStyleElement(Document baseDoc, String stylesheet) {
        // Returns a detached link element with rel stylesheet and type text/css; the caller must
        // append it, as addNavbar does with the head.
        Element styleElement = baseDoc.createElement("link");
        styleElement.setAttribute("rel", "stylesheet");
        styleElement.setAttribute("type", "text/css");
        styleElement.setAttribute("href", stylesheet);
        return styleElement;
    }    
    
    /**
     * Page document whose constructor adds the head content and body style that every page gets,
     * plus the navigation bar when the request qualifies.
     */
    private final static class MyHtmlDocument 
    extends BaseHtmlDocument {
        
        private MyHtmlDocument(String contentId, boolean emulateIE7) {
            super(contentId, emulateIE7);
            // The meta tag X-UA-Compatible with content IE=8 is placed before the title so that it
            // comes early in the head. If there is no title, item(0) is null, and insertBefore
            // with a null reference appends the tag at the end of the head.
            if (emulateIE7) {
                Element ieDirective = getDocument().createElement("meta");
                ieDirective.setAttribute("http-equiv", "X-UA-Compatible");
                ieDirective.setAttribute("content", "IE=8"); 
                Node title = getHeadElement().getElementsByTagName("title").item(0);
                getHeadElement().insertBefore(ieDirective, title);
            }
            // add css style for anchor
            Element style = getDocument().createElement("style");
            // Both style strings go into one style element, navbar rules first, and the element is
            // appended after everything already in the head.
            Node navBarAnchor = getDocument().createTextNode(NAV_BAR_STYLE);
            style.appendChild(navBarAnchor);
            Node ssmAnchor = getDocument().createTextNode(SSM_ANCHOR_STYLE);
            style.appendChild(ssmAnchor);
            getHeadElement().appendChild(style);
            
            // Runs before the body style is set, and may insert the navbar div and its script as
            // the first body children.
            addNavbar();
            
            // The inline body style sets absolute position, full width and height, no padding or
            // margin, and hidden overflow, so the body fills the window without scrollbars. The
            // onload handler later sets overflow on the html element only, not on the body.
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
            bodyElement.setAttribute("style", cssStyle.renderInline());
        }

		/**
		 * Adds the gateway navigation bar only when a RequestContext exists, the request attribute
		 * jalvolio.app equals the VSMApplication class name, and GATEWAY_URL is non-empty. Any
		 * failed check returns with the document unchanged.
		 */
		protected void addNavbar() {
			RequestContext reqContext = RequestContext.getInstance();
			if (reqContext == null) {
				return;
			}
			HttpServletRequest request = reqContext.getRequest();
			String appClassName = (String) request.getAttribute("jalvolio.app");
			if (appClassName == null) {
				return;
			}
			if (appClassName.equals(VSMApplication.class.getName())) {
		        String gatewayUrlString = GatewayProperties.GATEWAY_URL;
		        if (gatewayUrlString == null || gatewayUrlString.length() == 0) {
		            return;
		        }
		        // Ensures a trailing slash so the relative navbar paths join correctly: portal
		        // becomes portal/, giving portal/navbar/js/all.min.js.
		        if (gatewayUrlString.endsWith("/") == false) {
		            gatewayUrlString = gatewayUrlString + "/";
		        }
		        // The back URL is the request URL, then ?, then the query string followed by &.
		        // For example, /app with a=1 gives /app?a=1&, and /app with no query gives /app?.
		        StringBuffer backUrlBuf = request.getRequestURL();
		        backUrlBuf.append("?");
		        String queryString = request.getQueryString();
		        if (queryString != null && queryString.length() > 0) {
		            backUrlBuf.append(queryString).append("&");
		        }
		        String backUrl;
		        try {
		            // Encoding makes the whole back URL a single parameter value: /app?a=1&
		            // becomes %2Fapp%3Fa%3D1%26, so its own ? and & cannot split the JSP's query.
		            backUrl = URLEncoder.encode(backUrlBuf.toString(), "UTF-8");
		        }
		        catch(UnsupportedEncodingException e) {
		            // UTF-8 support is mandatory, so this cannot happen
		            throw new UnsupportedOperationException(
		            		"An exception that was deemed beyond the realm of possibility has occured.", e);
		        }
		        
		        // The gateway stylesheet link comes after the inline style block, so its rules win
		        // wherever selectors tie and neither side uses !important.
		        getHeadElement().appendChild(
		                CustomWindowHtmlService.createStyleElement(getDocument(), gatewayUrlString + "navbar/css/all.min.css"));
		        // The scripts are included in this order: the library, the navbar bundle, then the
		        // JSP that receives the initial tab and the encoded back URL.
		        addJavaScriptInclude(gatewayUrlString + "navbar/js/jquery-1.4.2.js");
		        addJavaScriptInclude(gatewayUrlString + "navbar/js/all.min.js");
		        addJavaScriptInclude(gatewayUrlString + "navbar/navbar_root.jsp?initialTab=tab_vsm" + "&backURL=" + backUrl);
		        // insert navbar
		        Element bodyElement = getBodyElement();
		        Element navElement = getDocument().createElement("div");
		        navElement.setAttribute("id", "global_navigation");
		        // The div sits absolutely at the top-left, full width and 140px high, at z-index
		        // 1; the single space gives it text content.
		        navElement.setAttribute("style", "position: absolute; top: 0px; left: 0px; width: 100%; z-index: 1; height: 140px; ");
		        navElement.setTextContent(" ");
		        // Inserting before the first child makes the div the first body element; with an
		        // empty body, the null reference simply appends it.
		        bodyElement.insertBefore(navElement, bodyElement.getFirstChild());
		        Element scriptElement = getDocument().createElement("script");
		        scriptElement.setTextContent("GATEWAY_MENU.display();");
		        // Inserting before the div's next sibling places the script directly after the
		        // div, so the div already exists in the page when GATEWAY_MENU.display() runs.
		        bodyElement.insertBefore(scriptElement, navElement.getNextSibling());
		    }
		}
    }
}
