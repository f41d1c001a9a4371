/*
 * A data action that resets the password of another active user. It checks that the user has
 * roles, then records tracking, resets, commits and triggers workflows, and reports the outcome or
 * any failure in a dialog.
 */
package com.jalvolio.app.user;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class ResetPasswordAction extends DataAction
{


    public ResetPasswordAction()
    {
        super(  ApplicationUser.DEFINITION

              , Message.RESET_PASSWORD
              , Message.RESET_PASSWORD
              , BaseImage.getImage(ResourcePath.IMAGE_ICON, "reset-password")
              , false
              , true
              );

        // The opposite of the change-password rule: the record's ID must differ from the USER_ID
        // runtime parameter, the reset flag must be true, and the status must be exactly "Active".
        setBaseRule(
                ApplicationUser.ID.isNotEqualTo(RuntimeParameter.USER_ID)
                .and(ApplicationUser.RESET_PASSWORD_APPLICABLE.isTrue())
                .and(ApplicationUser.USER_STATUS.isEqualTo("Active"))
                );
    }

    @Override
    public void actionPerformed(final ActionEvent event)
    {
        try
        {
            final ApplicationUser user = (ApplicationUser) getForm().getObject();

            // A user without roles is not reset; a dialog naming the user explains why.
            if (user.hasRoles())
            {
                resetPassword();
                new MessageDialog(Message.PASSWORD_CHANGED,
                        MessageAdministration.PASSWORD_HAS_BEEN_RESET_AND_SENT_VIA_EMAIL, Buttons.OK).setVisible(true);
            }
            else
            {
                // Sorry, can not reset {0} password, since the user does not belong to any roles.
                new MessageDialog(Message.RESET_PASSWORD,
                        MessageAdministration.SORRY_CAN_NOT_RESET_USER_PASSWORD_SINCE_THE_USER_DOES_NOT_BELONG_TO_ANY_ROLES.args(user.getDisplayName()), Buttons.OK).setVisible(true);
            }
        }
        catch(final PersistenceException pe)
        {
            // Both handlers show the exception's reason in a dialog instead of passing the error
            // on.
            new MessageDialog(Message.RESET_PASSWORD, pe.getReason(), Buttons.OK).setVisible(true);
        }
        catch(final RMException rme)
        {
            new MessageDialog(Message.RESET_PASSWORD, rme.getReason(), Buttons.OK).setVisible(true);
        }
    }

    private void resetPassword()
        throws RMException
    {
        // Reads the user from the form again rather than receiving it from actionPerformed.
        final ApplicationUser user = (ApplicationUser) getForm().getObject();

        // Tracking is created first, then the reset, then the commit; workflows run only if the
        // commit returns without throwing.
        createDataActionTracking(user, "Password has been reset.");

        user.resetPassword();

        user.commit();

        triggerDataActionWorkflows(user);
    }
}
