package com.jalvolio.ui.servlet;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.ui.app.Application;

import java.io.File;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import nextapp.echo2.webcontainer.ContainerInstance;
import nextapp.echo2.webcontainer.image.StreamImageService;

/**
 * Per-thread request state. createInstance or createHeadlessInstance binds it to the current
 * thread, and clearInstance must remove it when the work ends.
 */
public class RequestContext {

	private static final String USER_AGENT_CHROME = "chrome";
	private static final String USER_AGENT_FIREFOX = "firefox";
	private static final String USER_AGENT_SAFARI = "safari";
	private static final String USER_AGENT_MSIE6 = "msie 6";
	private static final String PARAM_SERVICE_ID = "serviceId";
	private static ThreadLocal<RequestContext> s_instances = new ThreadLocal<RequestContext>();
	private String _servletName;
	private ServletContext _context;
	private HttpServletRequest _request;
	private File _webappRoot;
	private String _protocol;
	private String _server;
	/**
	 * -1 marks the port as not yet read from the request.
	 */
	private int _port = -1;
	private String _webappName;
	private String _servletMapping;
	private String _userAgent;
	private boolean _imageRequest = false;
	private boolean _synchronizeRequest = false;
	private String _serviceId;
	private boolean _internetExplorer6 = false;
	private boolean _firefox = false;
	private boolean _internetExplorer = false;
	private boolean _chrome = false;
	private String _url;

	private RequestContext(ServletContext context, String servletName, HttpServletRequest request) {
		_context = context;
		_servletName = servletName;
		_request = request;
		_serviceId = _request.getParameter(PARAM_SERVICE_ID);
		if (_serviceId != null) {
			// Stream images and the TriCellTable transparent image both count as image requests;
			// matching ignores case.
			if (_serviceId.equalsIgnoreCase(StreamImageService.INSTANCE.getId())
					|| _serviceId.equalsIgnoreCase("Echo.TriCellTable.TransparentImage")) {
				_imageRequest = true;
			}
			if (_serviceId.equalsIgnoreCase("Echo.Synchronize")) {
				_synchronizeRequest = true;
			}
		}
		String userAgent = getUserAgent();
		//Safari is treated like Firefox; a missing user agent also counts as Firefox
		if (userAgent != null && userAgent.toLowerCase().indexOf(USER_AGENT_CHROME) != -1) {
			_chrome = true;
			_firefox = false;
			_internetExplorer6 = false;
			_internetExplorer = false;
		} else if (userAgent != null && userAgent.toLowerCase().indexOf(USER_AGENT_SAFARI) != -1) {
			_chrome = false;
			_firefox = true;
			_internetExplorer6 = false;
			_internetExplorer = false;
		} else if (userAgent != null && userAgent.toLowerCase().indexOf(USER_AGENT_FIREFOX) == -1) {
			_chrome = false;
			_firefox = false;
			_internetExplorer = true;
			if (userAgent != null && userAgent.toLowerCase().indexOf(USER_AGENT_MSIE6) != -1) {
				_internetExplorer6 = true;
			}
		} else {
			_chrome = false;
			_firefox = true;
			_internetExplorer6 = false;
			_internetExplorer = false;
		}
	}

	/**
	 * Headless instance: request and context are null, so the request-derived getters return null
	 * and getPort throws.
	 */
	private RequestContext() {
	}

	public static RequestContext createInstance(ServletContext context, String servletName, HttpServletRequest request) {
		RequestContext appCtx = new RequestContext(context, servletName, request);
		s_instances.set(appCtx);
		return appCtx;
	}

	/**
	 * Creates an empty instance for the current thread that does not contain a servlet context or request. This is useful for requests
	 * executed outside the context of a servlet request - call clearInstance() to clear this instance from the current thread.
	 */
	public static void createHeadlessInstance() {
		s_instances.set(new RequestContext());
	}

	public static RequestContext getInstance() {
		return s_instances.get();
	}

	public static void clearInstance() {
		s_instances.remove();
	}

	/**
	 * Returns the jalvolio webapp name for a given http request. Given a request to /jalvolio/gateway, the webapp name
	 * is jalvolio. Will return null if the request is null (i.e. insvoked by scheduled process).
	 * 
	 * @return the webapp name as defined in the /WEB-INF/web.xml - will return null if the request is null (i.e. insvoked by scheduled
	 *         process).
	 */
	public String getWebappName() {
		// Example: context path "/jalvolio" gives "jalvolio"; the root context "" stays "".
		if (_webappName == null && _request != null) {
			_webappName = _request.getContextPath();
			if (_webappName.startsWith("/")) {
				_webappName = _webappName.substring(1);
			}
		}
		return _webappName;
	}

