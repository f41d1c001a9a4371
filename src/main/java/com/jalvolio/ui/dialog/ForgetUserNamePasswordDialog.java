/*
 * Modal dialog that recovers either a forgotten user name, looked up by email address, or a
 * forgotten password, looked up by user name, and mails the result from the administrator's
 * address. The constructor lays out a two-column grid for the chosen mode, and doOK routes each OK
 * press. In password mode with security questions enabled, the first OK looks up the user's stored
 * question and reveals the hidden question and answer rows, and a later OK checks the answer and
 * resets the password. processInput runs validation and then the recovery for the mode; on success
 * it shows a confirmation whose closing also closes this dialog. Each recovery step reports
 * failure by showing its own error dialog and returning false or null.
 */
package com.jalvolio.ui.dialog;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.mail.Email;
import com.jalvolio.mail.EmailAddress;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.security.AdminUser;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseGrid;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.misc.BaseTextField;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.util.StringUtil;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Grid;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.layout.ColumnLayoutData;
import nextapp.echo2.app.layout.GridLayoutData;

import org.apache.log4j.Logger;

/**
 * Forget Username Password Object Dialog
 */
public class ForgetUserNamePasswordDialog extends BaseDialog {

    /**
     * Recovery mode fixed at construction; doOK, validateDataInput and processInput all branch on
     * it to pick the fields to check and the flow to run.
     */
    private ForgetUserNamePasswordEnum _mode;
    /**
     * Email input; created only by the user name layout, so it stays null in password mode.
     */
    private BaseTextField _emailAddress;
    /**
     * User name input; created only by the password layout, so it stays null in user name mode.
     */
    private BaseTextField _userName;
    /**
     * Question list and answer field exist only in password mode with security questions enabled;
     * otherwise they stay null, and each use of them is behind that flag or the mode.
     */
    private SelectControl _securityQuestion;
    private BaseTextField _securityAnswer;

    /**
     * Labels for the question and answer rows; doOK reads _questionLbl's visibility to tell
     * whether the question step has already been shown.
     */
    private BaseLabel _questionLbl;
    private BaseLabel _answerLbl;

    /**
     * Captured once when the dialog is created; the layout, validation, doOK and doForgetPassword
     * all branch on this copy.
     */
    boolean _isUserSecurityQuestionAnswerEnabled = ApplicationProperties.isUserSecurityQuestionAnswerEnabled();

    private static final Logger s_log = Logger.getLogger(ForgetUserNamePasswordDialog.class.getName());

    /**
     * Creates the dialog for recovering either the user name or the password.
     *
     * @param title dialog title message
     * @param mode  enumerated value indicating which type of dialog to display
     */
    public ForgetUserNamePasswordDialog(Message title, ForgetUserNamePasswordEnum mode) {

        // indicate that the dialog should be modal
        super(title, 670, 200, true, Buttons.OK_CANCEL);

        // do not allow change on the dialog
        setClosable(false);
        setMaximizable(false);
        setMinimizable(false);
        setPositionX(null);
        setPositionY(null);

        // Kept for doOK and processInput; the layout below branches on the parameter directly.
        _mode = mode;

        // create the grid
        Grid grid = new BaseGrid(2);

        // Only FORGET_USERNAME gets the single email row; any other mode value gets the password
        // layout.
        if (mode.equals(ForgetUserNamePasswordEnum.FORGET_USERNAME)) {
            doLayoutForgotUserName(grid);
        }
        else {
            doLayoutForgotPassword(grid);
        }

        // create the column it will hold the grid
        Column col = new Column();
        // The grid's layout data aligns it to the top of the column with a small inset.
        ColumnLayoutData cld = new ColumnLayoutData();
        cld.setAlignment(BaseAlignment.NORTH);
        cld.setInsets(new Insets(0, 10, 0, 0));
        grid.setLayoutData(cld);
        col.add(grid);

        // set the content
        setContent(col);

        // do not allow change on the dialog
        setClosable(false);
        setResizable(false);

        // The null check covers calls made outside a request; for Internet Explorer the height
        // value gets 7 added, e.g. 200 becomes 207 if it is unchanged from the constructor.
        if ((RequestContext.getInstance() != null) &&
            RequestContext.getInstance().isInternetExplorer())
            setHeight(getHeight().getValue() + 7);

    }

