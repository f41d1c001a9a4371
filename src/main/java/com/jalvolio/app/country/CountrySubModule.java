package com.jalvolio.app.country;

import com.jalvolio.model.Country;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;

/**
 * The sub-module of the countries, listed by the table the metadata gives them.
 */
public class CountrySubModule extends TableSubModule
{
    /**
     * Creates the sub-module.
     *
     * @param module the module of the sub-module
     */
    public CountrySubModule(ModuleWithSubModules module)
    {
        super(module, Country.DEFINITION);
    }
}
