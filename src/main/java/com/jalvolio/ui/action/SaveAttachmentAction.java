package com.jalvolio.ui.action;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.AttachmentTab;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The button of an attachment tab that keeps the edited attachments.
 */
public class SaveAttachmentAction extends AbstractAction
{
    private static final Message SAVE = new Message("Save");

    private final AttachmentTab _tab;

    /**
     * Creates the save action of an attachment tab.
     *
     * @param tab the tab
     */
    public SaveAttachmentAction(AttachmentTab tab)
    {
        super(SAVE, Message.FILE_ATTACHMENTS, BaseImage.getImage(ResourcePath.IMAGE_ICON, "save"));
        _tab = tab;
    }

    /**
     * Saves the edited attachments.
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            _tab.saveChanges();
        }
        catch (RMException ex)
        {
            new ErrorDialog(ex).setVisible(true);
        }
    }
}