    /**
     * Always adds a user name row; with security questions enabled it also adds question and
     * answer rows, all created hidden so that doOK can reveal them once the user's question is
     * known.
     */
    private void doLayoutForgotPassword(Grid grid) {
        BaseLabel l1 = new BaseLabel(Message.USERNAME.append(":"));

        l1.setFont(BaseFont.LABEL_BOLD);

        GridLayoutData gld = new GridLayoutData();
        gld.setAlignment(BaseAlignment.WEST);
        gld.setInsets(new Insets(0, 5, 0, 0));
        l1.setLayoutData(gld);

        grid.add(l1);

        _userName = new BaseTextField();
        _userName.setRenderId("username");
        _userName.setWidth(new Extent(150));
        gld = new GridLayoutData();
        gld.setAlignment(BaseAlignment.WEST);
        // The field cell gets its own layout data, with a larger inset than the label cell.
        gld.setInsets(new Insets(10, 5, 0, 0));
        _userName.setLayoutData(gld);

        grid.add(_userName);

        if(_isUserSecurityQuestionAnswerEnabled){
             _questionLbl =
                 new BaseLabel(MessageAdministration.PLEASE_SELECT_A_SECURITY_QUESTION.append(":"));

            _questionLbl.setFont(BaseFont.LABEL_BOLD);

            GridLayoutData gld1 = new GridLayoutData();
            gld1.setAlignment(BaseAlignment.WEST);
            gld1.setInsets(new Insets(0, 5, 0, 0));
            _questionLbl.setLayoutData(gld1);

            _questionLbl.setVisible(false);
            grid.add(_questionLbl);

            _securityQuestion = new SelectControl();
            // Each option is added with the question message's untranslated text as its first
            // argument; doForgetPassword compares the control's value as a string with the
            // question stored in the user's preferences.
            _securityQuestion.addOption(
                MessageAdministration.SECURITY_QUESTION_OPTION_1.getUnTranslatedText(),
                MessageAdministration.SECURITY_QUESTION_OPTION_1);
            _securityQuestion.addOption(
                MessageAdministration.SECURITY_QUESTION_OPTION_2.getUnTranslatedText(),
                MessageAdministration.SECURITY_QUESTION_OPTION_2);
            _securityQuestion.addOption(
                MessageAdministration.SECURITY_QUESTION_OPTION_3.getUnTranslatedText(),
                MessageAdministration.SECURITY_QUESTION_OPTION_3);
            _securityQuestion.addOption(
                MessageAdministration.SECURITY_QUESTION_OPTION_4.getUnTranslatedText(),
                MessageAdministration.SECURITY_QUESTION_OPTION_4);
            _securityQuestion.addOption(
                MessageAdministration.SECURITY_QUESTION_OPTION_5.getUnTranslatedText(),
                MessageAdministration.SECURITY_QUESTION_OPTION_5);
            _securityQuestion.setRenderId("securityQuestion");
            _securityQuestion.setWidth(new Extent(300));
            _securityQuestion.setRequired(true);
            _securityQuestion.setDisplayNullOption(false);
            gld = new GridLayoutData();
            gld.setAlignment(BaseAlignment.WEST);
            gld.setInsets(new Insets(10, 5, 0, 0));
            _securityQuestion.setLayoutData(gld);
            // Put in edit mode but hidden like the other question rows; doOK later shows it with
            // the user's question selected and editing turned off.
            _securityQuestion.setMode(FormMode.EDIT);
            _securityQuestion.setVisible(false);
            grid.add(_securityQuestion);

            _answerLbl =
                new BaseLabel(MessageAdministration.PLEASE_SELECT_A_SECURITY_ANSWER.append(":"));
            _answerLbl.setFont(BaseFont.LABEL_BOLD);

            GridLayoutData gld2 = new GridLayoutData();

            gld2.setAlignment(BaseAlignment.WEST);
            gld2.setInsets(new Insets(0, 5, 0, 0));
            _answerLbl.setLayoutData(gld2);

            _answerLbl.setVisible(false);
            grid.add(_answerLbl);

            _securityAnswer = new BaseTextField();
            _securityAnswer.setRenderId("securityAnswer");
            _securityAnswer.setWidth(new Extent(150));
            gld = new GridLayoutData();
            gld.setAlignment(BaseAlignment.WEST);
            gld.setInsets(new Insets(10, 5, 0, 0));
            _securityAnswer.setLayoutData(gld);
            _securityAnswer.setVisible(false);
            grid.add(_securityAnswer);
        }

    }

