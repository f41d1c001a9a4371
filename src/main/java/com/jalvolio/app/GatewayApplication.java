/*
 * Base application for the gateway UI, adding role checks, version text and post-login handling to
 * the module application. createAuthenticatedInstance builds a headless subclass and registers it,
 * and its persistence service, as the current instances before marking the user logged in. After
 * login, performAdditionalInitialization sends the browser a cookie saying whether the user is
 * external; it does nothing when headless. getPostLoginWorkflowRedirectUrl then picks a
 * terms-of-use or password-expired page, using the session attributes "tou_prompted" and
 * "tou_action_performed" to remember a pending prompt. Several methods cast the user to the mdm
 * ApplicationUser type, so other user types fail with ClassCastException.
 */
package com.jalvolio.app;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.SystemUser;
import com.jalvolio.ui.action.EditOptionsAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.app.DrillTask;
import com.jalvolio.ui.app.Headless;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.version.VersionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.Cookie;

import nextapp.echo2.webcontainer.ContainerContext;
import nextapp.echo2.webcontainer.command.BrowserSetCookieCommand;
import nextapp.echo2.webrender.ClientConfiguration;

public abstract class GatewayApplication extends ApplicationWithModules {

	// constructor ......................................................................................................

	public GatewayApplication() {
		super(ApplicationProperties.BROWSER_TITLE);
	}

	// static methods .................................................................................................

	/**
	 * Creates a headless application instance, registers it through {@link #setInstance(Application)} and
	 * {@link PersistenceService#setInstance(PersistenceService)}, and marks the given user as logged in.
	 * 
	 * @param user the system user
	 * @return Application instance.
	 * @throws PersistenceException
	 */
	public static Application createAuthenticatedInstance(final SystemUser user) throws PersistenceException {
		// Registration of the application and its persistence service happens inside
		// createHeadlessInstance, before the user is marked logged in.
		Application app = createHeadlessInstance();
		app.setLoggedIn(user.getUserId());
		return app;
	}

	private static GatewayApplication createHeadlessInstance() {
		GatewayApplication app = new HeadlessGatewayApplication();
		setInstance(app);
		PersistenceService.setInstance(app.getPersistenceService());
		return app;
	}

	/**
	 * Produces the translated release label, one space, then the version string from
	 * VersionManager.
	 */
	public String getVersion() {
		StringBuffer version = new StringBuffer();
		version.append(MessageAdministration.RELEASE.getTranslatedText());
		version.append(" ");
		version.append(VersionManager.getInstance().getVersion());
		return version.toString();
	}

	/**
	 * Role names are matched exactly through List.contains, so case and spacing must be the same
	 * as the granted role reference.
	 */
	public boolean isUserDataSteward() {
		List<String> roleRefs = getApplicationUser().getGrantedRoles();
		return roleRefs.contains("Data Steward");
	}

	public boolean isUserDataRequestor() {
		List<String> roleRefs = getApplicationUser().getGrantedRoles();
		return roleRefs.contains("Data Requestor");
	}

	public boolean shouldCreateIndexBuilderJob(Persistent persistent) {
		return true;
	}

	public boolean showEnterpriseSearch() {
		ApplicationUser user = getApplicationUser();
		return ((com.jalvolio.model.mdm.ApplicationUser) user).isInternal();
	}

	/**
	 * Returns false only when the drill task leads to an EditOptionsAction, compared by exact
	 * class name so subclasses still redirect; null tasks and drills without an action always
	 * redirect. The checked RMException is rethrown unchecked.
	 */
	protected boolean shouldRedirectForDrillTask(DrillTask drillTask) {
		try {
			if (drillTask == null || !drillTask.isDrillToAction()) {
				return true;
			}
			String actionClassName = drillTask.getDrillToAction().getClass().getName();
			if (!EditOptionsAction.class.getName().equals(actionClassName)) {
				return true;
			}
			return false;
		} catch (RMException rme) {
			throw new RMRuntimeException(rme);
		}
	}

	protected boolean isIgnoreCheckApplications() {
		return true;
	}

	// instance .................................................................................................

