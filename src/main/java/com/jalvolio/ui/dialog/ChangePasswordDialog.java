/*
 * Builds a modal password-change dialog and then validates and saves the new password. The
 * constructor lays out a two-column grid of labelled password fields, adds the policy text, and
 * shows security question and answer controls only for non-admin users when that feature is
 * enabled. doOK runs the checks in order: policy validation, then the security question inputs,
 * then the password change with a tracking record, and last the saved question and answer. The
 * user and the admin flag are kept in fields, so the checks in doOK follow the state the
 * constructor set up.
 */
package com.jalvolio.ui.dialog;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.SecurityPolicyException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.security.PersonalGroup;
import com.jalvolio.security.SecurityPolicyHelper;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseGrid;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.misc.BasePasswordField;
import com.jalvolio.ui.misc.BaseTextField;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Font;
import nextapp.echo2.app.Grid;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.PasswordField;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.layout.ColumnLayoutData;
import nextapp.echo2.app.layout.GridLayoutData;
import nextapp.echo2.app.layout.RowLayoutData;

public class ChangePasswordDialog
extends BaseDialog
implements BaseActionListener {

	//---Variables
	private static final Logger s_log = Logger.getLogger(ChangePasswordDialog.class.getName());
	/**
	 * The three password fields are created in the constructor and read by doOK and by the public
	 * getters.
	 */
	private PasswordField _currentPassword;
	private PasswordField _newPassword;
	private PasswordField _confirmPassword;
	/**
	 * The question and answer controls exist only when security questions are enabled and the user
	 * is not an admin; doOK checks the same condition before it reads them.
	 */
	private SelectControl _securityQuestion;
	private BaseTextField _securityAnswer;
	private ApplicationUser _user = null;
	private boolean _passwordExpired = false;
	/**
	 * Set once in the constructor; it decides whether the security controls are built and checked,
	 * and setUser does not recompute it.
	 */
	private boolean _isUserAdmin = false;

	//---Constructor
	public ChangePasswordDialog(Message title, boolean passwordExpired) {
		// The dialog builds its own button row below, so no standard buttons are requested here.
		super(title, 500, 300, true, Buttons.NONE);
		// This must be set before the content is built, because both the expired message and the
		// Cancel button depend on it.
		setPasswordExpired(passwordExpired);
		setClosable(false);
		setMaximizable(false);
		setMinimizable(false);
		setOkButtonLabel(Message.CHANGE_PASSWORD);
		setPositionX(null);
		setPositionY(null);

		Grid grid = null;
		grid = new BaseGrid(2);

		Column col = new Column();
		ColumnLayoutData cld = null;

		//Password Expired Message
		Font passwordMsgFont = new Font(BaseFont.TYPEFACE_DEFAULT, Font.PLAIN, new Extent(9));
		if (_passwordExpired) {
			BaseLabel passwordExpiredMsg = new BaseLabel(Message.YOUR_PASSWORD_HAS_EXPIRED_AND_NEEDS_TO_BE_CHANGED);
			passwordExpiredMsg.setFont(passwordMsgFont);
			cld = new ColumnLayoutData();
			cld.setInsets(new Insets(0, 15, 0, 0));
			cld.setAlignment(BaseAlignment.WEST);
			passwordExpiredMsg.setLayoutData(cld);
			col.add(passwordExpiredMsg);
		}

		//Password Policy message
		Message message = Message.PASSWORD_MUST_BE_AT_LEAST_OBJECTS.args(ApplicationProperties.getPasswordMinimumLength());
		// Each password rule whose minimum is non-zero adds its own line to the policy text. For
		// example, a special-character minimum of 2 with the other minimums at 0 gives the length
		// line plus one special-character line.
		if (ApplicationProperties.getMinimumNumberOfSpecialCharsInPassword().intValue() != 0) {
			message = message.append("\n" +
					MessageAdministration.PASSWORD_MUST_CONTAIN_MINIMUM_SPECIAL_CHARACTERS_OBJECTS.args(ApplicationProperties.getMinimumNumberOfSpecialCharsInPassword()));
		}
		if (ApplicationProperties.getMinimumNumberOfNumericCharsInPassword().intValue() != 0) {
			message = message.append("\n" +
					MessageAdministration.PASSWORD_MUST_CONTAIN_MINIMUM_NUMERIC_CHARACTER_OBJECTS.args(ApplicationProperties.getMinimumNumberOfNumericCharsInPassword()));
		}
		if (ApplicationProperties.getMinimumNumberOfUpperCaseCharsInPassword().intValue() != 0) {
			message = message.append("\n" +
					MessageAdministration.PASSWORD_MUST_CONTAIN_MINIMUM_UPPER_CASE_OBJECTS.args(ApplicationProperties.getMinimumNumberOfUpperCaseCharsInPassword()));
		}
		if (ApplicationProperties.getMinimumNumberOfLowerCaseCharsInPassword().intValue() != 0) {
			message = message.append("\n" +
					MessageAdministration.PASSWORD_MUST_CONTAIN_MINIMUM_LOWER_CASE_OBJECTS.args(ApplicationProperties.getMinimumNumberOfLowerCaseCharsInPassword()));
		}
		// The label wraps lines so the policy text, which grows with each rule, stays inside the
		// 500-wide dialog.
		BaseLabel passwordExpiredMsg = new BaseLabel(message);
		passwordExpiredMsg.setFont(passwordMsgFont);
		passwordExpiredMsg.setLineWrap(true);
		cld = new ColumnLayoutData();
		cld.setInsets(new Insets(0, 15, 0, 0));
		cld.setAlignment(BaseAlignment.WEST);
		passwordExpiredMsg.setLayoutData(cld);
		col.add(passwordExpiredMsg);

		//Current Password
		renderLabel(grid, Message.CURRENT_PASSWORD);
		// Each renderLabel call followed by renderPasswordField fills one row of the two-column
		// grid, with the label on the left and the field on the right.
		_currentPassword = renderPasswordField(grid);

		//New Password
		renderLabel(grid, Message.NEW_PASSWORD);
		_newPassword = renderPasswordField(grid);

		//Confirm
		renderLabel(grid, Message.CONFIRM_PASSWORD);
		_confirmPassword = renderPasswordField(grid);

		//Security Question and Answer - if user setup enabled
		_isUserAdmin = false;
		//Check if the logged in user is administrator user
		if (_user == null) {
			// The field starts as null, so at this point the current application user is always
			// looked up; setUser can only replace it after construction.
			_user = ApplicationUser.getInstance();
		}
		if (_user != null) {
			_isUserAdmin = _user.isAdminUser();
		} else {
			// We can try getting the user name from session attribute.
			String userNameParam = (String) Application.getInstance().getContext().getSession().getAttribute("USERNAME");
			if ("admin".equalsIgnoreCase(userNameParam)) {
				_isUserAdmin = true;
			}
		}
		if (ApplicationProperties.isUserSecurityQuestionAnswerEnabled() && !_isUserAdmin) {

			renderLabel(grid, MessageAdministration.PLEASE_SELECT_A_SECURITY_QUESTION.append(":"));
			_securityQuestion = new SelectControl();
			// Each option uses the untranslated message text as its stored value and the message
			// itself as its label.
			_securityQuestion.addOption(MessageAdministration.SECURITY_QUESTION_OPTION_1.getUnTranslatedText(), MessageAdministration.SECURITY_QUESTION_OPTION_1);
			_securityQuestion.addOption(MessageAdministration.SECURITY_QUESTION_OPTION_2.getUnTranslatedText(), MessageAdministration.SECURITY_QUESTION_OPTION_2);
			_securityQuestion.addOption(MessageAdministration.SECURITY_QUESTION_OPTION_3.getUnTranslatedText(), MessageAdministration.SECURITY_QUESTION_OPTION_3);
			_securityQuestion.addOption(MessageAdministration.SECURITY_QUESTION_OPTION_4.getUnTranslatedText(), MessageAdministration.SECURITY_QUESTION_OPTION_4);
			_securityQuestion.addOption(MessageAdministration.SECURITY_QUESTION_OPTION_5.getUnTranslatedText(), MessageAdministration.SECURITY_QUESTION_OPTION_5);
			_securityQuestion.setRenderId("password");
			_securityQuestion.setRequired(true);
			// Hiding the empty option means a question is selected from the start, but doOK still
			// rejects a null or NONE value.
			_securityQuestion.setDisplayNullOption(false);
			GridLayoutData gld = new GridLayoutData();
			gld.setAlignment(BaseAlignment.WEST);
			gld.setInsets(new Insets(10, 5, 0, 0));
			_securityQuestion.setLayoutData(gld);
			_securityQuestion.setMode(FormMode.EDIT);
			grid.add(_securityQuestion);

			//SecurityAnswer
			renderLabel(grid, MessageAdministration.PLEASE_SELECT_A_SECURITY_ANSWER.append(":"));
			_securityAnswer = new BaseTextField();
			_securityAnswer.setRenderId("username");
			_securityAnswer.setWidth(new Extent(100, Extent.PERCENT));
			gld = new GridLayoutData();
			gld.setAlignment(BaseAlignment.WEST);
			gld.setInsets(new Insets(10, 5, 5, 0));
			_securityAnswer.setLayoutData(gld);
			grid.add(_securityAnswer);
		}

		//Grid layout
		cld = new ColumnLayoutData();
		cld.setAlignment(BaseAlignment.NORTH);
		RequestContext context = RequestContext.getInstance();
		// The context can be null outside a request; only Internet Explorer gets the extra top
		// inset and a full-width grid.
		if (context != null && context.isInternetExplorer()) {
			cld.setInsets(new Insets(5, 10, 0, 0));
			grid.setWidth(new Extent(100, Extent.PERCENT));
		} else {
			cld.setInsets(new Insets(0, 10, 0, 0));
		}
		grid.setLayoutData(cld);
		// The first column, which holds the labels, is given 20 percent of the grid width.
		grid.setColumnWidth(0, new Extent(20, Extent.PERCENT));
		col.add(grid);

		BaseButton login = new BaseButton(Message.CHANGE_PASSWORD);
		// The button and pressing Enter in any password field both reach doOK, because
		// renderPasswordField registers this dialog as the field's listener.
		login.addActionListener(new BaseActionListener() {
			public void actionPerformed(ActionEvent e) {
				doOK();
			}
		});
		login.setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "ok"));
		RowLayoutData rld = new RowLayoutData();
		rld.setInsets(new Insets(5, 0, 0, 0));
		login.setLayoutData(rld);

		BaseButton cancel = new BaseButton(Message.CANCEL);
		cancel.addActionListener(new BaseActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		cancel.setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "cancel"));
		cancel.setLayoutData(rld);

		Row row = new Row();
		row.add(login);

		// An expired password gets no Cancel button, and the dialog is not closable, so the user
		// has to complete the change.
		if (!_passwordExpired) {
			row.add(cancel);
		}
		cld = new ColumnLayoutData();
		cld.setInsets(new Insets(0, 15, 10, 0));
		cld.setAlignment(BaseAlignment.SOUTHEAST);
		row.setLayoutData(cld);
		col.add(row);

		//Add to the content.
		setContent(col);
		setClosable(false);
		setResizable(false);
	}

	private void renderLabel(Grid grid, Message label) {
		BaseLabel currentPasswordLabel = new BaseLabel(label);
		currentPasswordLabel.setLineWrap(false);
		currentPasswordLabel.setFont(BaseFont.LABEL_BOLD);
		GridLayoutData gld = new GridLayoutData();
		gld.setAlignment(BaseAlignment.WEST);
		gld.setInsets(new Insets(0, 5, 0, 0));
		currentPasswordLabel.setLayoutData(gld);
		grid.add(currentPasswordLabel);
	}

	private PasswordField renderPasswordField(Grid grid) {
		PasswordField passwordField = new BasePasswordField();
		passwordField.setRenderId("password");
		// Registering the dialog makes an action in the field, such as pressing Enter, run
		// actionPerformed and so doOK.
		passwordField.addActionListener(this);
		passwordField.setWidth(new Extent(100, Extent.PERCENT));
		GridLayoutData gld = new GridLayoutData();
		gld.setAlignment(BaseAlignment.WEST);
		gld.setInsets(new Insets(10, 5, 5, 0));
		passwordField.setLayoutData(gld);
		grid.add(passwordField);

		return passwordField;
	}

	public void actionPerformed(ActionEvent arg0) {
		doOK();
	}

	/** Validate and Save the New Password entered.*/
	public void doOK() {
		//Validate here
		SecurityPolicyHelper securityPolicyHelper = new SecurityPolicyHelper();
		try {
			// The current user and the three entered texts go to the policy helper; on a
			// SecurityPolicyException its reason is shown and nothing is saved.
			securityPolicyHelper.validateChangePassword(_user, _currentPassword.getText(), _newPassword.getText(), _confirmPassword.getText());
		} catch (SecurityPolicyException e) {
			new MessageDialog(Message.ERROR, e.getReason(), Buttons.OK).setVisible(true);
			return;
		}
		if (ApplicationProperties.isUserSecurityQuestionAnswerEnabled() && !_isUserAdmin) {
			MessageDialog messageDialog = null;
			// The question is checked before the answer, so only one error dialog appears at a
			// time. An answer made only of spaces trims to length 0 and is rejected.
			if (_securityQuestion.getValue() == null || _securityQuestion.getValue().equals(Message.NONE)) {
				messageDialog = new MessageDialog(Message.ERROR, MessageAdministration.PLEASE_SELECT_A_SECURITY_QUESTION, Buttons.OK);
			} else if (_securityAnswer.getText() == null || _securityAnswer.getText().trim().length() == 0) {
				messageDialog = new MessageDialog(Message.ERROR, MessageAdministration.PLEASE_PROVIDE_A_SECURITY_ANSWER, Buttons.OK);
			}

			if (messageDialog != null) {
				messageDialog.setVisible(true);
				return;
			}

		}
		//Change Password
		boolean changed = false;
		try {
			// Failures in the change or in the tracking save are logged and reported to the user
			// (a refused change by the application), and they stop the security question step below.
			Application.getInstance().changePassword(this);
			changed = true;

			//Create tracking object for ApplicationUser.PASSWORD field after having changed the user's password
			FieldTracking tracking = FieldTracking.createTrackingForUpdate(_user, ApplicationUser.PASSWORD, null, null, MessageAdministration.USER_HAS_CHANGED_THE_PASSWORD);
			PersistenceService ps = PersistenceService.getInstance();
			ps.saveOrUpdate(tracking);
			ps.commit();
		} catch (Throwable e) {
			//Errors are logged and reported here.
			s_log.error(e);
			// A failure after the change succeeded always shows a generic error, and so does any
			// failure from the change that is not an RMException; an RMException thrown by the
			// change itself shows no dialog here.
			if (changed || !(e instanceof RMException)) {
				new MessageDialog(Message.ERROR, Message.ERROR, Buttons.OK).setVisible(true);
			}
			return;
		}

		// The password has already been changed and committed by this point, so a failure while
		// saving the question and answer is only logged and reported; it does not undo the
		// password change.
		if (ApplicationProperties.isUserSecurityQuestionAnswerEnabled() && !_isUserAdmin) {
			try {
				UserPreferences up = UserPreferences.getInstance(_user);
				PersonalGroup pg = PersonalGroup.getInstance(_user, true);
				// The selected question value and the raw answer text are stored through the
				// user's personal group, then committed together.
				pg.setValue(up, ApplicationUser.SECURITY_QUESTION, _securityQuestion.getValue());
				pg.setValue(up, ApplicationUser.SECURITY_ANSWER, _securityAnswer.getText());
				pg.commit();
			} catch (Throwable e) {
				s_log.error(e);
				new MessageDialog(Message.ERROR, Message.ERROR, Buttons.OK).setVisible(true);
			}
		}

	}

	/**
	 * Returns the text the field holds at the moment of the call, not a copy saved when the dialog
	 * was built.
	 */
	public String getNewPassword() {
		return (_newPassword.getText());
	}

	/**
	 * The new user is used by later validation, tracking and preference saving, but the admin flag
	 * and the controls built in the constructor stay as they were.
	 */
	public void setUser(ApplicationUser _user) {
		this._user = _user;
	}

	public String getCurrentPassword() {
		return (_currentPassword.getText());
	}

	public boolean isPasswordExpired() {
		return (_passwordExpired);
	}

	public void setPasswordExpired(boolean passwordExpired) {
		_passwordExpired = passwordExpired;
	}

	public ApplicationUser getUser() {
		return (this._user);
	}

}
