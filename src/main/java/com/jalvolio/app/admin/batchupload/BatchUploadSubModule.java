/*
 * A table sub-module listing the batch uploads inside the given module.
 */
package com.jalvolio.app.admin.batchupload;

import com.jalvolio.model.BatchUpload;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;

/**
 * The sub-module listing the batch uploads.
 */
public class BatchUploadSubModule extends TableSubModule
{
    public BatchUploadSubModule(ModuleWithSubModules module)
    {
        // The table is built on the batch upload definition.
        super(module, BatchUpload.DEFINITION);
    }
}