    /**
     * Builds the single email row; the field reuses the render id "username", so in either mode
     * the dialog's first text input has the same render id.
     */
    private void doLayoutForgotUserName(Grid grid) {
        BaseLabel l1 = new BaseLabel(Message.EMAIL_ADDRESS.append(":"));

        l1.setFont(BaseFont.LABEL_BOLD);

        GridLayoutData gld = new GridLayoutData();
        gld.setAlignment(BaseAlignment.WEST);
        gld.setInsets(new Insets(0, 5, 0, 0));
        l1.setLayoutData(gld);

        grid.add(l1);

        _emailAddress = new BaseTextField();
        _emailAddress.setRenderId("username");
        _emailAddress.setWidth(new Extent(150));
        gld = new GridLayoutData();
        gld.setAlignment(BaseAlignment.WEST);
        gld.setInsets(new Insets(10, 5, 0, 0));
        _emailAddress.setLayoutData(gld);

        grid.add(_emailAddress);

    }

    /**
     * Returns an error dialog, not yet shown, for the first blank input the mode needs, or null
     * when all are present. In password mode the user name is checked first, and the answer only
     * if the name passes and questions are enabled; the selected question is not checked here.
     * Whitespace counts as empty, e.g. "   " trims to length 0.
     */
    public MessageDialog validateDataInput(ForgetUserNamePasswordEnum mode) {
        MessageDialog errorDialog = null;

        if (mode.equals(ForgetUserNamePasswordEnum.FORGET_PASSWORD)) {
            if ((_userName.getText() == null) || (_userName.getText().trim().length() == 0)) {
                errorDialog =
                    new MessageDialog(Message.ERROR, MessageAdministration.PLEASE_ENTER_A_VALID_USERNAME,
                                      Buttons.OK);
            }
            else if(_isUserSecurityQuestionAnswerEnabled){
                if ((_securityAnswer.getText() == null) || (_securityAnswer.getText().trim().length() == 0)) {
                    errorDialog =
                        new MessageDialog(Message.ERROR,
                                          MessageAdministration.PLEASE_PROVIDE_A_SECURITY_ANSWER, Buttons.OK);
                }
            }
        }
        else {
            if ((_emailAddress.getText() == null) || (_emailAddress.getText().trim().length() == 0)) {
                errorDialog =
                    new MessageDialog(Message.ERROR, Message.PLEASE_ENTER_A_VALID_EMAIL_ADDRESS, Buttons.OK);
            }
        }
        return errorDialog;
    }

    /**
     * Returns the question to show for the entered user name, or null after showing an error. For
     * a known user it comes from their stored preferences; a system administrator, a missing
     * question and a blank question each end with an error dialog.
     */
    private String getSecutityQuestion(){
        String securityQuestion = null;
        ObjectList<ApplicationUser> users =
            ApplicationUser.select().where(ApplicationUser.USERNAME.isEqualTo(_userName.getText())).execute();

        // unknown user: pick a question derived from the entered name instead of reporting it
        if ((users == null) || (users.size() <= 0)) {
            // doOK has rejected a blank name before calling, so the text is non-null here.
            String userNameInput = _userName.getText();
            // The name's hash code is made non-negative and reduced modulo 5 to pick one of the
            // five options, so a given name always maps to the same question; for example a hash
            // of -12 becomes 12 and selects option index 2.
            int userHash = userNameInput.hashCode();
            if(userHash < 0) userHash *= -1;
            int index = userHash % 5;
            securityQuestion = _securityQuestion.getOption(index).toString();
        }else{
            try{
                // Only the first match is used when several users share the name.
                ApplicationUser user = users.get(0);
                // System administrators get the generic invalid data message instead of a
                // question.
                if(user.isSystemAdministrator()){
                    MessageDialog errorDialog =
                        new MessageDialog(Message.ERROR, MessageAdministration.INVALID_DATA,
                                          Buttons.OK);
                    errorDialog.setVisible(true);
                    return null;
                }

                if(user != null){
                    UserPreferences userPref = UserPreferences.getInstance(user);
                    securityQuestion = userPref.getString(ApplicationUser.SECURITY_QUESTION);
                }

                // A missing preference and a blank one get different messages.
                if(securityQuestion == null){
                    MessageDialog errorDialog =
                        new MessageDialog(Message.ERROR,
                                          MessageAdministration.THERE_IS_NO_USER_IN_THE_SYSTEM_THAT_MATCHES_THE_INFORMATION_PROVIDED,
                                          Buttons.OK);
                    errorDialog.setVisible(true);
                    return null;
                }else{
                    if(securityQuestion.trim().length() == 0){
                        MessageDialog errorDialog =
                            new MessageDialog(Message.ERROR,
                                              MessageAdministration.NO_SECURITY_QUESTION_OR_ANSWER_HAS_BEEN_PROVIDED,
                                              Buttons.OK);

                        errorDialog.setVisible(true);
                        return null;
                    }
                }
            }catch(Exception e1){
                // Any exception during the lookup is shown with the email error message and yields
                // null, which leaves the question rows hidden.
                MessageDialog errorDialog =
                    new MessageDialog(Message.ERROR,
                                      MessageAdministration.ERROR_OCCURED_WHILE_SENDING_EMAIL, Buttons.OK);

                errorDialog.setVisible(true);
                return null;
            }
        }
        return securityQuestion;
    }

