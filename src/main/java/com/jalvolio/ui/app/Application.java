package com.jalvolio.ui.app;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Language;
import com.jalvolio.i18n.Message;
import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.AdminUser;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.security.UserId;
import com.jalvolio.security.auth.AuthenticationProviderFactory;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.ChangePasswordDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.ui.servlet.RequestParameters;
import com.jalvolio.ui.servlet.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import nextapp.echo2.app.ApplicationInstance;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.ContentPane;
import nextapp.echo2.app.TaskQueueHandle;
import nextapp.echo2.app.Window;
import nextapp.echo2.app.WindowPane;
import nextapp.echo2.webcontainer.ContainerContext;
import nextapp.echo2.webcontainer.DefaultServerDelayMessage;
import nextapp.echo2.webcontainer.command.BrowserRedirectCommand;
import nextapp.echo2.webcontainer.command.BrowserSetCookieCommand;
import nextapp.echo2.webrender.ClientConfiguration;

/**
 * A JalvoLio application: the Echo2 application instance of one user session, created by the
 * ApplicationServlet from its "jalvolio.app" init-param, or created without a browser (headless)
 * for work done on behalf of a user outside a request.<br>
 * <br>
 * The application keeps the logged-in user (its id, user name and application account), its own
 * {@link PersistenceService}, which the servlet binds to the thread of each request, and a busy
 * flag with which the servlet serialises the requests of a session. The application of the
 * current thread is given by {@link #getInstance()}.<br>
 * <br>
 * A user logs in through {@link #login(ApplicationUser, boolean)} once authenticated (by the login
 * screen, or by the container for a single-sign-on user); the application then records the user in
 * the HTTP session, so that the other applications of the session take the login over, and shows
 * its screens through {@link #showApplication()}. The parameters of a drill-down entry wait in the
 * application until the user is logged in (see {@link #setRequestParameters(RequestParameters)}).
 */
public abstract class Application extends ApplicationInstance {

	private static final long serialVersionUID = 1L;

	/**
	 * Log
	 */
	private static final Logger s_log = Logger.getLogger(Application.class.getName());

	/**
	 * The name of the product, also the company name of the application account of the system users
	 * (the name under which the single-sign-on registry and the authentication settings look them up).
	 */
	public static final String NAME = "Melnenix";

	/**
	 * The session attribute holding the user name of the user authenticated in the session, also
	 * while a post-login page (such as the expired password page) is shown.
	 */
	private static final String SESSION_USERNAME = "USERNAME";

	/**
	 * The name of the cookie holding the language code of the user.
	 */
	private static final String COOKIE_LANGUAGE = "language";

	/**
	 * The application of each thread, set for the duration of a request or by a headless instance.
	 */
	private static ThreadLocal<Application> s_instances = new ThreadLocal<Application>();

	/**
	 * The persistence service of this application; the servlet binds it to the thread of each
	 * synchronize request.
	 */
	private PersistenceService _persistenceService = new PersistenceService();

	/**
	 * The codes this application is known by (e.g. "vsm" and "VSM").
	 */
	private List<String> _codes = new ArrayList<String>();

	/**
	 * The window of the application, set by init().
	 */
	protected Window _win;

	private boolean _busy = false;

	private boolean _disposed = false;

	private boolean _loggedIn = false;

	private boolean _loggedInViaSSO = false;

	/**
	 * The id of the logged-in user (application_user.au_id).
	 */
	private String _userId;

	private String _username;

	/**
	 * The id of the application account the user works in (application_account.aa_id).
	 */
	private String _applicationAccountId;

	private String _unhashedPassword;

	private String _hashedPassword;

	/**
	 * The parameters of a drill-down entry waiting to be carried out, null if none.
	 */
	private RequestParameters _requestParameters;

	/**
	 * The logged-in user, read once from the database.
	 */
	private transient ApplicationUser _applicationUser;

	/**
	 * The application account of the user, read once from the database.
	 */
	private transient ApplicationAccount _applicationAccount;

	/**
	 * What the user may see and do, and the id of the user it was built for.
	 */
	private transient ApplicationSecurityManager _securityManager;

