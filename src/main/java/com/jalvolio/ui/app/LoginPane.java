package com.jalvolio.ui.app;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.InvalidLoginException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.security.auth.AuthenticationException;
import com.jalvolio.security.auth.AuthenticationProviderFactory;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.misc.Anchor;
import com.jalvolio.ui.misc.BaseGrid;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.misc.BasePasswordField;
import com.jalvolio.ui.misc.BaseTextField;
import com.jalvolio.ui.servlet.RequestContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import nextapp.echo2.app.Alignment;
import nextapp.echo2.app.Color;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.ContentPane;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Label;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.app.layout.ColumnLayoutData;

/**
 * The login screen of an application: user name, password and a Log In button (Enter in either
 * field logs in too). The user is authenticated by the authentication provider of the
 * installation; a failure is shown with its reason under the fields. Links lead to the pages for a
 * forgotten user name or password, which come back here.
 */
public class LoginPane extends ContentPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Log
	 */
	private static final Logger s_log = Logger.getLogger(LoginPane.class.getName());

	/**
	 * The text of the login button.
	 */
	private static final Message LOG_IN = new Message("Log In");

	/**
	 * The label of the password field.
	 */
	private static final Message PASSWORD = new Message("Password");

	/**
	 * The servlet mapping of the security pages (forgotten user name or password).
	 */
	private static final String SECURITY_SERVLET = "security";

	private BaseTextField _username;

	private BasePasswordField _password;

	private Label _error;

	/**
	 * Creates the login screen.
	 */
	public LoginPane() {

		Column column = new Column();
		column.setInsets(new Insets(new Extent(40, Extent.PX)));
		column.setCellSpacing(new Extent(10, Extent.PX));

		Label title = new Label(ApplicationProperties.BROWSER_TITLE);
		column.add(title);

		ActionListener login = new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				doLogin();
			}
		};

		BaseGrid grid = new BaseGrid(2);
		grid.add(new BaseLabel(Message.USERNAME));
		_username = new BaseTextField();
		_username.addActionListener(login);
		grid.add(_username);
		grid.add(new BaseLabel(PASSWORD));
		_password = new BasePasswordField();
		_password.addActionListener(login);
		grid.add(_password);
		column.add(grid);

		BaseButton button = new BaseButton(LOG_IN);
		button.addActionListener(login);
		column.add(button);

		_error = new Label();
		_error.setForeground(Color.RED);
		column.add(_error);

		Row links = new Row();
		links.setCellSpacing(new Extent(20, Extent.PX));
		links.add(new Anchor(MessageAdministration.FORGOT_USERNAME.getTranslatedText(), getSecurityPageUrl("forgotUsername"), null));
		links.add(new Anchor(MessageAdministration.FORGOT_PASSWORD.getTranslatedText(), getSecurityPageUrl("forgotPassword"), null));
		column.add(links);

		ColumnLayoutData layoutData = new ColumnLayoutData();
		layoutData.setAlignment(Alignment.ALIGN_CENTER);
		column.setLayoutData(layoutData);
		add(column);

		Application.getInstance().setFocusedComponent(_username);
	}

	/**
	 * Authenticates the user name and password entered and logs the user in; shows the reason of a
	 * failure.
	 */
	private void doLogin() {

		String username = _username.getText();
		String password = _password.getText();
		_password.setText("");
		if (username == null || username.trim().length() == 0 || password == null || password.length() == 0) {
			_error.setText(Message.INVALID_USERNAME_PASSWORD.getTranslatedText());
			return;
		}

		Application app = Application.getInstance();
		ApplicationUser user;
		try {
			user = AuthenticationProviderFactory.getInstance().getAuthenticationProvider().authenticate(app.getApplicationAccountId(),
					username.trim(), password);
		} catch (InvalidLoginException e) {
			_error.setText(e.getReason().getTranslatedText());
			return;
		} catch (AuthenticationException e) {
			s_log.warn("Login of " + username + " refused: " + e.getMessage());
			_error.setText(e.getReason() == null ? e.getMessage() : e.getReason().getTranslatedText());
			return;
		}
		_error.setText("");
		app.setUnhashedPassword(password);
		app.setHashedPassword(user.getPassword());
		app.login(user, false);
	}

	/**
	 * Returns the URL of a security page of the web application, in the language of the application,
	 * with this application's URL to return to.
	 */
	private static String getSecurityPageUrl(String target) {

		RequestContext ctx = RequestContext.getInstance();
		String webapp = ctx == null || ctx.getWebappName() == null ? "" : "/" + ctx.getWebappName();
		String returnUri = Application.getInstance().getContext().getServletUri();
		try {
			return webapp + "/" + SECURITY_SERVLET + "?target=" + target
					+ "&language=" + Application.getInstance().getLocale().getLanguage()
					+ "&return=" + URLEncoder.encode(returnUri, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
