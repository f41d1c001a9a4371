/*
 * Shows the attachments of a persistent object in a tab and lets them be edited through a
 * temporary copy. createRelatedContent works out the temporary and actual directories and shows
 * the actual one read-only. doEdit copies the actual directory into the temporary one and shows it
 * for editing, with save and cancel actions. saveChanges renames the temporary directory onto the
 * actual one, and doCancel deletes it; both then show the actual directory read-only again.
 * createRelatedContent must run first, because the other methods rely on the two directory fields
 * it sets.
 */
package com.jalvolio.ui.form;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.AttachmentUtil;
import com.jalvolio.file.FileException;
import com.jalvolio.file.FileManager;
import com.jalvolio.file.FileMetadata;
import com.jalvolio.i18n.Message;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.CancelAttachmentAction;
import com.jalvolio.ui.action.EditAttachmentAction;
import com.jalvolio.ui.action.SaveAttachmentAction;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.file.EditFileMetadataAction;
import com.jalvolio.ui.file.FileControl;
import com.jalvolio.ui.file.FileControlFactory;
import com.jalvolio.ui.misc.BaseLabel;

import nextapp.echo2.app.Color;
import nextapp.echo2.app.Component;

/**
 * AttachmentTab is a RelatedTab that displays the attachments for a persistent object.
 */
public class AttachmentTab extends RelatedTab
{
    /**
     * Holds the working copy while editing; set by createRelatedContent.
     */
    private String _tmpDir;
    /**
     * Holds the stored attachments; both the view and save steps use it.
     */
    private String _actualDir;

    public AttachmentTab()
    {
        super(Message.BLANK);
        setStateful(false);
        setIconName("attachment");
        setDisplayIcon(true);
        setDescription(Message.FILE_ATTACHMENTS);
    }

    /**
     * The object is not kept; the directories come from the argument passed to
     * createRelatedContent.
     */
    @Override
    public void setObject(Persistent object)
    {
        // Intentionally does nothing.
    }

    @Override
    protected Component createRelatedContent(Persistent object)
    {
        // This label is returned in place of the file control when any step fails, showing the
        // exception message.
        BaseLabel errorLabel = new BaseLabel(Message.BLANK);
        errorLabel.setLineWrap(true);
        errorLabel.setForeground(Color.RED);

        try
        {
            _tmpDir = AttachmentUtil.getTempAttachmentDirectory(object);
            _actualDir = getForm().getAttachmentsDirectory(object);

            // Clearing the actions first keeps a repeated build from adding a second edit action.
            removeAllDataActions();
            boolean addEditAction = false;

            EditFileMetadataAction editFileMetadataAction = new EditFileMetadataAction();
            // The edit action is offered when metadata editing is allowed or when the form reports
            // that attachments are editable.
            if(editFileMetadataAction.isAllowed())
            {
                addEditAction = true;
            }
            else if(getForm().areAttachmentsEditable())
            {
                addEditAction = true;
            }
            if(addEditAction)
            {
                addStandardDataAction(new EditAttachmentAction(this));
            }


            // In view mode the actual directory is passed as both directory arguments.
            return FileControlFactory.getInstance().createFileControl(Message.BLANK, false, _actualDir, _actualDir, FormMode.VIEW);
        }
        catch(Exception e)
        {
            errorLabel.setText(e.getMessage());
            return errorLabel;
        }
    }

    protected boolean isAllowed()
    {
        return FileMetadata.DEFINITION.isAllowed();
    }

    @Override
    public void saveChanges()
        throws ValidationException, PersistenceException
    {
        try
        {
            // If the rename fails, a ValidationException is thrown before the content or actions
            // change.
            FileManager.renameFile(_tmpDir, _actualDir);
        }
        catch(FileException e)
        {
            throw new ValidationException(e);
        }
        try
        {
            // Once the rename has succeeded, a failure while rebuilding the view is shown in a
            // dialog and not thrown.
            FileControl ctrl = FileControlFactory.getInstance().createFileControl(Message.BLANK, false, _actualDir, _actualDir, FormMode.VIEW);
            setContent(ctrl);

            removeAllDataActions();
            addStandardDataAction(new EditAttachmentAction(this));
        }
        catch(Exception e)
        {
            new ErrorDialog(e).setVisible(true);
        }
    }

    public void doEdit()
        throws ValidationException
    {
        try
        {
            // Edits are made on this copy, so the actual directory is untouched until saveChanges.
            FileManager.copyFile(_actualDir, _tmpDir);

            // The temporary directory is passed as the first directory and the actual one as the
            // second, in edit mode.
            FileControl ctrl = FileControlFactory.getInstance().createFileControl(Message.BLANK, false, _tmpDir, _actualDir, FormMode.EDIT);
            setContent(ctrl);

            removeAllDataActions();
            addStandardDataAction(new SaveAttachmentAction(this));
            addStandardDataAction(new CancelAttachmentAction(this));
        }
        catch(FileException e)
        {
            new ErrorDialog(e).setVisible(true);
        }
    }

    public void doCancel()
    {
        try
        {
            // Removing the working copy discards every edit made since doEdit.
            FileManager.deleteDirectory(_tmpDir);

            FileControl ctrl = FileControlFactory.getInstance().createFileControl(Message.BLANK, false, _actualDir, _actualDir, FormMode.VIEW);
            setContent(ctrl);

            removeAllDataActions();
            addStandardDataAction(new EditAttachmentAction(this));
        }
        catch(Exception e)
        {
            new ErrorDialog(e).setVisible(true);
        }
    }

}
