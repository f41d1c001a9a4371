/*
 * Runs the Echo2 web container with extra handling around each request. Only GET and POST are
 * accepted. service creates a per-thread RequestContext and always clears it. Before the parent
 * servlet runs, service checks the session's application for a remote-user mismatch, disposal,
 * busy state and drill entries. process brackets synchronize requests with request start and end
 * marks and with the application's persistence service, then returns leaked pooled connections. A
 * GET with get=menu is answered directly with the menu bar as JSON or JSONP.
 */
package com.jalvolio.ui.servlet;

import com.jalvolio.app.DrillApplication;
import com.jalvolio.app.registry.RegistryManager;
import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.log.Logger;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.app.DrillTask;
import com.jalvolio.ui.menu.BaseMenu;
import com.jalvolio.ui.menu.BaseMenuBar;
import com.jalvolio.util.ClassUtil;

import echopointng.MenuItem;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import nextapp.echo2.app.ApplicationInstance;
import nextapp.echo2.webcontainer.ContainerInstance;
import nextapp.echo2.webcontainer.WebContainerServlet;
import nextapp.echo2.webrender.ClientProperties;
import nextapp.echo2.webrender.Connection;
import nextapp.echo2.webrender.UserInstance;

/**
 * Main JalvoLio servlet - used to create JalvoLio Applications.
 * 
 */
public final class ApplicationServlet extends WebContainerServlet {

	/**
	 * Log
	 */
	private static final Logger s_log = Logger.getLogger(ApplicationServlet.class.getName());
	/**
	 * Init parameter name for application class name.
	 */
	public static final String APPLICATION_CLASS_NAME = "jalvolio.app";

	/**
	 * Lower-case HTTP method names that service accepts; any other method gets a 405 before a
	 * RequestContext is created.
	 */
	private static final List<String> s_allowedMethods = new ArrayList<String>();

	static {
		s_allowedMethods.add("get");
		s_allowedMethods.add("post");
	}

	public ApplicationServlet() {

		// Arguments to this(...) are evaluated before any superclass constructor runs, so the
		// custom Echo2 services are uninstalled before WebContainerServlet is built and installed
		// again in the private constructor's body.
		this(RegistryManager.getInstance().uninstallCustomEcho2Services());
	}

	/**
	 * The boolean only carries the uninstall call into the constructor chain; its value is
	 * ignored.
	 */
	private ApplicationServlet(boolean ignore) {

		RegistryManager.getInstance().installCustomEcho2Services();
	}

	/**
	 * Constructs a Jalvolio Application instance.
	 * 
	 * @return JalvoLio Application instance.
	 */
	@Override
	public final ApplicationInstance newApplicationInstance() {

		return createApplication();
	}

