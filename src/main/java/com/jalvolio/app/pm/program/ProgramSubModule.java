package com.jalvolio.app.pm.program;

import com.jalvolio.model.pm.Program;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;

/**
 * Table sub-module for the programs of the program management module.
 */
public class ProgramSubModule extends TableSubModule
{
    public ProgramSubModule(ModuleWithSubModules module)
    {
        super(module, Program.DEFINITION);
    }
}
