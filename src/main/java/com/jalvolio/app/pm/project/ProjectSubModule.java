package com.jalvolio.app.pm.project;

import com.jalvolio.model.pm.Project;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;

/**
 * Table sub-module for the projects of the program management module.
 */
public class ProjectSubModule extends TableSubModule
{
    public ProjectSubModule(ModuleWithSubModules module)
    {
        super(module, Project.DEFINITION);
    }
}
