/*
 * Lists projects with name, description, type, program, dates and status on a status table. The
 * program search field uses a select control in place of the default. Inside a program form's
 * related tab, the program column is dropped, and for a Closed program the insert action is
 * removed. Deleting is refused with an error dialog if any selected project is neither unscheduled
 * nor closed.
 */
package com.jalvolio.app.pm.project;

import com.jalvolio.app.pm.StatusTable;
import com.jalvolio.app.pm.program.ProgramForm;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Project;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.form.control.FormControl;

import java.util.List;

public class ProjectTable extends StatusTable
{
	
	public ProjectTable()
	{
		super(Project.DEFINITION, Project.STATUS);
		addColumn(Project.NAME, true);
		addColumn(Project.DESCRIPTION);
		addColumn(Project.TYPE);
		addColumn(Project.PROGRAM);
		addColumn(Project.START_DATE);
		addColumn(Project.SCHEDULED_END_DATE);	
		addColumn(Project.STATUS);
	}
	
	@Override
	public FormControl createSearchControl(Attribute attribute)
	{
		if (attribute == Project.PROGRAM)
		{
			return attribute.createControl(ControlType.SELECT);
		}
		else
		{
			return super.createSearchControl(attribute);
		}
	}
	

	@Override
	public void setRelatedTableTab(RelatedTableTab tab)
	{
		// These column and action changes are made before the tab is handed to the parent.
		if (tab.getForm() instanceof ProgramForm)
		{
			removeColumn(Project.PROGRAM);
			Program program = (Program) tab.getForm().getObject();
			// The status is compared to the exact string Closed, so programs in any other status
			// keep the insert action.
			if (program != null && program.getStatus().equals("Closed")) 
					removeInsertAction();
		}
		super.setRelatedTableTab(tab);
	}

	@Override
	public void doPromptDelete()
	{
		List<Persistent> objectsToDelete = getSelectedObjects();
		// The first project not in unscheduled or closed state aborts the whole delete with one
		// dialog, even if other selected projects qualify; an empty selection goes straight to the
		// parent prompt.
		for (Persistent obj : objectsToDelete)
		{
			Project project = (Project) obj;
			if (project.isUnscheduled() || project.isClosed())
			{}
			else
			{
				new MessageDialog(Message.ERROR, MessagePGM.CAN_ONLY_DELETE_PROJECTS_IN_UNSCHEDULED_OR_CLOSED_STATE, Buttons.OK).setVisible(true);
				return ;
			}
		}
		super.doPromptDelete();
	}
    
}