	private String _securityManagerUserId;

	// static methods .................................................................................................

	/**
	 * Returns the application of the current thread: the one set by {@link #setInstance(Application)}
	 * (the servlet does so for each request, headless instances when they are created), else the
	 * active Echo2 application instance, if it is a JalvoLio application.
	 * 
	 * @return the application, null if the thread has none
	 */
	public static Application getInstance() {

		Application app = s_instances.get();
		if (app == null && ApplicationInstance.getActive() instanceof Application) {
			app = (Application) ApplicationInstance.getActive();
		}
		return app;
	}

	/**
	 * Makes an application the application of the current thread; call {@link #clearInstance()} when
	 * the work ends.
	 * 
	 * @param app the application
	 */
	public static void setInstance(Application app) {

		s_instances.set(app);
	}

	/**
	 * Removes the application from the current thread.
	 */
	public static void clearInstance() {

		s_instances.remove();
	}

	/**
	 * Creates an application without a browser working for a user, and makes it, its persistence
	 * service and the user those of the current thread; dispose of it when the work ends.
	 * 
	 * @param userId the user
	 * @param loggedIn true to log the user in, false only to work for the user (see
	 *        {@link #setUserId(String)})
	 * @return the application
	 */
	public static Application createInstance(UserId userId, boolean loggedIn) {

		HeadlessApplication app = new HeadlessApplication();
		// the active Echo2 instance of the thread, so that dialogs opened by the work are added to its
		// window, which doInit makes the default window
		ApplicationInstance.setActive(app);
		app.doInit();
		setInstance(app);
		// the persistence service the thread had gives its connection (and the locks of its
		// transaction) back to the pool; the application's takes its place
		PersistenceService.disconnectInstance();
		PersistenceService.setInstance(app.getPersistenceService());
		if (loggedIn) {
			app.setLoggedIn(userId);
		} else {
			app.setUserId(userId.getId());
		}
		return app;
	}

	/**
	 * Creates an application without a browser in which a user is logged in, see
	 * {@link #createInstance(UserId, boolean)}.
	 * 
	 * @param userId the user
	 * @return the application
	 */
	public static Application createAuthenticatedInstance(UserId userId) {

		return createInstance(userId, true);
	}

	/**
	 * Creates an application without a browser in which the admin user is logged in, see
	 * {@link #createInstance(UserId, boolean)}.
	 * 
	 * @param user the admin user
	 * @return the application
	 */
	public static Application createAuthenticatedInstance(AdminUser user) {

		return createInstance(user.getUserId(), true);
	}

	// instance .................................................................................................

	/**
	 * @return the persistence service of this application
	 */
	public PersistenceService getPersistenceService() {

		return _persistenceService;
	}

	/**
	 * Returns the Echo2 container context of this application: the HTTP session, the cookies and the
	 * parameters of the request that created it.
	 * 
	 * @return the context, null for an application without a browser
	 */
	public ContainerContext getContext() {

		return (ContainerContext) getContextProperty(ContainerContext.CONTEXT_PROPERTY_NAME);
	}

	/**
	 * Sets the message the browser shows while it waits for the server.
	 * 
	 * @param message the message
	 */
	public void setServerDelayMessage(String message) {

		ContainerContext cc = getContext();
		if (cc != null) {
			cc.setServerDelayMessage(new DefaultServerDelayMessage(message));
		}
	}

	/**
	 * Sets the message the browser shows when the session has expired; the browser then starts the
	 * application again.
	 * 
	 * @param msg the message
	 */
	protected void setSessionExpiredMessage(String msg) {

		ContainerContext cc = getContext();
		if (cc != null) {
			ClientConfiguration clientConfiguration = new ClientConfiguration();
			clientConfiguration.setProperty(ClientConfiguration.PROPERTY_SESSION_EXPIRATION_MESSAGE, msg);
			clientConfiguration.setProperty(ClientConfiguration.PROPERTY_SESSION_EXPIRATION_URI, cc.getServletUri());
			cc.setClientConfiguration(clientConfiguration);
		}
	}

