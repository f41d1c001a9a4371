package com.jalvolio.app.user;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;

/**
 * The Users sub-module: the table of the users the current user may see (the table the metadata
 * gives the application users, such as {@link ApplicationUserTable}), their queries, the users
 * viewed recently and a search.
 */
public class ApplicationUserSubModule extends TableSubModule
{
    /**
     * Creates the sub-module.
     *
     * @param module the module of the sub-module
     */
    public ApplicationUserSubModule(ModuleWithSubModules module)
    {
        super(module, ApplicationUser.DEFINITION);
        setLabel(Message.USERS);
        setIconName("user");
    }
}
