package com.jalvolio.app.drill;

import com.jalvolio.log.Logger;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.ui.window.ApplicationWindow;

import java.util.Map;

import nextapp.echo2.webcontainer.command.BrowserRedirectCommand;

/**
 * The window of the security pages (forgotten user name, forgotten password, expired password):
 * it shows one dialog over an empty page. When the dialog closes, the browser goes back to the page
 * named by the "return" parameter (the login screen of an application links to the security pages
 * with it), in the language chosen.
 */
public class SecurityApplicationWindow extends ApplicationWindow {

	private static final long serialVersionUID = 1L;

	/**
	 * Log
	 */
	private static final Logger s_log = Logger.getLogger(SecurityApplicationWindow.class.getName());

	/**
	 * The parameter naming the page to go back to.
	 */
	public static final String PARAM_RETURN = "return";

	/**
	 * The page the browser goes back to.
	 */
	private String _returnUri;

	/**
	 * Creates the window, while the request that opens the security page is processed.
	 * 
	 * @param dialog the dialog to show
	 * @param target the page asked for ("forgotUsername", "forgotPassword" or "passwordExpired")
	 * @param lang the language code chosen, "" if none
	 */
	public SecurityApplicationWindow(BaseDialog dialog, String target, String lang) {

		super();
		_returnUri = getReturnUri(lang);
		s_log.debug("Security page " + target + ", returning to " + _returnUri);

		getContent().add(dialog);
		dialog.addListener(new DialogListener() {

			public void dialogClosed(BaseDialog d) {

				Application.getInstance().enqueueCommand(new BrowserRedirectCommand(_returnUri));
			}
		});
	}

	/**
	 * Returns the page to go back to: the "return" parameter of the request that opened the security
	 * page (the login screen links to it so), else the root of the web application; with the
	 * language chosen.
	 */
	private static String getReturnUri(String lang) {

		String uri = null;
		Map parameterMap = Application.getInstance().getContext().getInitialRequestParameterMap();
		if (parameterMap.containsKey(PARAM_RETURN)) {
			uri = ((String[]) parameterMap.get(PARAM_RETURN))[0];
		}
		if (uri == null || !uri.startsWith("/") || uri.startsWith("//")) {
			// only a page of this web server
			RequestContext ctx = RequestContext.getInstance();
			uri = (ctx == null || ctx.getWebappName() == null) ? "/" : "/" + ctx.getWebappName() + "/";
		}
		if (lang != null && lang.length() > 0 && uri.indexOf("language=") == -1) {
			uri = uri + (uri.indexOf('?') == -1 ? "?" : "&") + "language=" + lang;
		}
		return uri;
	}
}
