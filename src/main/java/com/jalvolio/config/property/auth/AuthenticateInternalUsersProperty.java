/*
 * A checkbox setting, true by default, for internal users. A change after system start-up selects
 * active internal users outside any group whose show-login action setting is on. If the new value
 * is true, users among them with no password get one reset. All selected users are then synced,
 * and the resets are reported in one dialog. A static field keeps the last value, so start-up
 * loads and repeated events for the same value cause no work.
 */
package com.jalvolio.config.property.auth;

import com.melnenix.sync.service.SynchronizationException;
import com.jalvolio.app.mdm.datasyncserver.UserSyncService;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.config.PropertyChangeEvent;
import com.jalvolio.config.PropertyChangeListener;
import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.StringUtil;

/**
 * A {@link PropertyDefinition} to track internal user authentication.  This
 * allows administrators to record whether users of this type are authenicated 
 * on login or not.  
 * 
 */
public class AuthenticateInternalUsersProperty extends PropertyDefinition implements PropertyChangeListener {

    /** Holds the log instance. */
    public static Logger s_log = Logger.getLogger(AuthenticateInternalUsersProperty.class.getName());

    /** Stores a cached value representative of the aggregate property.  */
    public static String s_previousValue = null;

    
    /**
     * Creates a new instance of this property.
     */
    public AuthenticateInternalUsersProperty() {
        // The key is fixed and the default is Boolean true, so authentication of internal users
        // starts enabled.
        super("LOTS.auth.AUTHENTICATE_INTERNAL_USERS", 
              Boolean.valueOf(true), true);

        setCategory(MessageAdministration.AUTHENTICATION);
        setControlType(ControlType.CHECKBOX);
        setGroup(Message.AUTHENTICATION_PROVIDER);
        setLabel(MessageVSM.AUTHENTICATE_INTERNAL_USERS);
        // The property listens to itself, so its own value changes arrive at propertyChanged.
        addListener(this);
    }

    /**
     * No validation is required for this property; every proposed value is accepted.
     * 
     * @param property the property being validated.
     * @param proposedValue the value to validate against.
     */
    public void validate(PropertyDefinition property, Object proposedValue) throws ValidationException {
        
    }

    /**
     * {@inheritDoc}
     */
    public void propertyChanged(PropertyChangeEvent e) {
        
        // The new value comes from the event's source as a String; Boolean.parseBoolean later
        // gives false for anything but "true" in any case, null included.
        String newValue = (String) ((PropertyDefinition) e.getSource()).getValue();
        
        // Until the system is initialized the value is only remembered, so loading settings at
        // start-up causes no resets or syncs.
        if (!SystemInitializer.isInitialized()) {
            s_previousValue = newValue;
            return;
        }
        
        // Prevents handling repeated events for the same value.
        if (ObjectUtil.equals(s_previousValue, newValue)) {
            return;
        }
        // Storing the value before the loop makes a later event with the same value return at the
        // equality check.
        s_previousValue = newValue;
        
        boolean first = true;
        
        StringBuffer _messages = new StringBuffer();
        
        boolean authenticate = Boolean.parseBoolean(newValue);
        // The acting user decides whether a reset password can be shown: it is shown when the
        // actor is the reset user.
        ApplicationUser actor = (ApplicationUser) ApplicationUser.getInstance();
        
        boolean expiration = false;
        UserSyncService userSyncService = VSMDataSyncHelper.getInstance().getUserSyncService();
        // The query keeps users of type Internal_User whose own record and account are in state 0
        // and whose account has the fixed company name. It then removes anyone in a group that has
        // the EnableShowLoginAction property set to 'true'. With four matches and one such group
        // member, three ids remain.
        ResultSet rs = JDBCUtil.executeQuery(
            "SELECT u.au_id FROM application_account a, application_user u WHERE a.company_name = ? AND a.record_state = 0 AND u.aa_id = a.aa_id AND u.type = ? AND u.record_state = 0 "
            + "MINUS "
            + "SELECT au_id FROM application_user_group WHERE group_ref IN ( "
            + "  SELECT DISTINCT ref "
            + "  FROM adf_group "
            + "  WHERE group_id IN ( "
            + "    SELECT DISTINCT group_id "
            + "    FROM adf_configured_property "
            + "    WHERE ref = 'ApplicationUser.EnableShowLoginAction' "
            + "    AND current_value = 'true' "
            + "  ) "
            + ")",
            new Object[] {
                "Melnenix",
                ApplicationUser.UserType.Internal_User.name()
            }
        );
        int count = rs.getRowCount();
        for (int i = 0; i < count; i++) {
            
            String userId = rs.getRow(i).getString(0);
            
            // A false value skips password handling entirely, so users are only synced.
            if (authenticate) {
                try {
                    ApplicationUser user = (ApplicationUser) ApplicationUser.findByKey(userId);
                    // A reset is done only for an active user whose password is empty.
                    if (user.isActive() && StringUtil.isEmptyString(user.getPassword())) {
                        user.resetPassword();
                        String displayName = user.getDisplayName();
                        String newPassword = user.getNewPassword();
                        // The password is taken from the user and cleared there, so only the local
                        // message still holds it.
                        user.clearNewPassword();
                        String message = null;
                        // The message includes the password only when one was produced and the
                        // actor is the user or administrators may see passwords; otherwise only
                        // the name is shown.
                        if (newPassword != null && (actor.equals(user) || ApplicationProperties.shouldPopupPasswordToAdministrator())) {
                            message = MessageAdministration.USERX_PASSWORD_HAS_BEEN_RESET.args(displayName, newPassword).getTranslatedText();
                        } else {
                            message = MessageVSM.PASSWORD_FOR_USER_X_HAS_BEEN_RESET.args(displayName).getTranslatedText();
                        }
                        if (user.isTemporaryPassword()) {
                            expiration = true;
                        }
                        // A newline goes before each message after the first, so two resets give
                        // "A\nB".
                        if (first) {
                            first = false;
                        } else {
                            _messages.append("\n");
                        }
                        _messages.append(message);
                    }
                } catch (RMException re) {
                    // A reset failure is logged and processing goes on; the sync below still runs
                    // for that user.
                    s_log.error("failed resetting password for user id (" + userId + ")", re);
                }
            }
            
            try {
                // Syncing runs for every listed user regardless of the value; a sync failure is
                // logged and the next user is handled.
                userSyncService.sync(userId);
            } catch (SynchronizationException se) {
                s_log.error("failed syncing user id (" + userId + ")", se);
            }
        }

        // The dialog appears only when some reset produced a message; if any new password is
        // temporary, one line with the expiry minutes is added.
        if (_messages.length() > 0) {
            if (expiration) {
                _messages.append("\n");
                _messages.append(MessageAdministration.TEMPORARY_PASSWORDS_EXPIRE_IN_MINUTES.args(ApplicationProperties.TEMPORARY_PASSWORD_MINUTES).getTranslatedText());
            }
            new MessageDialog(Message.INFO, new Message(_messages.toString()), Buttons.OK).setVisible(true);
        }
    }
}