    /**
     * Verifies the user and, when enabled, their question and answer, then resets the password and
     * mails the new one to the email on the user's record. Returns true only when the email was
     * sent; each failure shows an error dialog and returns false.
     */
    public boolean doForgetPassword() {

        ObjectList<ApplicationUser> users =
            ApplicationUser.select().where(ApplicationUser.USERNAME.isEqualTo(_userName.getText())).execute();

        // if the user was not found show an error
        if ((users == null) || (users.size() <= 0)) {
            MessageDialog errorDialog = new MessageDialog(Message.ERROR, MessageAdministration.INVALID_DATA, Buttons.OK);
            errorDialog.setVisible(true);
            return false;
        }

        try {
            // Only the first user with the name is considered.
            ApplicationUser user = users.get(0);

            // do not be able to do forgot password for suspended users
            if (user.isSuspended()) {
                MessageDialog errorDialog =
                    new MessageDialog(Message.ERROR, MessageAdministration.INVALID_DATA, Buttons.OK);

                errorDialog.setVisible(true);
                return false;
            }

            // If the question and answer proprerties are enabled then validate
            // the security question.
            if(_isUserSecurityQuestionAnswerEnabled){
                UserPreferences userPref = UserPreferences.getInstance(user);
                String theSecurityQuestion = userPref.getString(ApplicationUser.SECURITY_QUESTION);
                String theSecurityAnswer = userPref.getString(ApplicationUser.SECURITY_ANSWER);

                // The selected question must equal the stored one exactly, while the answer
                // comparison ignores case, so "Rex" matches a stored "rex". Both mismatches show
                // the same invalid data message.
                if(!_securityQuestion.getValue().toString().equals(theSecurityQuestion)){
                    MessageDialog errorDialog =
                    new MessageDialog(Message.ERROR, MessageAdministration.INVALID_DATA, Buttons.OK);
                    errorDialog.setVisible(true);
                    return false;
                }
                if(!_securityAnswer.getText().equalsIgnoreCase(theSecurityAnswer)){
                    MessageDialog errorDialog =
                        new MessageDialog(Message.ERROR, MessageAdministration.INVALID_DATA, Buttons.OK);
                    errorDialog.setVisible(true);
                    return false;
                }
            }

            // The reset comes before the email is built, which is why both the failed-send branch
            // and the exception handler roll back the persistence instance.
            String newPassword = user.resetPasswordForUser();

            // The new password is passed as a message argument, the body is translated for the
            // user, and StringUtil then fills in parameters from the user.
            Message body = MessageAdministration.FORGOT_PASSWORD_BODY.args(newPassword);

            String translatedBody = body.getTranslatedText(user);

            String emailBody = StringUtil.replaceParameters(translatedBody, user);

            boolean emailSent = false;

            // send the email with the new password
            emailSent = sendEmail(Message.RESET_PASSWORD.getTranslatedText(user), emailBody, user.getEmail());


            // sendEmail returns false only when the administrator has no email address, so this
            // branch rolls back and shows that reason.
            if (emailSent) {
                return true;
            }
            else {
                PersistenceService.rollbackInstance();
                MessageDialog errorDialog =
                    new MessageDialog(Message.ERROR, MessageAdministration.ADMIN_DOES_NOT_HAVE_EMAIL_ADDRESS_NO_EMAIL_SENT, Buttons.OK);

                errorDialog.setVisible(true);
                return false;
            }
        }
        catch (Exception e1) {

            // Exceptions, including any thrown by sendEmail, are logged and then rolled back.
            s_log.error(e1);
            PersistenceService.rollbackInstance();

            MessageDialog errorDialog =
                new MessageDialog(Message.ERROR, MessageAdministration.ERROR_OCCURED_WHILE_SENDING_EMAIL, Buttons.OK);

            errorDialog.setVisible(true);
            return false;
        }

    }

