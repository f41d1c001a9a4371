package com.jalvolio.app.admin.batchuploaddefinition;

import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.ui.table.BaseTable;

/**
 * The table of the batch upload definitions, from which they can be exported (ExportAction).
 */
public class BatchUploadDefinitionTable extends BaseTable
{
    public BatchUploadDefinitionTable()
    {
        super(BatchUploadDefinition.DEFINITION);
    }
}