	/**
	 * Returns the URL for the request
	 * 
	 * @return the URL for the request
	 */
	public String getUrl() {
		if (_url == null && _request != null) {
			_url = _request.getRequestURL().toString();
		}
		return _url;
	}

	/**
	 * Obtains the servlet mapping for a jalvolio application. For example, the servlet mapping for a request to /jalvolio/gateway
	 * is "gateway". Will return null if the request is null (i.e. insvoked by scheduled process).
	 * 
	 * @return the servlet mapping.
	 */
	public String getServletMapping() {
		if (_servletMapping == null && _request != null) {

			//first obtain the request URI
			_servletMapping = _request.getRequestURI();

			// Searching from index 1 skips the leading slash. "/jalvolio/gateway" gives
			// "gateway", "/jalvolio/gateway/x" gives "gateway/x", and a URI with no second slash
			// is kept whole.
			int index = _servletMapping.indexOf("/", 1);
			if (index != -1) {
				_servletMapping = _servletMapping.substring(index + 1);
			}
		}
		return _servletMapping;
	}

	/**
	 * Identifies if the web browser accessing the application is Microsoft Internet Explorer
	 * 
	 * @return true if the user is using Internet Explorer, false if they are not.
	 */
	public boolean isInternetExplorer() {
		return _internetExplorer;
	}

	/**
	 * Identifies if the web browser accessing the application is Microsoft Internet Explorer v6
	 * 
	 * @return true if the user is using Internet Explorer 6, false if they are not.
	 */
	public boolean isInternetExplorer6() {
		return _internetExplorer6;
	}

	/**
	 * Identifies if the web browser accessing the application is Firefox
	 * 
	 * @return true if the user is using Firefox, false if they are not.
	 */
	public boolean isFirefox() {
		return _firefox;
	}

	/**
	 * Identifies if the web browser accessing the application is Google Chrome
	 * 
	 * @return true if the user is using Google Chrome, false if they are not.
	 */
	public boolean isChrome() {
		return _chrome;
	}

	/**
	 * Obtains the port number for the request (i.e. port 8080).
	 * 
	 * @return the port number for the request - will throw a NPE if the request is null (i.e. insvoked by scheduled process).
	 */
	public int getPort() {
		if (_port == -1) {
			_port = _request.getServerPort();
		}
		return _port;
	}

	/**
	 * Obtains the server name for the request.
	 * 
	 * @return the server name for the request - will return null if the request is null (i.e. insvoked by scheduled process).
	 */
	public String getServer() {
		if (_server == null && _request != null) {
			_server = _request.getServerName();
		}
		return _server;
	}

	/**
	 * Obtains the protocol for the request - https or http.
	 * 
	 * @return the protocol for the request - will return null if the request is null (i.e. insvoked by scheduled process).
	 */
	public String getProtocol() {
		if (_protocol == null && _request != null) {
			_protocol = _request.getScheme();
		}
		return _protocol;
	}

	/**
	 * Obtains the webapp root for the jalvolio application.
	 * 
	 * @return the webapp root for the jalvolio application - will throw a NPE if context is null (i.e. headless instance).
	 */
	public File getWebappRoot() {
		if (_webappRoot == null) {
			_webappRoot = new File(_context.getRealPath("/"));
		}
		return _webappRoot;
	}

	/**
	 * Obtains the user agent for the http request.
	 * 
	 * @return the user agent for the http request
	 */
	private String getUserAgent() {
		// Needs a request; the constructor that has one is its only caller.
		if (_userAgent == null) {
			_userAgent = _request.getHeader("user-agent");
		}
		return _userAgent;
	}

	/**
	 * Sets the session timeout for a request
	 * 
	 * @param seconds
	 *            the timeout value.
	 */
	public void setTimeout(int seconds) {
		if (_request != null) {
			//get the session - don't create one unless necessary
			HttpSession session = _request.getSession(false);
			if (session != null) {
				session.setMaxInactiveInterval(seconds);
			}
		}
	}

	/**
	 * Identifies if the request is an image request.
	 * 
	 * @return true if the request is an image request - false if not
	 */
	public boolean isImageRequest() {
		return _imageRequest;
	}

