/*
 * A data action that suspends an active user. It records tracking, calls suspend, triggers
 * workflows, refreshes the form and confirms in a dialog, or shows the failure's reason instead.
 */
package com.jalvolio.app.user;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class SuspendUserAction extends DataAction {

    public SuspendUserAction()
    {
        super(  ApplicationUser.DEFINITION

              , Message.SUSPEND_USER
              , Message.SUSPEND_USER
              , BaseImage.getImage(ResourcePath.IMAGE_ICON, "suspend")
              , false
              , true
              );

        // The calls chain as (status null or "Active") and username not "admin", so a user with no
        // status can also be suspended.
        setBaseRule(ApplicationUser.USER_STATUS.isNull().or(ApplicationUser.USER_STATUS.isEqualTo("Active"))
                   .and(ApplicationUser.USERNAME.isNotEqualTo("admin")));
     }

    @Override
    public void actionPerformed(final ActionEvent event)
    {
        final ApplicationUser user = (ApplicationUser) getForm().getObject();

        try
        {
            // Tracking is recorded before suspend; if suspend throws, the workflows, the refresh
            // and the confirmation dialog are all skipped.
            createDataActionTracking(user, Message.USER_HAS_BEEN_SUSPENDED.getTranslatedText());

            user.suspend();

            triggerDataActionWorkflows(user);

            // The refresh makes the form show the new status before the confirmation dialog
            // appears.
            getForm().doRefresh();

            new MessageDialog(Message.SUSPEND_USER, Message.USER_HAS_BEEN_SUSPENDED, Buttons.OK).setVisible(true);
        }
        catch (final PersistenceException e)
        {
            new MessageDialog(Message.SUSPEND_USER, e.getReason(), Buttons.OK).setVisible(true);
        }
    }
}
