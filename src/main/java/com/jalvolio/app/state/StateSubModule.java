package com.jalvolio.app.state;

import com.jalvolio.model.State;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;

/**
 * The sub-module of the states, listed by the table the metadata gives them.
 */
public class StateSubModule extends TableSubModule
{
    /**
     * Creates the sub-module.
     *
     * @param module the module of the sub-module
     */
    public StateSubModule(ModuleWithSubModules module)
    {
        super(module, State.DEFINITION);
    }
}