	/**
	 * The class named by the "jalvolio.app" init-param is instantiated on every call. A missing
	 * param and a failed instantiation both surface as RMRuntimeException.
	 */
	protected Application createApplication() {

		String appClassName = getInitParameter(APPLICATION_CLASS_NAME);
		if (appClassName == null) {
			throw new RMRuntimeException(this + " missing init-param!");
		}

		try {
			// The named class must be an Application, or the cast throws ClassCastException, which
			// is not wrapped in RMRuntimeException.
			return (Application) ClassUtil.newInstance(appClassName);
		} catch (RMException e) {
			throw new RMRuntimeException(e);
		}
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		Object req = request;

		if (!s_allowedMethods.contains(((HttpServletRequest) req).getMethod().toLowerCase())) {
			s_log.error("Rejecting attempt to invoke servlet using method '" + ((HttpServletRequest) req).getMethod() + "'");
			response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
			return;
		}
		boolean clearBusy = false;

		// createInstance stores the context in a ThreadLocal, so every exit below clears it: the
		// debug rejection, the other-service path, and the finally block that also covers the menu
		// return.
		RequestContext requestContext = RequestContext.createInstance(getServletContext(), getServletName(), (HttpServletRequest) req);
		// Comes from this servlet's ContainerInstance in an existing session, so it is null when
		// there is no session yet.
		Application app = requestContext.getApplicationFromSession();

		//if user name in app does not match remote user, nuke the session "we don't know where's who's been"
		if (app != null && app.shouldValidateRemoteUser()) {
			String remoteUser = ((HttpServletRequest) req).getRemoteUser();
			String appUser = app.getUsername();
			// A null on either side counts as a mismatch, so an application that validates but has
			// no username loses its session on every request; app still refers to the old object
			// afterwards.
			if (remoteUser == null || appUser == null || !remoteUser.equals(appUser)) {
				s_log.warn("Remote user (" + remoteUser + ") not the same as the current application user (" + appUser + ") - invalidating session...");
				HttpSession session = ((HttpServletRequest) req).getSession();
				session.invalidate();
			}
		}
		//reject requests for the debug service
		String serviceId = ((HttpServletRequest) req).getParameter("serviceId");
		// Routing by serviceId: Echo.Debug fails with an empty ServletException. Any other id
		// except Echo.Synchronize goes straight to the parent. A null id (full page load) or
		// Echo.Synchronize continues below.
		if (serviceId != null) {
			if (serviceId.equalsIgnoreCase("Echo.Debug")) {
				RequestContext.clearInstance();
				throw new ServletException();
			} else if (!serviceId.equalsIgnoreCase("Echo.Synchronize")) {
				// If request is not a syncrhonize request, let 
				// parent call manageSession to update session
				try {
					// This path skips the SessionManager update, the busy flag and the login check
					// in the later finally block.
					super.service((HttpServletRequest) req, response);
				} finally {
					RequestContext.clearInstance();
				}
				return;
			}
		}

		// The wrapper is used only at debug level; the rest of the method casts req, so it works
		// on either object.
		if (RequestWrapper.s_log.isDebugEnabled()) {
			req = new RequestWrapper((HttpServletRequest) req);
		}
		boolean wasLoggedIn = false;
		try {
			// Example: GET ...?get=MENU returns the menu JSON; the return still runs the finally
			// block.
			if (((HttpServletRequest) req).getMethod().equalsIgnoreCase("get") && ((HttpServletRequest) req).getParameter("get") != null
					&& ((HttpServletRequest) req).getParameter("get").equalsIgnoreCase("menu")) {
				processMenu(requestContext, response);
				return;
			}
			if (requestContext.isFullRefresh() || requestContext.isSynchronizeRequest()) {
				//forward a special attribute to the superclass - this will be used to identify the application
				String appClassName = getInitParameter(APPLICATION_CLASS_NAME);
				((HttpServletRequest) req).setAttribute(APPLICATION_CLASS_NAME, appClassName);

				//get the application from the session
				app = requestContext.getApplicationFromSession();
				// wasLoggedIn keeps the login state from before this request, so the finally block
				// can detect a login made during it.
				if (app != null) {
					// If this is the login page, reset the session in order to avoid session fixation
					wasLoggedIn = app.isLoggedIn();

					String showLogin = ((HttpServletRequest) req).getParameter("showlogin");
					// showlogin=true on a GET invalidates the session, but the checks below keep
					// working on the same app object.
					if (((HttpServletRequest) req).getMethod().equalsIgnoreCase("get") && showLogin != null
							&& showLogin.equalsIgnoreCase("true")) {
						HttpSession session = ((HttpServletRequest) req).getSession();
						session.invalidate();
					}

					// Branch order decides precedence: disposed first, then a busy app on a full
					// refresh, then DrillApplication, then every other application.
					if (app.isDisposed()) {
						s_log.debug("app has been forceably disposed!");
						//destroy the session and cookies and start over
						HttpSession session = ((HttpServletRequest) req).getSession();
						session.invalidate();
					} else if (app.isBusy() && requestContext.isFullRefresh()) {
						s_log.debug("full refresh was requested while app is busy!");
						try {
							// The reset returns the application to use from here on; if it throws,
							// the session is invalidated and the request still goes to the parent.
							app = SessionManager.getInstance().resetSessionForFullRefresh((HttpServletRequest) req, app);
						} catch (Throwable t) {
							s_log.error(t);
							HttpSession session = ((HttpServletRequest) req).getSession();
							session.invalidate();
						}
					} else if (app instanceof DrillApplication) { //if we are a DrillApplication, rebuild as necessary
						// On a full refresh, every session attribute holding a ContainerInstance
						// whose application is a DrillApplication is removed. The parent then has
						// to build a new one. A synchronize request marks the app busy instead.
						if (requestContext.isFullRefresh()) {
							HttpSession session = ((HttpServletRequest) req).getSession();
							//iterate all the session containers and remove them
							Enumeration attributeNames = session.getAttributeNames();
							while (attributeNames.hasMoreElements()) {
								String aName = (String) attributeNames.nextElement();
								Object value = session.getAttribute(aName);
								//remove if ContainerInstance
								if (value instanceof ContainerInstance
										&& ((ContainerInstance) value).getApplicationInstance() instanceof DrillApplication) {
									session.removeAttribute(aName);
								}
							}
						} else {
							app.setBusy();	
							// Tells the finally block to release the flag; without it the
							// application would stay busy after this request.
							clearBusy = true;
						}

					} else {
						//if this is a drilldown entry - be sure it is processed as a full refresh
						if (DrillTask.isDrill((HttpServletRequest) req)) {
							// The parameters are kept on the app and the browser is redirected to
							// the request URI, which has no query string. The follow-up request is
							// then a plain load of the same path. The app is not marked busy on
							// this path.
							app.setRequestParameters(new RequestParameters((HttpServletRequest) req));
							response.sendRedirect(getRedirect((HttpServletRequest) req));
							return;
						}

						// Obtain exclusive access to session and application on page load
						// to prevent multiple threads from simultaneously updating session values
						app.setBusy();
						clearBusy = true;
					}
				}
			}
			// Also reached when app is null, and for full loads or synchronize requests that
			// matched no branch above.
			super.service((HttpServletRequest) req, response);
		} catch (ServletException e) {
			s_log.error(e);
			throw e;
		} catch (IOException e) {
			s_log.error(e);
			throw e;
		} catch (Throwable t) {
			s_log.error(t);
			throw new ServletException(t);
		} finally {

			String auId = null;
			if (app != null) {
				auId = app.getUserId();
			}
			// Runs for every request that reached this try, including the menu path, with a null
			// user id when there is no application.
			SessionManager.getInstance().update((HttpServletRequest) req, auId);

			if (clearBusy) {
				app.clearBusy();
			}
			// Cleared before startNewSession, so that call runs without a thread context.
			RequestContext.clearInstance();

			// If app just logged in and is not an SSO login, reset the session to avoid session fixation
			if(app != null && !wasLoggedIn && app.isLoggedIn() && !app.isLoggedInViaSSO()) {
				// A new session starts only when this request moved the app from logged out to
				// logged in without SSO. The session id issued before login is then dropped.
				SessionManager.getInstance().startNewSession((HttpServletRequest) req, getServletName());
			}
		}
	}