	/**
	 * @return the codes this application is known by
	 */
	public List<String> getCodes() {

		return _codes;
	}

	/**
	 * Sets the code of this application, replacing those it had.
	 * 
	 * @param code the unique code of the application
	 */
	public void setCode(String code) {

		_codes.clear();
		_codes.add(code);
	}

	/**
	 * Adds another code this application is known by.
	 * 
	 * @param code the code
	 */
	public void addCode(String code) {

		_codes.add(code);
	}

	/**
	 * Sets the locale of the application.
	 * 
	 * @param locale the locale
	 * @param setCookie true to also store the language in the browser's "language" cookie, so that
	 *        the login screen comes up in it next time
	 */
	public void setLocale(Locale locale, boolean setCookie) {

		setLocale(locale);
		if (setCookie) {
			enqueueCommand(new BrowserSetCookieCommand(new Cookie(COOKIE_LANGUAGE, locale.getLanguage())));
		}
	}

	/**
	 * Finds the application account of the request's server, when the request came through the
	 * domain of a customer; the user then logs in to that account.
	 */
	public void initApplicationAccount() {

		RequestContext ctx = RequestContext.getInstance();
		if (ctx == null || ctx.getServer() == null) {
			return;
		}
		String aaId = ApplicationAccount.getApplicationAccountId(ctx.getServer());
		if (aaId != null) {
			_applicationAccountId = aaId;
			_applicationAccount = null;
		}
	}

	// busy flag and requests ...............................................................................

