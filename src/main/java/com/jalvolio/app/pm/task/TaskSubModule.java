package com.jalvolio.app.pm.task;

import com.jalvolio.model.pm.Task;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;

/**
 * Table sub-module for the tasks of the program management module.
 */
public class TaskSubModule extends TableSubModule
{
    public TaskSubModule(ModuleWithSubModules module)
    {
        super(module, Task.DEFINITION);
    }
}
