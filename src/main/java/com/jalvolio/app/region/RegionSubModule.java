package com.jalvolio.app.region;

import com.jalvolio.model.Region;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;

/**
 * The sub-module of the regions, listed by the table the metadata gives them.
 */
public class RegionSubModule extends TableSubModule
{
    /**
     * Creates the sub-module.
     *
     * @param module the module of the sub-module
     */
    public RegionSubModule(ModuleWithSubModules module)
    {
        super(module, Region.DEFINITION);
    }
}
