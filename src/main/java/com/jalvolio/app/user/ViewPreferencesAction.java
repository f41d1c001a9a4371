package com.jalvolio.app.user;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.preferences.PreferenceCategoryForm;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Shows, on the form of a user, the preferences of that user, without letting them be changed.
 */
public class ViewPreferencesAction extends DataAction
{
    /**
     * Creates the action.
     */
    public ViewPreferencesAction()
    {
        super(ApplicationUser.DEFINITION, Message.PREFERENCES, Message.PREFERENCES, BaseImage.getImage(ResourcePath.IMAGE_ICON, "preferences"), false, true);
    }

    /**
     * Opens the preferences of the form's user in a window.
     */
    public void actionPerformed(ActionEvent e)
    {
        ApplicationUser user = (ApplicationUser) getForm().getObject();
        PreferenceCategoryForm form = new PreferenceCategoryForm(null, UserPreferences.getInstance(user).getPreferences(), user);
        form.setTitle(Message.PREFERENCES);
        form.setMode(FormMode.VIEW);
        new FormDialog(form, Buttons.NONE, false).setVisible(true);
    }
}
