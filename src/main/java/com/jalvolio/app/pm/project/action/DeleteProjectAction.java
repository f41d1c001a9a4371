/*
 * Limits who may delete a project: Program Administrators always, managers and participants only
 * under extra conditions on the project.
 */
package com.jalvolio.app.pm.project.action;

import com.jalvolio.app.gateway.GatewayRuntimeParameter;
import com.jalvolio.model.pm.Project;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.Operator;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.DeleteAction;

public class DeleteProjectAction extends DeleteAction {

	public DeleteProjectAction() {
		super(Project.DEFINITION);

		Expression isProgramAdmin = new Expression(GatewayRuntimeParameter.USER_ROLES, Operator.CONTAINS, "Program Administrator");

		Expression isProgramManager = new Expression(GatewayRuntimeParameter.USER_ROLES, Operator.CONTAINS, "Program Manager");
		Expression isProjectManager = new Expression(GatewayRuntimeParameter.USER_ROLES, Operator.CONTAINS, "Project Manager");
		Expression isManager = isProgramManager.or(isProjectManager);

		Expression isProjectPaticipant = new Expression(GatewayRuntimeParameter.USER_ROLES, Operator.CONTAINS, "Project Participant");
		Expression notClosed = Project.STATUS.isNotEqualTo("Closed");
		Expression isOwner = Project.OWNER.isEqualTo(RuntimeParameter.USER);
		Expression isCreatedBy = Project.CREATED_BY.isEqualTo(RuntimeParameter.USER);
		Expression isOwnerCreatedBy = isOwner.or(isCreatedBy);

		// Program Administrator passes regardless of status; a Program or Project Manager needs a
		// project that is not Closed; a Project Participant needs a project that is not Closed and
		// that they own or created. For example, a participant who created a project owned by
		// someone else may delete it while it is open.
		setBaseRule(isProgramAdmin.or(isManager.and(notClosed)).or(isProjectPaticipant.and(isOwnerCreatedBy).and(notClosed)));
	}
}
