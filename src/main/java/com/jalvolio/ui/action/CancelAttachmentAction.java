package com.jalvolio.ui.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.form.AttachmentTab;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The button of an attachment tab that drops the edits of the attachments.
 */
public class CancelAttachmentAction extends AbstractAction
{
    private final AttachmentTab _tab;

    /**
     * Creates the cancel action of an attachment tab.
     *
     * @param tab the tab
     */
    public CancelAttachmentAction(AttachmentTab tab)
    {
        super(Message.CANCEL, Message.FILE_ATTACHMENTS, BaseImage.getImage(ResourcePath.IMAGE_ICON, "cancel"));
        _tab = tab;
    }

    /**
     * Drops the edits and shows the attachments as they were.
     */
    public void actionPerformed(ActionEvent e)
    {
        _tab.doCancel();
    }
}