	@Override
	protected void process(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		// The header is set before the serviceId check, so every service response to IE 8 or 9
		// gets it.
		setIEHeaderIfNecessary(request, response);

		String serviceId = request.getParameter("serviceId");
		// Other services go straight to the parent without persistence setup; full loads, with no
		// serviceId, pass on but skip the setup below.
		if (serviceId != null && !serviceId.equalsIgnoreCase("Echo.Synchronize")) {
			super.process(request, response);
			return;
		}

		RequestContext appCtx = RequestContext.getInstance();
		if (appCtx != null && appCtx.isSynchronizeRequest()) {
			Application app = RequestContext.getInstance().getApplicationFromSession();
			if (app != null) {
				app.setRequestStart();
				// The application's persistence service becomes the thread's instance for
				// super.process; the finally block disconnects it, closes it if failover is on,
				// and clears it.
				PersistenceService.setInstance(app.getPersistenceService());
			}
		}

		try {
			super.process(request, response);
		} catch (Throwable t) {
			s_log.error(t);
			// Checked and runtime exceptions are rethrown unchanged; only Errors and other
			// Throwables are wrapped.
			if (t instanceof ServletException) {
				throw (ServletException) t;
			} else if (t instanceof IOException) {
				throw (IOException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new ServletException(t);
			}
		} finally {
			if (appCtx != null && appCtx.isSynchronizeRequest()) {
				if (RequestContext.getInstance() != null) {
					// appCtx decides whether teardown runs, but the application comes from the
					// thread's current context, which is checked for null first.
					Application app = RequestContext.getInstance().getApplicationFromSession();
					if (app != null) {
						app.setRequestEnd();
					}
				}

				PersistenceService.disconnectInstance();
				if (ApplicationProperties.SESSION_FAILOVER_ENABLED) {
					PersistenceService.closeInstance();
				}
				PersistenceService.clearInstance();

				//close any leaked connections
				ConnectionPoolFactory.getInstance().getConnectionPool().returnLeakedConnections();
			}
		}

	}

	private static void setIEHeaderIfNecessary(HttpServletRequest request, HttpServletResponse response) {

		String userAgent = request.getHeader("user-agent");
		// Example: "Mozilla/4.0 (compatible; MSIE 8.0)" lower-cased contains "msie 8", so the
		// header is set; a null or other agent returns without it.
		if (userAgent == null || (userAgent.toLowerCase().indexOf("msie 9") == -1 && userAgent.toLowerCase().indexOf("msie 8") == -1)) {
			return;
		}

		// Internet Explorer 9 and 8 are told to render the page as EmulateIE7
		response.setHeader("X-UA-Compatible", "IE=EmulateIE7");
		return;
	}

	private static String getRedirect(HttpServletRequest request) {

		return request.getRequestURI();
	}

	public static List<String> getServletNames() {

		// A new list is built on each call, so callers can change it freely.
		List<String> servletNames = new ArrayList<String>();
		servletNames.add("TEM");
		servletNames.add("Store");
		servletNames.add("RAILS");

		return servletNames;
	}

	private void processMenu(RequestContext ctx, HttpServletResponse response) throws IOException, ServletException {

		try {

			Application app = ctx.getApplicationFromSession();
			//no logged-in application yet - initialize a container instance for this session
			if (app == null || !app.isLoggedIn()) {
				try {
					// Builds an Echo2 Connection through its first declared constructor, passing
					// servlet, request and response in that order.
					Constructor c = Connection.class.getDeclaredConstructors()[0];
					c.setAccessible(true);
					Connection con = (Connection) c.newInstance(this, ctx.getRequest(), response);
					ContainerInstance.newInstance(con);

					// The container instance is read back through the session lookup in
					// RequestContext.
					ContainerInstance ci = ctx.getContainerInstance();

					ClientProperties clientProperties = new ClientProperties();
					// Gives the container an empty ClientProperties before init, through the
					// non-public setter.
					Method m = UserInstance.class.getDeclaredMethod("setClientProperties", ClientProperties.class);
					m.setAccessible(true);
					m.invoke(ci, clientProperties);

					// If the thread has no RequestContext, one is recreated from ctx before and
					// after init, so getApplicationFromSession below has a thread context.
					if (RequestContext.getInstance() == null) {
						ctx = RequestContext.createInstance(ctx.getContext(), ctx.getServletName(), ctx.getRequest());
					}
					ci.init(con);

					if(RequestContext.getInstance() == null){
						ctx = RequestContext.createInstance(ctx.getContext(), ctx.getServletName(), ctx.getRequest());
					}
					app = ctx.getApplicationFromSession();

				} catch (IllegalArgumentException e) {
					throw new ServletException(e);
				} catch (InstantiationException e) {
					throw new ServletException(e);
				} catch (IllegalAccessException e) {
					throw new ServletException(e);
				} catch (InvocationTargetException e) {
					throw new ServletException(e);
				} catch (SecurityException e) {
					throw new ServletException(e);
				} catch (NoSuchMethodException e) {
					throw new ServletException(e);
				}
			}
			// Still null after init means no application exists for this servlet in the session.
			if (app == null) {
				throw new ServletException();
			}

			// Applications without modules get an empty body with status 200.
			String json = "";

			//Process top menus for this application
			if (app instanceof ApplicationWithModules) {

				StringBuffer baseUrl = new StringBuffer();

				baseUrl.append(ctx.getProtocol());
				baseUrl.append("://");
				baseUrl.append(ctx.getServer());
				if (ctx.getPort() != 80) {
					baseUrl.append(":");
					baseUrl.append(ctx.getPort());
				}
				baseUrl.append("/");
				baseUrl.append(ctx.getWebappName());
				baseUrl.append("/");
				baseUrl.append(ctx.getServletMapping());
				ApplicationWithModules awm = (ApplicationWithModules) app;

				json = toJson(awm.getMenuBar(), baseUrl.toString(), ctx.getRequest());

			}

			response.setContentType("text/plain");
			response.setCharacterEncoding("UTF-8");
			PrintWriter pw = response.getWriter();
			pw.write(json);
			pw.flush();

		} finally {
			// Runs even on failure; the RequestContext is left for service's finally block to
			// clear.
			Application.clearInstance();
			PersistenceService.closeInstance();
			PersistenceService.clearInstance();
		}
	}

	private static String toJson(BaseMenuBar mb, String baseUrl, HttpServletRequest request) {

		StringBuilder json = new StringBuilder();
		String jsoncallback = request.getParameter("jsoncallback");
		if (jsoncallback != null) {
			// only allow characters valid in a JavaScript function reference
			jsoncallback = jsoncallback.replaceAll("[^A-Za-z0-9_$.]", "");
		}

		json.append(jsoncallback == null ? "{\n" : jsoncallback + "({\n");
		json.append("    \"menu\": [\n");
		int counter = 0;
		for (MenuItem mi : mb.getMenuItems()) {
			if (mi instanceof BaseMenu) {
				// Only BaseMenu items are written, and counter counts written items, so skipped
				// items add no extra comma.
				if (counter > 0) {
					json.append(",\n");
				}
				json.append(((BaseMenu) mi).toJson(baseUrl));
				counter++;
			}
		}
		json.append("    ]\n");
		json.append(jsoncallback == null ? "}" : "});");

		return json.toString();
	}

}
