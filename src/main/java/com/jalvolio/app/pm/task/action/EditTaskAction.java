/*
 * Offers editing of tasks only while their status is neither "Closed" nor "Complete", and takes
 * the action away from project participants looking at tasks not assigned to them.
 */
package com.jalvolio.app.pm.task.action;

import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.action.EditAction;

public class EditTaskAction extends EditAction
{
	public EditTaskAction()
   {
		super(Task.DEFINITION);
      Expression notClosed = Task.STATUS.isNotEqualTo("Closed");
      Expression notComplete=Task.STATUS.isNotEqualTo("Complete");
      // Both conditions must hold, so either status rules the task out.
      setBaseRule(notClosed.and(notComplete));
   }

	public void resetState()
	{
		super.resetState();
		// With no form there is no task to check, so the inherited state stands.
		if (getForm() != null)
		{
			Task task = (Task) getForm().getObject();
			ApplicationUser loggedInUser = (ApplicationUser) ApplicationUser.getInstance();
			ApplicationUser assignedUser = task.getAssignedUser();
			// The users are compared by id. A "Project Participant" who fails this
			// check gets the action disabled and hidden.
			if(assignedUser == null || !assignedUser.getId().equals(loggedInUser.getId()))
			{
				// Users without this role keep the inherited state even for unassigned tasks or
				// tasks of others.
				if(loggedInUser.getGrantedRoles().contains("Project Participant"))
				{
					setEnabled(false);
					setVisible(false);
				}
			}
		}
	}
}
