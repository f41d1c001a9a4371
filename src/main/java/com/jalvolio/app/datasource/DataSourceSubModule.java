package com.jalvolio.app.datasource;

import com.jalvolio.model.DataSource;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;

/**
 * The sub-module of the data sources, listed by the table the metadata gives them.
 */
public class DataSourceSubModule extends TableSubModule
{
    /**
     * Creates the sub-module.
     *
     * @param module the module of the sub-module
     */
    public DataSourceSubModule(ModuleWithSubModules module)
    {
        super(module, DataSource.DEFINITION);
    }
}