    /**
     * Rejects entries containing the % or * wildcard characters.
     */
    private boolean validateEntry(String username) {
        // indexOf gives -1 for an absent character, so the test passes only when neither occurs;
        // "a%b" is rejected while "a.b" passes.
        if ((username.indexOf('%') <= -1) && (username.indexOf('*') <= -1)) {
            return true;
        }
        return false;
    }

    /**
     * Finds the one user whose contact email equals the entered address and mails their user name
     * to that address. No match, several matches, wildcard characters and a suspended user all
     * show the same invalid data message. Returns true only when the email was sent.
     */
    public boolean doForgetUserName() {

        // processInput has already rejected a blank address, so the text is non-null here; the
        // wildcard check runs before the address is used in the query.
        if (!validateEntry(_emailAddress.getText())) {
            MessageDialog errorDialog = new MessageDialog(Message.ERROR, MessageAdministration.INVALID_DATA, Buttons.OK);
            errorDialog.setVisible(true);
            return false;
        }


        // Get the users with this email
        ObjectList<ApplicationUser> users =
            ApplicationUser.select().where(ApplicationUser.contact().email().isEqualTo(_emailAddress.getText())).execute();

        // if no user was found show an error
        if ((users == null) || (users.size() <= 0)) {
            MessageDialog errorDialog = new MessageDialog(Message.ERROR, MessageAdministration.INVALID_DATA, Buttons.OK);
            errorDialog.setVisible(true);
            return false;
        }

        // Multiple users found with the same EMAIL
        if (users.size() > 1) {
            MessageDialog errorDialog = new MessageDialog(Message.ERROR, MessageAdministration.INVALID_DATA, Buttons.OK);
            errorDialog.setVisible(true);
            return false;
        }

        try {
            ApplicationUser user = users.get(0);

            // do not be able to do forgot user name for suspended users
            if (user.isSuspended()) {
                MessageDialog errorDialog =
                    new MessageDialog(Message.ERROR, MessageAdministration.INVALID_DATA, Buttons.OK);

                errorDialog.setVisible(true);
                return false;
            }

            Message body = MessageAdministration.FORGOT_USERNAME_BODY.args(user.getUsername());

            String translatedBody = body.getTranslatedText(user);

            String emailBody = StringUtil.replaceParameters(translatedBody, user);

            boolean emailSent = false;

            // send the email with the user name
            emailSent =
                    sendEmail(Message.CURRENT_USER_USERNAME.getTranslatedText(user), emailBody, _emailAddress.getText());

            // Unlike the password flow, no rollback is done on failure; this flow changes nothing
            // before sending.
            if (emailSent) {
                return true;
            }
            else {
                MessageDialog errorDialog =
                    new MessageDialog(Message.ERROR,
                                      MessageAdministration.ADMIN_DOES_NOT_HAVE_EMAIL_ADDRESS_NO_EMAIL_SENT,
                                      Buttons.OK);

                errorDialog.setVisible(true);
                return false;
            }
        }
        catch (Exception e1) {

            s_log.error(e1);

            // Exceptions are logged and reported with the email error message.
            MessageDialog errorDialog =
                new MessageDialog(Message.ERROR, MessageAdministration.ERROR_OCCURED_WHILE_SENDING_EMAIL, Buttons.OK);

            errorDialog.setVisible(true);
            return false;
        }

    }

