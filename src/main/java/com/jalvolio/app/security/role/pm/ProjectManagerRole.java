/*
 * Extends the participant role with project and task-rule CRUD, task CRUD with the rule, assign
 * and supplier actions, project scheduling and cloning, and a default project sub module. The
 * constructor also restricts the application users the role sees to internal users in permitted
 * organizations who have the PGM application enabled. grantProjectOperations and grantTaskRules do
 * not call super, so the participant's version, which revokes project create, is not run for this
 * role.
 */
package com.jalvolio.app.security.role.pm;

import com.jalvolio.app.gateway.GatewayRuntimeParameter;
import com.jalvolio.app.module.ProgramManagementModule;
import com.jalvolio.app.pm.project.ProjectSubModule;
import com.jalvolio.app.pm.project.action.ScheduleProjectAction;
import com.jalvolio.app.pm.supplier.AddSuppliersToTaskAction;
import com.jalvolio.app.pm.supplier.RemoveSuppliersFromTaskAction;
import com.jalvolio.app.pm.task.action.AddReplaceTaskRuleAction;
import com.jalvolio.app.pm.task.action.AssignTaskAction;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Task;
import com.jalvolio.model.pm.TaskRule;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.action.CloneAction;

public class ProjectManagerRole extends ProjectParticipantRole
{

    public ProjectManagerRole()
    {
        this("Project Manager");
    }

    protected ProjectManagerRole(String name)
    {
        super(name);
        grantDataAction(new CloneAction(Project.DEFINITION));
        ProgramManagementModule ppm = new ProgramManagementModule();
        setDefaultSubModule(new ProjectSubModule(ppm));
        setDefaultApplications("PGM");
        
        // A user passes this test when their organization id is in the USER_INTERNAL_ORG_IDS
        // runtime parameter list.
        Expression peersAndSubordinates = ApplicationUser.organization().id().isContainedIn(GatewayRuntimeParameter.USER_INTERNAL_ORG_IDS);
        Expression enabledForPGM = ApplicationUser.applications().enabled().isEqualTo(Boolean.TRUE).and(ApplicationUser.applications().name().isEqualTo("PGM"));
        // A user must pass all three tests: type Internal_User, an organization in that list, and
        // an enabled application named PGM. The results sort by display name, ascending.
        ObjectQuery<com.jalvolio.model.ApplicationUser> internalUsers = ApplicationUser.select().where(ApplicationUser.TYPE.isEqualTo(ApplicationUser.UserType.Internal_User.name()).and(peersAndSubordinates).and(enabledForPGM)).orderBy(ApplicationUser.DISPLAY_NAME,SortDirection.ASCENDING);
        internalUsers.setName(MessageVSM.INTERNAL_USERS);
        setRowLevelSecurity(internalUsers);
    }
    
    @Override
    protected void grantProjectOperations()
    {
        grantCRUD(Project.DEFINITION);
    }

    @Override
    protected void grantProjects()
    {
        super.grantProjects();
        grantDataAction(new ScheduleProjectAction());
    }
    
    @Override
    protected void grantTasks()
    {
        super.grantTasks();
        grantCRUD(Task.DEFINITION);
        grantDataAction(new AddReplaceTaskRuleAction());
        grantDataAction(new AssignTaskAction());
        grantDataAction(new AddSuppliersToTaskAction());
        grantDataAction(new RemoveSuppliersFromTaskAction());
    }

    @Override
    protected void grantTaskRules()
    {
        grantCRUD(TaskRule.DEFINITION);
    }


}