	/**
	 * Identifies if this request is for the synchronization service. This just happens to be the only service-based request that returns
	 * data to the client and bears a heavy burden on the server/database.
	 * 
	 * @return true if the request is a synchronization request - false if not
	 */
	public boolean isSynchronizeRequest() {
		return _synchronizeRequest;
	}

	/**
	 * Obtain the instance of JalvoLio for the given Http Servlet Request.
	 * 
	 * @return the application instance
	 */
	Application getApplicationFromSession() {
		ContainerInstance ci = getContainerInstance();
		if (ci != null) {
			return (Application) ci.getApplicationInstance();
		}
		return null;
	}

	public ContainerInstance getContainerInstance() {
		return getContainerInstance(_servletName);
	}

	public ContainerInstance getContainerInstance(String servletName) {
		if (_request == null) {
			return null;
		}

		// Passing false never creates a session, so a request without one yields null.
		HttpSession session = _request.getSession(false);
		if (session != null) {
			return SessionManager.getContainerInstance(session, servletName);
		}

		return null;
	}

	/**
	 * Identifies if the current request is a full-page refresh.
	 * 
	 * @return true if the request does not have a service ID.
	 */
	public boolean isFullRefresh() {
		// Any serviceId at all, including image and synchronize requests, makes this false.
		return _serviceId == null;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(_request.getRequestURI());
		sb.append("{");
		Enumeration parameterNames = _request.getParameterNames();
		int numParameters = 0;
		while (parameterNames.hasMoreElements()) {
			Object param = parameterNames.nextElement();
			Object value = _request.getParameter(param.toString());
			if (numParameters > 0) {
				sb.append(", ");
			}
			sb.append(param);
			sb.append("=");
			sb.append("" + value);
			numParameters++;
		}
		sb.append("}");
		return sb.toString();
	}

	public String deriveUrl(ApplicationAccount customer) {

		if (customer == null) {

			return null;
		}

		String domainName = customer.getDomainName();
		if (domainName == null) {

			return null;
		}

		String protocol = getProtocol();
		if (protocol == null) {

			protocol = "https";
		}

		String webAppName = getWebappName();
		if (webAppName == null) {

			if (ApplicationProperties.MELNENIX_BRANDING) {
				
				webAppName = "melnenix";
			} else {

				webAppName = "jalvolio";
			}
		}

		String servletMapping = getServletMapping();
		if (servletMapping == null) {

			servletMapping = "app";
			// This fallback needs Application.getInstance() to be set on the thread.
			Application app = Application.getInstance();
			for (String code : app.getCodes()) {
				if (code.equalsIgnoreCase("vsm")
						|| code.equalsIgnoreCase("pgm") 
						|| code.equalsIgnoreCase("drill")) {
					
					servletMapping = "gateway";

					break;
				}
			}
		}

		return protocol + "://" + domainName + "/" + webAppName + "/" + servletMapping;
	}

	/**
	 * Obtains the request for this context.
	 * 
	 * @return the request for this context.
	 */
	public HttpServletRequest getRequest() {
		return _request;
	}

	/**
	 * Identify if the current URL specifies a customer specific sub-domain
	 * 
	 * @return true if the current URL is specific to a jalvolio customer
	 */
	public boolean isCustomerSpecificURL() {
		// Reads the server from the thread's current context, not from this instance.
		RequestContext requestState = RequestContext.getInstance();
		String server = requestState.getServer();
		String customerId = ApplicationAccount.getApplicationAccountId(server);
		if (customerId != null) {
			return true;
		}
		return false;
	}

	/**
	 * Iterates all session parameters to determine whether an administrator or system administrator is logged into this session
	 * 
	 * @param request
	 *            the servlet request
	 * @return true if an administrator or system administrator is logged into this session
	 */
	public static boolean isAdministratorOrSystemAdministrator(ServletRequest request) {
		// Any ContainerInstance in the session whose application is an administrator or system
		// administrator is enough. Non-HTTP requests and requests without a session return false.
		if (request instanceof HttpServletRequest) {
			HttpSession session = ((HttpServletRequest) request).getSession(false);
			if (session != null) {
				Enumeration attributeNames = session.getAttributeNames();
				while (attributeNames.hasMoreElements()) {
					String attrName = attributeNames.nextElement().toString();
					Object value = session.getAttribute(attrName);
					if (value != null && value instanceof ContainerInstance) {
						Application app = (Application) ((ContainerInstance) value).getApplicationInstance();
						if (app.isAdministrator() || app.isSystemAdministrator()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public ServletContext getContext() {
		return _context;
	}

	public String getServletName() {
		return _servletName;
	}		
}
