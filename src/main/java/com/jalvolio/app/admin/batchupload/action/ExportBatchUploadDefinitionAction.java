package com.jalvolio.app.admin.batchupload.action;

import com.jalvolio.app.admin.group.ExportAction;
import com.jalvolio.model.BatchUploadDefinition;

/**
 * Exports the batch upload definitions selected, or the one of the form, as XML.
 */
public class ExportBatchUploadDefinitionAction extends ExportAction
{
    public ExportBatchUploadDefinitionAction()
    {
        super(BatchUploadDefinition.DEFINITION);
    }
}
