package com.jalvolio.ui.app;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Language;
import com.jalvolio.i18n.Message;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.personalization.general.StyleSheetPreference;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.action.Action;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.menu.BaseMenuBar;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.ui.servlet.RequestParameters;
import com.jalvolio.ui.servlet.SessionManager;
import com.jalvolio.ui.style.StyleSheetFactory;
import com.jalvolio.ui.window.ApplicationWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import nextapp.echo2.app.Window;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.webcontainer.ContainerContext;
import nextapp.echo2.webcontainer.command.BrowserRedirectCommand;

/**
 * An application made of modules, shown as tabs under a header once the user is logged in. The
 * window first shows the login screen ({@link LoginPane}), unless the container authenticated the
 * user (single sign-on) or the user is logged in to another application of the session. The
 * language of the login screen is the one the "language" request parameter or cookie names.
 */
public abstract class ApplicationWithModules extends Application {

	private static final long serialVersionUID = 1L;

	/**
	 * Log
	 */
	private static final Logger s_log = Logger.getLogger(ApplicationWithModules.class.getName());

	/**
	 * The message the browser shows when the session has expired.
	 */
	private static final Message SESSION_EXPIRED = new Message("Your session has expired.");

	/**
	 * The request parameter and cookie naming the language of the login screen.
	 */
	private static final String LANGUAGE = "language";

	/**
	 * The title of the browser window.
	 */
	private final String _title;

	/**
	 * The modules shown, from the login on.
	 */
	private List<Module> _modules;

	private BaseMenuBar _menuBar;

	/**
	 * Creates the application.
	 * 
	 * @param title the title of the browser window
	 */
	public ApplicationWithModules(String title) {

		_title = title;
	}

	/**
	 * Returns all the modules of the application, each a new instance.
	 * 
	 * @return the modules
	 */
	public abstract List<Module> getAllModules();

	/**
	 * Returns the business objects the application manages at its top level.
	 * 
	 * @return the definitions
	 */
	public abstract List<BusinessObjectDefinition<? extends Persistent>> getTopLevelBusinessObjects();

	/**
	 * Builds the window: the login screen, or the modules when the user is logged in already
	 * (single sign-on, or a login of another application of the session). A drill-down named by the
	 * request waits for the login. The application and its persistence service become those of the
	 * thread (the servlet removes them when the request ends).
	 * 
	 * @see nextapp.echo2.app.ApplicationInstance#init()
	 */
	@Override
	public Window init() {

		setInstance(this);
		PersistenceService.setInstance(getPersistenceService());
		setStyleSheet(StyleSheetFactory.getInstance().getDefaultStyleSheet());
		_win = new ApplicationWindow();
		_win.setTitle(_title);
		initApplicationAccount();
		setSessionExpiredMessage(SESSION_EXPIRED.getTranslatedText());

		ContainerContext cc = getContext();
		Map parameterMap = cc.getInitialRequestParameterMap();
		initLocale(parameterMap, cc.getCookies());
		RequestParameters parameters = new RequestParameters(parameterMap);
		if (DrillTask.create(parameters) != null) {
			setRequestParameters(parameters);
		}

		HttpServletRequest request = RequestContext.getInstance().getRequest();
		try {
			String userId = SessionManager.getInstance().getUserId(request.getSession());
			if (request.getRemoteUser() != null) {
				ApplicationUser user = ApplicationUser.findByUsername(request.getRemoteUser());
				if (user != null) {
					login(user, true);
				}
			} else if (userId != null) {
				resumeLogin(ApplicationUser.DEFINITION.findByKey(userId));
			}
		} catch (RMException e) {
			s_log.error(e);
		}
		if (!isLoggedIn()) {
			_win.setContent(new LoginPane());
		}
		return _win;
	}

