package com.jalvolio.app.applicationaccount;

import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;

/**
 * The sub-module of the application accounts, listed by the table the metadata gives them.
 */
public class ApplicationAccountSubModule extends TableSubModule
{
    /**
     * Creates the sub-module.
     *
     * @param module the module of the sub-module
     */
    public ApplicationAccountSubModule(ModuleWithSubModules module)
    {
        super(module, ApplicationAccount.DEFINITION);
    }
}
