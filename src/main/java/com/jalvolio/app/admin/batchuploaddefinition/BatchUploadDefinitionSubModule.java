/*
 * Lists the batch upload definitions in a table sub-module of a module, and shows its rows in a
 * BatchUploadDefinitionTable.
 */
package com.jalvolio.app.admin.batchuploaddefinition;

import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;
import com.jalvolio.ui.table.BaseTable;

/**
 * The sub-module listing the batch upload definitions.
 */
public class BatchUploadDefinitionSubModule extends TableSubModule
{
    public BatchUploadDefinitionSubModule(ModuleWithSubModules module)
    {
        super(module, BatchUploadDefinition.DEFINITION);
    }

    @Override
    protected BaseTable createTable()
    {
        // That table opens a saved definition in its processor's form and a new one in the shared
        // form.
        return new BatchUploadDefinitionTable();
    }
}
