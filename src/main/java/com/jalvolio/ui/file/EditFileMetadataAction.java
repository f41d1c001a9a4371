package com.jalvolio.ui.file;

import com.jalvolio.file.FileMetadata;
import com.jalvolio.i18n.Message;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The action that edits the metadata kept about a file: it opens the form of the selected file
 * metadata for editing. Whether the user is granted it also decides whether the attachments of
 * an object may be edited whatever the object.
 */
public class EditFileMetadataAction extends DataAction
{
    private static final long serialVersionUID = 1L;

    private static final Message EDIT_FILE_METADATA = new Message("Edit File Metadata");

    /**
     * Creates the action.
     */
    public EditFileMetadataAction()
    {
        super(FileMetadata.DEFINITION, EDIT_FILE_METADATA, EDIT_FILE_METADATA, BaseImage.getImage(ResourcePath.IMAGE_ICON, "edit"), true, false);
    }

    /**
     * Opens the form of the selected file metadata for editing.
     */
    public void actionPerformed(ActionEvent e)
    {
        List<Persistent> selected = getSelectedObjects();
        if (selected.size() != 1)
        {
            return;
        }
        new FormDialog(FormManager.getFormManager(FileMetadata.DEFINITION).createForm(selected.get(0), true), Buttons.NONE, true).setVisible(true);
    }
}
