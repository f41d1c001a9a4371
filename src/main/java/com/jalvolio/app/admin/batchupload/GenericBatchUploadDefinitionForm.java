package com.jalvolio.app.admin.batchupload;

import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.batch.BatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.util.ClassUtil;

import java.util.LinkedHashSet;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The form of the definitions of the batch processors: choosing the processor of a new definition
 * gives it the processor's business object and default columns. It shows the controls one
 * processor adds, the batch size of the processors that commit their rows in batches, and needs
 * the data source the rows need.
 */
public class GenericBatchUploadDefinitionForm extends BatchUploadDefinitionForm
{
    private static final Logger s_log = Logger.getLogger(GenericBatchUploadDefinitionForm.class.getName());

    private static final Attribute BATCH_SIZE = BatchUploadDefinition.DEFINITION.getAttribute("batchSize");

    private final FormControl _batchSize;

    /** The form of the processor chosen for a new definition: it tells the data source its rows need */
    private GenericBatchUploadDefinitionForm _processorForm;

    public GenericBatchUploadDefinitionForm()
    {
        getBatchDefinitionProcessorControl().addActionListener(new BaseActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                processorChanged();
            }
        });
        _batchSize = addControl(BATCH_SIZE);
        _batchSize.setVisible(false);
    }

    /*
     * Gives a new definition the business object and default columns of the processor chosen
     */
    private void processorChanged()
    {
        BatchUploadDefinition definition = (BatchUploadDefinition) getObject();
        Object className = getBatchDefinitionProcessorControl().getValue();
        if (className == null || definition == null || definition.isSaved())
        {
            return;
        }
        try
        {
            BatchProcessor processor = (BatchProcessor) ClassUtil.newInstance((String) className);
            BatchUploadDefinitionForm processorForm = processor.createUploadDefinitionForm();
            _processorForm = processorForm instanceof GenericBatchUploadDefinitionForm ? (GenericBatchUploadDefinitionForm) processorForm : null;
            if (processor.getBusinessObjectDefinition() != null)
            {
                setBusinessObject(processor.getBusinessObjectDefinition());
            }
            if (definition.getColumnDefinitions().isEmpty())
            {
                definition.setColumnDefinitions(new LinkedHashSet<>(processor.getDefaultColumns()));
                getRelatedTab(BatchUploadDefinition.COLUMN_DEFINITIONS).setObject(definition);
            }
        }
        catch (RMException e)
        {
            s_log.error(e);
        }
    }

    /**
     * Shows a control of the processor of the definition, whose value the subclass applies.
     *
     * @param ctrl the control
     */
    protected void addProcessorSpecificControl(FormControl ctrl)
    {
        addControl(ctrl);
    }

    /**
     * Shows the batch size, for processors that commit their rows in batches of that size.
     *
     * @param enableBatchCommits whether the processor does
     */
    public void setEnableBatchCommits(boolean enableBatchCommits)
    {
        _batchSize.setVisible(enableBatchCommits);
    }

    /**
     * @return the business object the lookup columns of the rows reference (Address rows name
     *         their Supplier), null if none; for a new definition, what its processor's form says
     */
    protected BusinessObjectDefinition getReferenceBusinessObjectDefinition()
    {
        return _processorForm == null ? null : _processorForm.getReferenceBusinessObjectDefinition();
    }

    /**
     * @return whether the definition needs a data source: for a new definition what its
     *         processor's form says, by default when the business object its rows reference has one
     */
    protected boolean hasDataSource()
    {
        if (_processorForm != null)
        {
            return _processorForm.hasDataSource();
        }
        BusinessObjectDefinition reference = getReferenceBusinessObjectDefinition();
        return reference != null && reference.isAttributeDefined("dataSource");
    }

    /**
     * Refuses a definition without the data source it needs.
     */
    @Override
    protected void validateObject() throws ValidationException
    {
        super.validateObject();
        if (hasDataSource() && ((BatchUploadDefinition) getObject()).getDataSource() == null)
        {
            throw new ValidationException(Message.YOU_MUST_SUPPLY_A_VALUE_FOR_OBJECT.args(BatchUploadDefinition.DATA_SOURCE.getFormLabel()));
        }
    }
}
