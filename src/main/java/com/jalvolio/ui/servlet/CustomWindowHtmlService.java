/*
 * Writes the HTML wrapper page for an Echo2 container. The page is a BaseHtmlDocument rooted at
 * "c_root" that loads the client engine script from the user's ContainerInstance. The body onload
 * starts the engine with the servlet URI and debug flag.
 */
package com.jalvolio.ui.servlet;

import com.jalvolio.ui.style.BaseHtmlDocument;

import java.io.IOException;

import nextapp.echo2.webcontainer.ContainerInstance;
import nextapp.echo2.webcontainer.WindowHtmlService;
import nextapp.echo2.webrender.Connection;
import nextapp.echo2.webrender.ContentType;
import nextapp.echo2.webrender.service.CoreServices;

/**
 * Serves up the wrapper HTML document for the container in which a client-side
 * application will be rendered.
 */
public class CustomWindowHtmlService extends WindowHtmlService {
	
    /**
     * @see nextapp.echo2.webrender.Service#service(nextapp.echo2.webrender.Connection)
     */
    @Override
    public void service(Connection conn) throws IOException {
        ContainerInstance ci = (ContainerInstance) conn.getUserInstance();
        
        conn.setContentType(ContentType.TEXT_HTML);
        // Debug is on unless the echo2.debug init-param is exactly "false"; a missing parameter
        // leaves it on.
        boolean debug = !"false".equals(conn.getServlet().getInitParameter("echo2.debug"));
        
        boolean emulateIE7 = false;
        String userAgent = conn.getRequest().getHeader("user-agent");
        if (userAgent != null) {
        	// Only "msie 9" enables emulation here; IE 8 gets a plain document.
        	if (userAgent.toLowerCase().indexOf("msie 9") != -1){
        		emulateIE7 = true;
        	}
        }
        
        BaseHtmlDocument baseDoc = new BaseHtmlDocument("c_root", emulateIE7);
        baseDoc.setGenarator("NextApp Echo v2.1.1");
        baseDoc.addJavaScriptInclude(ci.getServiceUri(CoreServices.CLIENT_ENGINE));
        // Example: servlet URI "/jalvolio/app" with debug on gives
        // onload="EchoClientEngine.init('/jalvolio/app', true);".
        baseDoc.getBodyElement().setAttribute("onload", "EchoClientEngine.init('" + ci.getServletUri() + "', " + debug + ");");
        baseDoc.render(conn.getWriter());
    }
}
