package com.jalvolio.ui.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The action that lets users change their own options: it opens the form of the user, whose tabs
 * hold the user's preferences, for editing. It is also the action a link into the application
 * can drill to, run once the user's screen is built.
 */
public class EditOptionsAction extends DataAction
{
    /**
     * Creates the action.
     */
    public EditOptionsAction()
    {
        super(Message.PREFERENCES, MessageCommon.CLICK_HERE_TO_CHANGE_YOUR_PREFERENCES, BaseImage.getImage(ResourcePath.IMAGE_ICON, "preferences"), false, false);
    }

    /**
     * Opens the form of the current user for editing.
     */
    public void actionPerformed(ActionEvent e)
    {
        ApplicationUser user = Application.getInstance().getApplicationUser();
        if (user == null)
        {
            return;
        }
        BaseForm form = FormManager.getFormManager(user.getDefinition()).createForm(user, true);
        new FormDialog(form, Buttons.NONE, false).setVisible(true);
    }
}
