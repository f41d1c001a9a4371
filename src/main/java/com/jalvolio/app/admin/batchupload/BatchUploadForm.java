package com.jalvolio.app.admin.batchupload;

import com.jalvolio.batch.BatchUploadJob;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.file.AttachmentUtil;
import com.jalvolio.file.FileException;
import com.jalvolio.file.FileManager;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadObject;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.file.FileControl;
import com.jalvolio.ui.file.FileControlFactory;
import com.jalvolio.ui.form.AttachmentTab;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The form of a batch upload: its definition, the delimiter of a text file, the file attached and
 * what the upload did, with tabs listing the objects it inserted and updated, failed on and
 * skipped. Saving a new upload hands its file to a job (BatchUploadJob).
 */
public class BatchUploadForm extends BaseForm
{
    private final List<BatchUploadObjectsTab> _objectsTabs = new ArrayList<BatchUploadObjectsTab>();

    private boolean _showRelatedObjectActions = true;

    private FileControl _file;

    public BatchUploadForm()
    {
        super(BatchUpload.DEFINITION);
        addGroup(MessageAdministration.BATCH_UPLOAD, 2);
        addControl(BatchUpload.UPLOAD_DEFINITION).setRequired(true);
        FormControl delimiter = addControl(BatchUpload.FILE_DELIMITER);
        delimiter.setLabel(MessageAdministration.TEXT_FILE_DELIMITER);
        delimiter.setHelpText(MessageAdministration.BATCH_UPLOAD_FILE_DELIMITER_HELP_TEXT);
        for (Attribute attribute : new Attribute[] { BatchUpload.STATUS, BatchUpload.INSERTS_COUNT, BatchUpload.UPDATES_COUNT, BatchUpload.SKIPPED_COUNT,
            BatchUpload.INSERT_ERRORS_COUNT, BatchUpload.UPDATE_ERRORS_COUNT, BatchUpload.PERCENT_COMPLETE })
        {
            addControl(attribute).setEditable(false);
        }
        addAdditionalControls();
        // The file of a new upload goes into the form's directory of the attachments of new objects.
        try
        {
            _file = FileControlFactory.getInstance().createFileControl(Message.FILE_ATTACHMENTS, true, getAttachmentsDirectory(BatchUpload.DEFINITION.newInstance()), null, FormMode.EDIT);
            addControl(_file);
        }
        catch (FileException e)
        {
            throw new RMRuntimeException(e);
        }
        addRelatedTab(new AttachmentTab());
    }

    /**
     * Adds the controls of a subclass; called by the constructor.
     */
    protected void addAdditionalControls()
    {
    }

    /**
     * Sets whether the tabs of the objects of the upload offer their data actions.
     *
     * @param showRelatedObjectActions whether they do
     */
    public void setShowReleatedObjectActions(boolean showRelatedObjectActions)
    {
        _showRelatedObjectActions = showRelatedObjectActions;
    }

    /**
     * Shows an upload; a saved one gets the tabs of its objects, built for the first one shown.
     */
    @Override
    public void setObject(Persistent object)
    {
        super.setObject(object);
        BatchUpload batchUpload = (BatchUpload) object;
        _file.setVisible(batchUpload == null || !batchUpload.isSaved());
        if (batchUpload == null || !batchUpload.isSaved())
        {
            return;
        }
        if (_objectsTabs.isEmpty())
        {
            BusinessObjectDefinition<? extends Persistent> bod = BusinessObjectDefinition.getInstance(batchUpload.getUploadDefinition().getObjectClassName());
            addObjectsTab(bod, batchUpload, MessageAdministration.INSERTED, "created");
            addObjectsTab(bod, batchUpload, MessageAdministration.UPDATED, "updated");
            addObjectsTab(BatchUploadObject.DEFINITION, batchUpload, Message.ERROR, "create_error", "update_error");
            addObjectsTab(BatchUploadObject.DEFINITION, batchUpload, MessageAdministration.ROWS_SKIPPED, "skipped");
        }
        for (BatchUploadObjectsTab tab : _objectsTabs)
        {
            tab.displayCount(object);
        }
    }

    /*
     * Adds a tab listing the objects of the upload with one of the statuses
     */
    private void addObjectsTab(BusinessObjectDefinition<? extends Persistent> bod, BatchUpload batchUpload, Message label, String... statuses)
    {
        BatchUploadObjectsTab tab = new BatchUploadObjectsTab(bod, batchUpload, Arrays.asList(statuses), label);
        tab.setShowDataActions(_showRelatedObjectActions);
        addRelatedTab(tab);
        _objectsTabs.add(tab);
    }

    /**
     * Saves the upload. A new one takes the files attached to the form and a job is submitted that
     * loads its file.
     */
    @Override
    public void commitChanges() throws PersistenceException
    {
        BatchUpload batchUpload = (BatchUpload) getObject();
        boolean inserting = batchUpload != null && !batchUpload.isSaved();
        try
        {
            String newDirectory = inserting ? getAttachmentsDirectory(batchUpload) : null;
            super.commitChanges();
            if (inserting)
            {
                if (new File(newDirectory).exists())
                {
                    FileManager.renameFile(newDirectory, AttachmentUtil.getActualAttachmentDirectory(batchUpload));
                }
                BatchUploadJob.submit(batchUpload);
            }
        }
        catch (FileException e)
        {
            throw new PersistenceException(e);
        }
    }
}