	protected void performAdditionalInitialization(ApplicationUser user) {
		// A headless application has no browser to receive the cookie.
		if (this instanceof Headless)
			return;
		boolean isExternalUser = ((com.jalvolio.model.mdm.ApplicationUser) user).isExternalUser();
		BrowserSetCookieCommand cookieCommand = new BrowserSetCookieCommand(new Cookie("is_external_user",
				isExternalUser ? Boolean.TRUE.toString() : Boolean.FALSE.toString()));
		enqueueCommand(cookieCommand);
	}

	/**
	 * Returns null when no redirect is needed or when there is no request context.
	 */
	public String getPostLoginWorkflowRedirectUrl(ApplicationUser user) {
		com.jalvolio.model.mdm.ApplicationUser mdmUser = (com.jalvolio.model.mdm.ApplicationUser) user;
		boolean showTouPage = false;

		if (mdmUser.isExternalUser() && GatewayProperties.isTermsOfUseEnabledForExternalUser()) {
			showTouPage = true;
		} else if (mdmUser.isInternalUser() && GatewayProperties.isTermsOfUseEnabledForInternalUser()) {
			showTouPage = true;
		}

		RequestContext appCtx = RequestContext.getInstance();
		if (null != appCtx) {
			String webAppName = appCtx.getWebappName();

			// Defaults for a session with no prompt recorded: not yet prompted, and nothing
			// outstanding.
			boolean wasPrompted = false;
			boolean touActionPerformed = true;

			// A missing "tou_action_performed" counts as never prompted; any value other than
			// "true" marks the answer as outstanding, which forces the prompt again below.
			if (null != appCtx.getRequest().getSession().getAttribute("tou_prompted")) {
				wasPrompted = true;
				String tmp = (String) appCtx.getRequest().getSession().getAttribute("tou_action_performed");
				if (null == tmp) {
					wasPrompted = false;
				} else if ("true".equals(tmp)) {
					touActionPerformed = true;
				} else {
					touActionPerformed = false;
				}
			}

			// Trace: an external user with terms enabled for external users, no session
			// attributes, no skip flag and terms never accepted gets the prompt. On the next call
			// the attributes read "true" and "false", so touActionPerformed is false and the
			// prompt repeats until the user is accepted and no show-each-time setting applies.
			if (((showTouPage && !wasPrompted && !mdmUser.isSkipTouPrompt()) || !touActionPerformed)
					&& (!Boolean.TRUE.equals(mdmUser.isTouAccepted())
					|| (GatewayProperties.isShowEachtimeTermsOfUseForExternalUser() && mdmUser.isExternalUser())
					|| (GatewayProperties.isShowEachtimeTermsOfUseForInternalUser() && mdmUser.isInternalUser()))) {

				appCtx.getRequest().getSession().setAttribute("tou_prompted", "true");
				appCtx.getRequest().getSession().setAttribute("tou_action_performed", "false");

				return "/" + webAppName + "/tou_prompt.jsp";
			}

			// Reached only when no terms prompt was returned. The page leads back to this application.
			if (mdmUser.hasPasswordExpired()) {
				try {
					// The current request URI is URL-encoded so it survives as the return
					// parameter; every Java runtime supports UTF-8, so the catch does not run in
					// practice.
					return "/" + webAppName + "/security?target=passwordExpired&return="
							+ URLEncoder.encode(appCtx.getRequest().getRequestURI(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return null;
	}

	protected void setSessionExpiredMessage(String msg) {
		msg = MessageVSM.AUTH_EXPIRED.getTranslatedText();
		String uri = PropertyDefinition.SSO_LOGOUT_URL_VALUE.getDefaultString() + "?timeout=true"; // Default
		ContainerContext cc = getContext();
		// The client configuration is set only when a container context exists; otherwise no
		// expiry message or URI is configured.
		if (cc != null) {
			ClientConfiguration clientConfiguration = new ClientConfiguration();
			clientConfiguration.setProperty("sessionExpirationMessage", msg);
			clientConfiguration.setProperty("sessionExpirationUri", uri);
			cc.setClientConfiguration(clientConfiguration);
		}
	}
}