	/**
	 * Marks the application busy with a request. A request that finds it busy waits until the other
	 * one has ended, so the requests of a session are processed one at a time.
	 */
	public synchronized void setBusy() {

		while (_busy) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new RMRuntimeException(e);
			}
		}
		_busy = true;
	}

	/**
	 * Marks the request that set the busy flag ended, letting a waiting request go on.
	 */
	public synchronized void clearBusy() {

		_busy = false;
		notifyAll();
	}

	/**
	 * @return true while a request is being processed
	 */
	public synchronized boolean isBusy() {

		return _busy;
	}

	/**
	 * Called by the servlet when a synchronize request for this application starts: the application,
	 * and the user and the application account of a logged-in user, become those of the thread.
	 */
	public void setRequestStart() {

		setInstance(this);
		if (_loggedIn) {
			PersistenceService.setInstance(_persistenceService);
			setThreadUser();
		}
	}

	/**
	 * Called by the servlet when a synchronize request for this application ends: the application,
	 * the user and the application account are removed from the thread.
	 */
	public void setRequestEnd() {

		ApplicationUser.clearInstance();
		ApplicationAccount.clearInstance();
		if (s_instances.get() == this) {
			clearInstance();
		}
	}

	/**
	 * Makes the logged-in user and its application account those of the thread.
	 */
	private void setThreadUser() {

		ApplicationUser.setInstance(getApplicationUser());
		ApplicationAccount.setInstance(getApplicationAccount());
	}

	/**
	 * Disposes of the application: its persistence service is closed and every later request of its
	 * session starts over.
	 */
	@Override
	public void dispose() {

		super.dispose();
		_disposed = true;
		// the session may end on a thread working with a persistence service of its own
		PersistenceService current = PersistenceService.getInstance();
		PersistenceService.setInstance(_persistenceService);
		PersistenceService.closeInstance();
		if (current != _persistenceService) {
			PersistenceService.setInstance(current);
		}
		if (s_instances.get() == this) {
			setRequestEnd();
		}
		// an application without a browser is the active Echo2 instance of its thread, see createInstance
		if (this instanceof Headless && ApplicationInstance.getActive() == this) {
			ApplicationInstance.setActive(null);
		}
	}

	/**
	 * @return true once the application has been disposed of
	 */
	public boolean isDisposed() {

		return _disposed;
	}

	// login ....................................................................................................

	/**
	 * Logs a user in, once authenticated. The user name is kept in the HTTP session (also when a
	 * post-login page must be shown first), the session gets a new id (unless the container
	 * authenticated the user), the locale becomes the user's language and
	 * {@link #performAdditionalInitialization(ApplicationUser)} runs. When
	 * {@link #getPostLoginWorkflowRedirectUrl(ApplicationUser)} names a page, the browser goes
	 * there and the user is not logged in to this application; otherwise the user is logged in, the
	 * session records the user for the other applications of the session, the application's
	 * screens are shown ({@link #showApplication()}).
	 * 
	 * @param user the authenticated user
	 * @param viaSSO true when the user was authenticated by the container (single sign-on)
	 */
	public void login(ApplicationUser user, boolean viaSSO) {

		RequestContext ctx = RequestContext.getInstance();
		HttpServletRequest request = ctx == null ? null : ctx.getRequest();
		if (request != null) {
			request.getSession().setAttribute(SESSION_USERNAME, user.getUsername());
			if (!viaSSO) {
				// avoid session fixation: the id changes while the response is not yet written
				SessionManager.getInstance().startNewSession(request, ctx.getServletName());
			}
		}

		setUserLocale(user);

		performAdditionalInitialization(user);

		String redirectUrl = getPostLoginWorkflowRedirectUrl(user);
		if (redirectUrl != null) {
			// that page may change the user (a new password): the next login reads the user again
			PersistenceService.rollbackInstance();
			enqueueCommand(new BrowserRedirectCommand(redirectUrl));
			return;
		}

		setLoggedIn(user, viaSSO);
		s_log.info("User " + _username + " logged in" + (viaSSO ? " (single sign-on)" : ""));
		if (request != null) {
			SessionManager.getInstance().update(request, _userId);
		}
		showApplication();
	}

	/**
	 * Takes over the login of another application of the HTTP session (see
	 * {@link SessionManager#getUserId(javax.servlet.http.HttpSession)}): the user is logged in
	 * without being authenticated again.
	 * 
	 * @param user the user logged in to the session
	 */
	public void resumeLogin(ApplicationUser user) {

		setUserLocale(user);
		setLoggedIn(user, false);
		performAdditionalInitialization(user);
		showApplication();
	}

	/**
	 * Makes the language of a user the locale of the application.
	 */
	private void setUserLocale(ApplicationUser user) {

		Language language = user.getLanguage();
		if (language != null) {
			setLocale(new Locale(language.getLanguageCode(), language.getCountryCode()));
		}
	}

	/**
	 * Marks a user logged in to this application, without anything else.
	 * 
	 * @param user the user
	 * @param viaSSO true when the user was authenticated by the container (single sign-on)
	 */
	protected void setLoggedIn(ApplicationUser user, boolean viaSSO) {

		_userId = user.getId();
		_username = user.getUsername();
		_applicationUser = user;
		if (_applicationAccountId == null && user.getApplicationAccount() != null) {
			_applicationAccount = user.getApplicationAccount();
			_applicationAccountId = _applicationAccount.getId();
		}
		_loggedInViaSSO = viaSSO;
		_loggedIn = true;
		setThreadUser();
	}

	/**
	 * Marks a user logged in to this application without the login screen (an application without
	 * a browser working for a job, a service or a system user).
	 * 
	 * @param userId the user, in the application account to work in
	 */
	public void setLoggedIn(UserId userId) {

		_userId = userId.getId();
		_username = userId.getUsername();
		_applicationAccountId = userId.getApplicationAccountId();
		_hashedPassword = userId.getPassword();
		_applicationUser = null;
		_applicationAccount = null;
		_loggedIn = true;
		setThreadUser();
	}

	/**
	 * Logs the user out: the browser is sent to the login screen, which the servlet serves in a new
	 * session ("showlogin=true").
	 */
	public void logout() {

		_loggedIn = false;
		_userId = null;
		_username = null;
		_applicationUser = null;
		_applicationAccount = null;
		ApplicationUser.clearInstance();
		ApplicationAccount.clearInstance();
		ContainerContext cc = getContext();
		if (cc != null) {
			enqueueCommand(new BrowserRedirectCommand(cc.getServletUri() + "?showlogin=true"));
		}
	}

	/**
	 * Called once a user is logged in, before the application's screens are shown; does nothing
	 * unless an application needs more.
	 * 
	 * @param user the user
	 */
	protected void performAdditionalInitialization(ApplicationUser user) {

	}

	/**
	 * Returns the page a user must see before working in the application (e.g. to change an
	 * expired password).
	 * 
	 * @param user the authenticated user
	 * @return a path under the web server, null to go on to the application
	 */
	public String getPostLoginWorkflowRedirectUrl(ApplicationUser user) {

		return null;
	}

	/**
	 * Shows the screens of the application once the user is logged in. Applications with a login
	 * show their main content here.
	 */
	protected void showApplication() {

	}

	/**
	 * @return true when a user is logged in
	 */
	public boolean isLoggedIn() {

		return _loggedIn;
	}

	/**
	 * @return true when the user was authenticated by the container (single sign-on)
	 */
	public boolean isLoggedInViaSSO() {

		return _loggedInViaSSO;
	}

	/**
	 * Tells the servlet whether each request must come from the user the container authenticated:
	 * so for a single-sign-on login.
	 * 
	 * @return true to check the remote user of each request against the user name
	 */
	public boolean shouldValidateRemoteUser() {

		return _loggedInViaSSO;
	}

	/**
	 * Tells whether a business object saved in a form of the application is indexed again for the
	 * local search (its type being searchable).
	 * 
	 * @param persistent the object saved
	 * @return false here; the applications that search say so
	 */
	public boolean shouldCreateIndexBuilderJob(Persistent persistent) {

		return false;
	}

	/**
	 * @return the id (application_user.au_id) of the user, null if nobody is logged in
	 */
	public String getUserId() {

		return _userId;
	}

	/**
	 * Sets the user the application works for without a login (e.g. the user whose expired password
	 * is being changed).
	 * 
	 * @param userId the id of the user
	 */
	public void setUserId(String userId) {

		_userId = userId;
		_applicationUser = null;
	}

	/**
	 * @return the user name of the user, null if nobody is logged in
	 */
	public String getUsername() {

		return _username;
	}

	/**
	 * Returns the user the application works for.
	 * 
	 * @return the user, null if there is none
	 */
	public ApplicationUser getApplicationUser() {

		if (_applicationUser == null && _userId != null) {
			try {
				_applicationUser = ApplicationUser.DEFINITION.findByKey(_userId);
			} catch (NoSuchObjectException e) {
				throw new RMRuntimeException(e);
			}
		}
		return _applicationUser;
	}

	/**
	 * Returns what the user may see and do, built for the user the application works for when
	 * first asked.
	 * 
	 * @return the security manager, null if the application works for nobody
	 */
	public ApplicationSecurityManager getSecurityManager() {

		ApplicationUser user = _userId == null ? null : getApplicationUser();
		if (user == null) {
			return null;
		}
		if (_securityManager == null || !_userId.equals(_securityManagerUserId)) {
			_securityManager = new ApplicationSecurityManager(user);
			_securityManagerUserId = _userId;
		}
		return _securityManager;
	}

	/**
	 * Returns the refs of the groups and roles of the user, the default ones included (e.g.
	 * "Roles.Root.Default").
	 * 
	 * @return the refs, empty if the application works for nobody
	 */
	public List<String> getGroupRefs() {

		ApplicationUser user = getApplicationUser();
		return user == null ? new ArrayList<String>() : user.getGroupAndRoleRefs(false);
	}

	/**
	 * @return the id (application_account.aa_id) of the account the user works in, null if none
	 */
	public String getApplicationAccountId() {

		return _applicationAccountId;
	}

	/**
	 * Returns the application account the user works in.
	 * 
	 * @return the account, null if none
	 */
	public ApplicationAccount getApplicationAccount() {

		if (_applicationAccount == null && _applicationAccountId != null) {
			try {
				_applicationAccount = ApplicationAccount.DEFINITION.findByKey(_applicationAccountId);
			} catch (NoSuchObjectException e) {
				throw new RMRuntimeException(e);
			}
		}
		return _applicationAccount;
	}

	/**
	 * @return true when the user is the administrator user or a system administrator
	 */
	public boolean isAdministrator() {

		ApplicationUser user = getApplicationUser();
		return user != null && (user.isAdminUser() || user.isSystemAdministrator());
	}

	/**
	 * @return true when the user has the system administrator role
	 */
	public boolean isSystemAdministrator() {

		ApplicationUser user = getApplicationUser();
		return user != null && user.isSystemAdministrator();
	}

	/**
	 * Keeps the password the user logged in (or changed it) with.
	 * 
	 * @param password the password as entered
	 */
	public void setUnhashedPassword(String password) {

		_unhashedPassword = password;
	}

	/**
	 * Keeps the hash of the password the user logged in (or changed it) with.
	 * 
	 * @param password the hashed password
	 */
	public void setHashedPassword(String password) {

		_hashedPassword = password;
	}

	/**
	 * Changes the password of the user of a change-password dialog (the user the application works
	 * for when the dialog names none) through the authentication provider, then calls
	 * {@link #initUI(Window, BaseDialog)}. A refused change is shown and thrown.
	 * 
	 * @param dialog the dialog, with the current and the new password
	 * @throws RMException if the current password is wrong or the change cannot be saved
	 */
	public void changePassword(ChangePasswordDialog dialog) throws RMException {

		ApplicationUser user = dialog.getUser() != null ? dialog.getUser() : getApplicationUser();
		try {
			AuthenticationProviderFactory.getInstance().getAuthenticationProvider().changePassword(user, dialog.getCurrentPassword(),
					dialog.getNewPassword());
		} catch (RMException e) {
			new MessageDialog(Message.ERROR, e.getReason(), Buttons.OK).setVisible(true);
			throw e;
		}
		initUI(getDefaultWindow(), dialog);
	}

	/**
	 * Called once the password of a change-password dialog has been changed: closes the dialog and
	 * confirms the change. Applications that show their screens only after the change override it.
	 * 
	 * @param win the window of the application
	 * @param dialog the dialog
	 * @return true
	 */
	public boolean initUI(Window win, BaseDialog dialog) {

		dialog.close();
		new MessageDialog(Message.PASSWORD_CHANGED, Message.YOUR_PASSWORD_HAS_BEEN_SUCCESSFULLY_CHANGED, Buttons.OK).setVisible(true);
		return true;
	}

	// windows and drill-down ...........................................................................

	/**
	 * Closes every window (dialog, form) open over the application's content.
	 */
	public void closeAllWindows() {

		Window window = getDefaultWindow();
		if (window == null || window.getContent() == null) {
			return;
		}
		ContentPane content = window.getContent();
		for (Component c : content.getComponents()) {
			if (c instanceof WindowPane) {
				content.remove(c);
			}
		}
	}

	/**
	 * Keeps the parameters of a drill-down entry; the servlet then sends the browser to the plain
	 * application URI. When a user is logged in, {@link #processRequestParameters()} runs during the
	 * next synchronize request; otherwise the parameters wait for the login.
	 * 
	 * @param parameters the parameters of the drill-down request
	 */
	public void setRequestParameters(RequestParameters parameters) {

		_requestParameters = parameters;
		if (isLoggedIn()) {
			final TaskQueueHandle queue = createTaskQueue();
			enqueueTask(queue, new Runnable() {

				public void run() {

					removeTaskQueue(queue);
					processRequestParameters();
				}
			});
		}
	}

	/**
	 * Returns the parameters of the drill-down entry waiting to be carried out.
	 * 
	 * @return the parameters, null if none wait
	 */
	protected RequestParameters getRequestParameters() {

		return _requestParameters;
	}

	/**
	 * Forgets the parameters of the drill-down entry, once carried out.
	 */
	protected void clearRequestParameters() {

		_requestParameters = null;
	}

	/**
	 * Carries out the drill-down entry of {@link #getRequestParameters()} for the logged-in user;
	 * does nothing unless an application supports drill-downs.
	 */
	protected void processRequestParameters() {

	}
}
