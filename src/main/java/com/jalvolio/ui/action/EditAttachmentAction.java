package com.jalvolio.ui.action;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.AttachmentTab;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The button of an attachment tab that starts editing the attachments.
 */
public class EditAttachmentAction extends AbstractAction
{
    private static final Message EDIT = new Message("Edit");

    private final AttachmentTab _tab;

    /**
     * Creates the edit action of an attachment tab.
     *
     * @param tab the tab
     */
    public EditAttachmentAction(AttachmentTab tab)
    {
        super(EDIT, Message.FILE_ATTACHMENTS, BaseImage.getImage(ResourcePath.IMAGE_ICON, "edit"));
        _tab = tab;
    }

    /**
     * Puts the tab into editing.
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            _tab.doEdit();
        }
        catch (RMException ex)
        {
            new ErrorDialog(ex).setVisible(true);
        }
    }
}