	/**
	 * Sets the locale of the login screen from the "language" request parameter, else cookie.
	 */
	private void initLocale(Map parameterMap, Cookie[] cookies) {

		String lang = null;
		if (parameterMap.containsKey(LANGUAGE)) {
			lang = ((String[]) parameterMap.get(LANGUAGE))[0];
		} else if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (LANGUAGE.equals(cookie.getName())) {
					lang = cookie.getValue();
				}
			}
		}
		if (lang != null && lang.length() > 0) {
			setLocale(Language.getLocaleFromString(lang));
		}
	}

	/**
	 * Shows the modules of the application the user is granted under its header, in the skin the user
	 * prefers, then carries out a waiting drill-down.
	 */
	@Override
	protected void showApplication() {

		setStyleSheet(StyleSheetFactory.getInstance().getStyleSheet((String) StyleSheetPreference.PREFERENCE_DEFAULT.getValue()));
		_modules = new ArrayList<Module>();
		ApplicationSecurityManager manager = getSecurityManager();
		for (Module module : getAllModules()) {
			if (manager == null || manager.isGranted(module)) {
				_modules.add(module);
			}
		}
		_win.setContent(ComponentFactory.getInstance().createApplicationContentPane(_modules));
		if (getRequestParameters() != null) {
			DrillTask drillTask = DrillTask.create(getRequestParameters());
			ContainerContext cc = getContext();
			if (cc != null && shouldRedirectForDrillTask(drillTask)) {
				// the drill-down entry goes through the servlet again, now that the user is logged in
				clearRequestParameters();
				enqueueCommand(new BrowserRedirectCommand(cc.getServletUri() + "?" + drillTask.getQueryString()));
			} else {
				// carried out in the next synchronize request, once the window shows the modules
				setRequestParameters(getRequestParameters());
			}
		}
	}

	/**
	 * Tells whether a drill-down waiting at the login goes through the servlet again (the browser is
	 * sent to its URL) rather than being carried out in place.
	 * 
	 * @param drillTask the drill-down
	 * @return true to send the browser to the drill-down URL
	 */
	protected boolean shouldRedirectForDrillTask(DrillTask drillTask) {

		return true;
	}

	/**
	 * Carries out the waiting drill-down: runs its action, or opens its object's form.
	 */
	@Override
	protected void processRequestParameters() {

		DrillTask drillTask = DrillTask.create(getRequestParameters());
		clearRequestParameters();
		if (drillTask == null) {
			return;
		}
		try {
			if (drillTask.isDrillToAction()) {
				Action action = drillTask.getDrillToAction();
				action.actionPerformed(new ActionEvent(action, null));
			} else {
				drillTo(drillTask.getDrillToObject(), false);
			}
		} catch (RMException e) {
			s_log.error("Drill-down " + drillTask + " failed", e);
			throw new RMRuntimeException(e);
		}
	}

	/**
	 * Opens the form of a business object in a dialog. The object is read again.
	 * 
	 * @param object the object
	 * @param showLogicalDeletes true to open the form also when the object is logically deleted
	 * @return the dialog, shown
	 * @throws NoSuchObjectException if the object does not exist (any more, or is logically deleted
	 *         and showLogicalDeletes is false)
	 */
	public FormDialog drillTo(Persistent object, boolean showLogicalDeletes) throws NoSuchObjectException {

		Persistent current = object.getDefinition().findByKey(object.getPrimaryKey());
		if (!showLogicalDeletes && current.isLogicallyDeleted()) {
			throw new NoSuchObjectException(object.getClass(), "[" + object.getPrimaryKey() + "]");
		}
		BaseForm form = FormManager.getFormManager(current.getDefinition()).createForm(current, false);
		FormDialog dialog = new FormDialog(form, Buttons.NONE, false);
		dialog.setVisible(true);
		return dialog;
	}

	/**
	 * Returns the modules the user works with: those shown since the login.
	 * 
	 * @return the modules, empty before the login
	 */
	public List<Module> getAllowedModules() {

		return _modules == null ? new ArrayList<Module>() : _modules;
	}

	/**
	 * Returns the menu bar of the application, as the component factory creates it; the JSON menu
	 * feed describes it. The servlet's menu feed asks for it outside the application's requests, so
	 * the application becomes the thread's, for the factory (the servlet removes it afterwards).
	 * 
	 * @return the menu bar
	 */
	public BaseMenuBar getMenuBar() {

		setInstance(this);
		if (_menuBar == null) {
			_menuBar = ComponentFactory.getInstance().createMenuBar();
		}
		return _menuBar;
	}
}
