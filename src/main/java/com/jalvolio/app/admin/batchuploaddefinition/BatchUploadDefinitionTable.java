package com.jalvolio.app.admin.batchuploaddefinition;

import com.jalvolio.batch.BatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.log.Logger;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ClassUtil;

/**
 * The table of the batch upload definitions, from which they can be exported (ExportAction).
 */
public class BatchUploadDefinitionTable extends BaseTable
{
    private static final Logger s_log = Logger.getLogger(BatchUploadDefinitionTable.class.getName());

    public BatchUploadDefinitionTable()
    {
        super(BatchUploadDefinition.DEFINITION);
    }

    /**
     * A saved definition opens in the form of its processor
     * ({@link BatchProcessor#createUploadDefinitionForm()}), a new one in the form the processors'
     * forms extend, where choosing the processor gives it the processor's default columns and the
     * data source shows once the business object chosen has one.
     */
    @Override
    protected BaseForm createDefaultForm(Persistent object)
    {
        BaseForm form = null;
        String processor = ((BatchUploadDefinition) object).getDefinitionType();
        if (object.isSaved() && processor != null)
        {
            try
            {
                form = ((BatchProcessor) ClassUtil.newInstance(processor)).createUploadDefinitionForm();
            }
            catch (RMException e)
            {
                s_log.error(e);
            }
        }
        if (form == null)
        {
            form = new com.jalvolio.app.mdm.batch.BatchUploadDefinitionForm();
        }
        form.setObject(object);
        form.setMode(FormMode.VIEW);
        return form;
    }
}
