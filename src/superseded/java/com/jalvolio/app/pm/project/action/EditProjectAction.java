package com.jalvolio.app.pm.project.action;

import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.pm.Project;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.action.EditAction;

/**
 * Edit action hidden for closed or complete projects, and for project participants who did not
 * create the project.
 */
public class EditProjectAction extends EditAction {
    /**
     * Instantiates a new edit action.
     */
    public EditProjectAction() {
        super(Project.DEFINITION);

        Expression notClosed = Project.STATUS.isNotEqualTo("Closed");
        Expression notComplete = Project.STATUS.isNotEqualTo("Complete");

        setBaseRule(notClosed.and(notComplete));
    }

    /**
     * Called by the menu or busy interface to allow the data action to poll the to see if it should
     * be enabled. If the action remains enable, the state of the disaplay attributes are evaluated.
     */
    @Override
    public void resetState() {
        // The base state is set first, so the participant check below can override it.
        super.resetState();

        // Only a form has a single project to check. In a table only the base rule applies.
        if (getForm() != null) {
            Project project = (Project) getForm().getObject();

            ApplicationUser actor = (ApplicationUser) ApplicationUser.getInstance();
            ApplicationUser projectOwner = project.getCreatedBy();

            if (actor != projectOwner) {
                // Only users holding the Project Participant role lose the action here. Other
                // users keep the state that super.resetState() set.
                if (actor.getGrantedRoles().contains("Project Participant")) {
                    setEnabled(false);
                    setVisible(false);
                }
            }
        }
    }
}
