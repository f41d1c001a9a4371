/*
 * Adds program-level rights to the project manager role: program CRUD, the close and start program
 * actions, and a program sub module as the default view. The supplier add and remove actions are
 * granted again at construction.
 */
package com.jalvolio.app.security.role.pm;

import com.jalvolio.app.module.ProgramManagementModule;
import com.jalvolio.app.pm.program.ProgramSubModule;
import com.jalvolio.app.pm.program.action.CloseProgramAction;
import com.jalvolio.app.pm.program.action.StartProgramAction;
import com.jalvolio.app.pm.supplier.AddSuppliersToTaskAction;
import com.jalvolio.app.pm.supplier.RemoveSuppliersFromTaskAction;
import com.jalvolio.model.pm.Program;

public class ProgramManagerRole extends ProjectManagerRole
{

    public ProgramManagerRole()
    {
        this("Program Manager");
    }

    /**
     * Takes the role name so that a subclass such as ProgramAdministratorRole can pass its own
     * name up the constructor chain.
     */
    protected ProgramManagerRole(String name)
    {
        super(name);
        ProgramManagementModule ppm = new ProgramManagementModule();
        setDefaultSubModule(new ProgramSubModule(ppm));
        setDefaultApplications("PGM");
        grantDataAction(new AddSuppliersToTaskAction());
        grantDataAction(new RemoveSuppliersFromTaskAction());
    }

    @Override
    protected void grantPrograms()
    {
        super.grantPrograms();
        grantCRUD(Program.DEFINITION);
        grantDataAction(new CloseProgramAction());
        grantDataAction(new StartProgramAction());
    }

}
