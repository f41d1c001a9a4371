package com.jalvolio.app.admin.batchupload.action;

import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.file.FileException;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.ui.file.FileControlFactory;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.SelectControl;

/**
 * The form in which the user gives the business object and a sample Excel file of a new batch
 * upload definition (CreateBatchUploadDefinitionFromFileAction); the file goes into the form's
 * directory of the attachments of new objects.
 */
public class ImportBatchUploadDefinitionForm extends BaseForm
{
    private final SelectControl _objectClassName;

    public ImportBatchUploadDefinitionForm()
    {
        setTitle(Message.CREATE_DEFINITION.args(Message.BATCH_UPLOAD_DEFINITION));
        _objectClassName = BatchUploadDefinitionForm.createBusinessObjectControl();
        addControl(_objectClassName);
        try
        {
            String directory = getAttachmentsDirectory(BatchUploadDefinition.DEFINITION.newInstance());
            addControl(FileControlFactory.getInstance().createFileControl(Message.FILE_ATTACHMENTS, true, directory, null, FormMode.EDIT));
        }
        catch (FileException e)
        {
            throw new RMRuntimeException(e);
        }
        setMode(FormMode.EDIT);
    }

    /**
     * @return the control of the business object; its value is the class name
     */
    public SelectControl getObjectClassNameCtrl()
    {
        return _objectClassName;
    }
}