    /**
     * Builds one email from the administrator's address to emailTo, sends it and commits it.
     * Returns false without sending when the administrator has no email address and true after
     * sending; exceptions from building, sending or committing reach the caller.
     */
    private boolean sendEmail(String emailSubject, String emailBody,
                              String emailTo) throws RMException {
        boolean clearApplicationInstance = false;

        try {

            // When no application account is current, the administrator's account is installed for
            // this call and cleared in the finally block; an account the caller already had is
            // left in place.
            if (ApplicationAccount.getInstance() == null) {
                ApplicationAccount.setInstance(AdminUser.getInstance().getUser().getApplicationAccount());
                clearApplicationInstance = true;
            }

            ApplicationUser adminUser = AdminUser.getInstance().getUser();

            // If the admin does not have a specified email address, return
            // without sending
            if (adminUser.getEmail() == null) {
                return false;
            }

            Email email = Email.DEFINITION.newInstance();
            EmailAddress emailAddressTo = EmailAddress.DEFINITION.newInstance();
            EmailAddress emailAddressFrom = EmailAddress.DEFINITION.newInstance();

            // create email details
            email.setBody(emailBody);

            emailAddressTo.setAddress(emailTo);
            emailAddressTo.setType("to");
            email.addToAddresse(emailAddressTo);
            // The email is attached to the administrator user, not the recipient.
            email.setUser(adminUser);

            emailAddressFrom.setAddress(adminUser.getEmail());
            emailAddressFrom.setType("from");
            email.setFrom(emailAddressFrom);
            email.setSubject(emailSubject);


            // Sending comes before the commit, so an exception from send skips the commit.
            email.send();
            email.commit();

        } finally {
            if (clearApplicationInstance) {
                ApplicationAccount.clearInstance();
            }
        }

        return true;
    }

    /**
     * @see com.jalvolio.ui.dialog.BaseDialog#doOK()
     */
    @Override
    public void doOK() {
        // User name mode goes straight to processing. In password mode the visibility of the
        // question label decides the step: once shown, the answer is processed; otherwise the name
        // is checked and, with questions enabled, the user's question is looked up and the rows
        // revealed, leaving the dialog open for a second OK.
        if(_mode.equals(ForgetUserNamePasswordEnum.FORGET_USERNAME)){
            processInput();
        }else{
            // _questionLbl is null when questions are disabled, which sends that case to the else
            // branch.
            if(_questionLbl != null && _questionLbl.isVisible() == true){
                processInput();
            }else{
                if ((_userName.getText() == null) || (_userName.getText().trim().length() == 0)) {
                        MessageDialog errorDialog =
                            new MessageDialog(Message.ERROR, MessageAdministration.PLEASE_ENTER_A_VALID_USERNAME,
                                              Buttons.OK);

                        errorDialog.setVisible(true);
                        return;
                }
                if (_isUserSecurityQuestionAnswerEnabled) {
                    String question = getSecutityQuestion();
                    // A null question means getSecutityQuestion already showed an error, so the
                    // rows stay hidden and the next OK repeats the lookup.
                    if (question != null && question.trim().length() > 0) {
                        _securityQuestion.setValue(question);
                        // The question is locked after being set, so the value doForgetPassword
                        // compares is the one chosen here.
                        _securityQuestion.setEditable(false);
                        _questionLbl.setVisible(true);
                        _securityQuestion.setVisible(true);
                        _answerLbl.setVisible(true);
                        _securityAnswer.setVisible(true);
                    }
                } else {
                    processInput();
                }
            }
        }
    }

    /**
     * Validates, runs the recovery for the mode and, on success, shows an info dialog. On failure
     * the called method has already shown its own dialog, so this returns and leaves the dialog
     * open for another attempt.
     */
    protected void processInput() {
        boolean isSuccessful = false;
        // Captured for the anonymous listener below, where this would refer to the listener.
        final BaseDialog parentDialog = this;
        MessageDialog errorDialog = validateDataInput(_mode);
        if (errorDialog != null) {
            errorDialog.setVisible(true);
            return;
        }

        if (_mode.equals(ForgetUserNamePasswordEnum.FORGET_USERNAME)) {
            isSuccessful = doForgetUserName();
        } else {
            isSuccessful = doForgetPassword();
        }
        if (!isSuccessful) {
            return;
        }

        MessageDialog dialog = null;

        if (_mode.equals(ForgetUserNamePasswordEnum.FORGET_USERNAME)) {
            dialog = new MessageDialog(Message.INFO,
                                       MessageAdministration.YOUR_USER_NAME_HAS_BEEN_SENT_TO_THE_PROVIDED_EMAIL_ADDRESS,
                                       Buttons.OK);
        } else {
            dialog = new MessageDialog(Message.INFO,
                                       MessageAdministration.YOUR_PASSWORD_HAS_BEEN_RESET_AND_SENT_TO_THE_EXISTING_EMAIL_IN_YOUR_PROFILE,
                                       Buttons.OK);
        }

        // Closing the confirmation also closes this dialog; failures never reach this point, so
        // the dialog only closes itself after a successful recovery.
        dialog.addListener(new DialogListener() {

                @Override
                public void dialogClosed(BaseDialog d) {
                    parentDialog.close();
                }
            });
        dialog.setVisible(true);
    }
}
