package com.jalvolio.app.admin.batchuploaddefinition;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.job.JobCatalog;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.Type;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.SelectControl;

/**
 * The form of a batch upload definition: its name, its processor (the definition type, one of the
 * processors listed in the resources {@value #PROCESSORS}), the business object it loads, how its
 * files are laid out, and its columns.
 */
public class BatchUploadDefinitionForm extends BaseForm
{
    /** The name of the lists of batch processors on the class path. */
    public static final String PROCESSORS = "com/jalvolio/batch/processors.txt";

    /** The control of the business object loaded; its value is the class name. */
    protected final SelectControl _businessObject;

    private final SelectControl _processor = new SelectControl(MessageAdministration.DEFINITION_TYPE, true);

    public BatchUploadDefinitionForm()
    {
        super(BatchUploadDefinition.DEFINITION);
        addGroup(MessageAdministration.BATCH_UPLOAD, 2);
        addControl(BatchUploadDefinition.DEFINITION_NAME).setRequired(true);
        for (String className : JobCatalog.readClassNames(PROCESSORS))
        {
            _processor.addOption(className, new Message(MetadataManager.toWords(className.substring(className.lastIndexOf('.') + 1))));
        }
        addControl(BatchUploadDefinition.DEFINITION_TYPE, _processor);
        _businessObject = createBusinessObjectControl();
        addControl(BatchUploadDefinition.OBJECT_CLASS_NAME, _businessObject);
        addControl(BatchUploadDefinition.POSITIONAL);
        addControl(BatchUploadDefinition.FIXED_WIDTH);
        addControl(BatchUploadDefinition.AUTO_CREATE_PARENT_ENTITIES);
        addControl(BatchUploadDefinition.SKIP_REQUIRED_FIELDS_VALIDATION);
        addControl(com.jalvolio.model.mdm.BatchUploadDefinition.INSERT_ONLY);
        addControl(BatchUploadDefinition.ADDITIONAL_PARAMETERS);
        addSubclassControls();
        addRelatedTab(BatchUploadDefinition.COLUMN_DEFINITIONS);
    }

    /**
     * Creates the control choosing a business object a definition may load (those the metadata
     * marks batch-uploadable); its value is the class name.
     *
     * @return the control
     */
    public static SelectControl createBusinessObjectControl()
    {
        SelectControl control = new SelectControl(BatchUploadDefinition.OBJECT_CLASS_NAME.getFormLabel(), true);
        MetadataManager mm = MetadataManager.getInstance();
        for (int i = 0; i < mm.getTypeCount(); i++)
        {
            Type type = mm.getType(i);
            if (type instanceof BusinessObjectDefinition && ((BusinessObjectDefinition<?>) type).isBatchUploadable())
            {
                control.addOption(type.getClassName(), type.getName());
            }
        }
        return control;
    }

    /**
     * Adds the controls of a subclass, before the columns; called by the constructor.
     */
    protected void addSubclassControls()
    {
    }

    /**
     * @return the control of the processor of the definition; its value is the class name
     */
    protected SelectControl getBatchDefinitionProcessorControl()
    {
        return _processor;
    }

    /**
     * Chooses the business object the definition loads.
     *
     * @param bod its definition
     */
    protected void setBusinessObject(BusinessObjectDefinition bod)
    {
        _businessObject.setValue(bod.getClassName());
    }
}
