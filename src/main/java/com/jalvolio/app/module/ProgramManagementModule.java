/*
 * Assembles the program management module from five sub-modules: dedicated sub-modules for
 * programs, projects and tasks, followed by generic table views of contracts and requisitions.
 */
package com.jalvolio.app.module;

import com.jalvolio.app.pm.program.ProgramSubModule;
import com.jalvolio.app.pm.project.ProjectSubModule;
import com.jalvolio.app.pm.task.TaskSubModule;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.model.pm.Requisition;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.table.TableSubModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The program management module: programs, projects and tasks, and the contracts and requisitions
 * its roles let read.
 */
public class ProgramManagementModule extends ModuleWithSubModules
{
    public ProgramManagementModule()
    {
        super(MessagePGM.PROGRAM_MANAGEMENT, MessagePGM.PROGRAM_MANAGEMENT, "program", 225);
    }

    @Override
    protected List<SubModule> createSubModules()
    {
        // A fresh list on every call, with its entries in the order they are added here.
        List<SubModule> subModules = new ArrayList<SubModule>();
        subModules.add(new ProgramSubModule(this));
        subModules.add(new ProjectSubModule(this));
        subModules.add(new TaskSubModule(this));
        // Contracts and requisitions have no sub-module class of their own; TableSubModule builds
        // a table view from each definition.
        subModules.add(new TableSubModule(this, Contract.DEFINITION));
        subModules.add(new TableSubModule(this, Requisition.DEFINITION));
        return subModules;
    }
}
