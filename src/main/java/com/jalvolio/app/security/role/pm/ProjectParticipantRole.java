/*
 * Sets up the base project role. It grants the program management module and makes it the default,
 * makes tasks the default sub module, adds the supplier add and remove actions, and lets the
 * holder read and update projects but not create them.
 */
package com.jalvolio.app.security.role.pm;

import com.jalvolio.app.module.ProgramManagementModule;
import com.jalvolio.app.pm.supplier.AddSuppliersToTaskAction;
import com.jalvolio.app.pm.supplier.RemoveSuppliersFromTaskAction;
import com.jalvolio.app.pm.task.TaskSubModule;
import com.jalvolio.model.pm.Project;

public class ProjectParticipantRole extends ProjectManagementBaseRole
{

    public ProjectParticipantRole()
    {
        this("Project Participant");
    }

    protected ProjectParticipantRole(String name)
    {
        super(name);
        ProgramManagementModule ppm = new ProgramManagementModule();
        grantModule(ppm);
        setDefaultModule(ppm);
        setDefaultSubModule(new TaskSubModule(ppm));
        setDefaultApplications("PGM");
        grantDataAction(new AddSuppliersToTaskAction());
        grantDataAction(new RemoveSuppliersFromTaskAction());
    }

    @Override
    protected void grantProjectOperations()
    {
        grantReadUpdate(Project.DEFINITION);
        // Create is revoked after the read/update grant so that it stays off even if an earlier
        // grant allowed it.
        revokeCreate(Project.DEFINITION);
    }

}
