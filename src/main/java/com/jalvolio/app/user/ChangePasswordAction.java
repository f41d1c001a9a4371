/*
 * A data action on the user form that opens a change-password dialog for the user being shown.
 */
package com.jalvolio.app.user;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.dialog.ChangePasswordDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class ChangePasswordAction extends DataAction {
    public ChangePasswordAction()
    {
        super(  ApplicationUser.DEFINITION

              , Message.CHANGE_PASSWORD
              , Message.CHANGE_PASSWORD
              , BaseImage.getImage(ResourcePath.IMAGE_ICON, "change-password")
              , false
              , true
              );

        // Available only on the record whose ID equals the USER_ID runtime parameter, and only
        // while the change-password-applicable flag is true.
        setBaseRule(
                ApplicationUser.ID.isEqualTo(RuntimeParameter.USER_ID)
                .and(ApplicationUser.CHANGE_PASSWORD_APPLICABLE.isTrue())
                );
    }

    @Override
    public void actionPerformed(final ActionEvent event)
    {
        // The dialog works on the user held by the form; this action saves nothing itself.
        final ApplicationUser user = (ApplicationUser) getForm().getObject();
        final ChangePasswordDialog dialog = new ChangePasswordDialog(Message.CHANGE_PASSWORD, false);
        dialog.setUser(user);
        dialog.setVisible(true);
    }
}
