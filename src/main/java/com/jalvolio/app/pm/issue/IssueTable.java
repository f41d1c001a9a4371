/*
 * Shows issues in a status table and keeps the issue tabs of the related program, project,
 * milestone and task forms in step with it. When placed in a tab, the table drops the columns
 * fixed by the containing form and listens to its own events. Deletes and table changes refresh
 * the issue tabs above the container. Deletes also refresh the tabs of the deleted issue's task,
 * milestone or project below it.
 */
package com.jalvolio.app.pm.issue;

import com.jalvolio.app.pm.StatusTable;
import com.jalvolio.app.pm.milestone.MilestoneForm;
import com.jalvolio.app.pm.project.ProjectForm;
import com.jalvolio.app.pm.task.TaskForm;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.model.pm.Issue;
import com.jalvolio.model.pm.Milestone;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.FormUtil;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.table.BaseTableEvent;
import com.jalvolio.ui.table.BaseTableListener;

public class IssueTable extends StatusTable implements BaseTableListener
{
	public IssueTable()
	{
		super(Issue.DEFINITION, Issue.STATUS);
		
		addColumn(Issue.PROJECT);
		addColumn(Issue.MILESTONE);
		addColumn(Issue.TASK);
		addColumn(Issue.NAME, true);
		addColumn(Issue.DESCRIPTION);
		addColumn(Issue.CREATION_DATE);
		addColumn(Issue.RAISED_BY);
		addColumn(Issue.PLANNED_MITIGATION);
		addColumn(Issue.SEVERITY);
		addColumn(Issue.TYPE);
		addColumn(Issue.STATUS);
		
	}
	
	public void setRelatedTableTab(RelatedTableTab tab)
	{
		super.setRelatedTableTab(tab);
		
		// A task form hides the project, milestone and task columns, because every row shares all
		// three.
		if(tab.getForm() instanceof ProjectForm)
		{
			removeColumn(Issue.PROJECT);
		}
		else if(tab.getForm() instanceof MilestoneForm)
		{
			removeColumn(Issue.PROJECT);
			removeColumn(Issue.MILESTONE);
		}
		else if(tab.getForm() instanceof TaskForm)
		{
			removeColumn(Issue.PROJECT);
			removeColumn(Issue.MILESTONE);
			removeColumn(Issue.TASK);
		}
		
		addListener(this);
	}
	
	/**
	 * Walks up from the container and refreshes the issue tabs above it; for example, a task
	 * refreshes its program, project and milestone. The task and milestone branches read the
	 * project's program directly, so they expect a project.
	 */
	private void updateAncestorRelatedTabTables(Persistent container)
	{
		if(container instanceof Task)
		{
			Task task = (Task)container;
			Milestone milestone = task.getMilestone();
			Project project = task.getProject();
			Program program = project.getProgram();
			
			FormUtil.updateRelatedTabTable(program, Program.ISSUES);
			FormUtil.updateRelatedTabTable(project, Project.ISSUES);
			FormUtil.updateRelatedTabTable(milestone, Milestone.ISSUES);
		}
		else if(container instanceof Milestone)
		{
			Milestone milestone = (Milestone)container;
			Project project = milestone.getProject();
			Program program = project.getProgram();
			
			FormUtil.updateRelatedTabTable(program, Program.ISSUES);
			FormUtil.updateRelatedTabTable(project, Project.ISSUES);
		}
		else if(container instanceof Project)
		{
			Project project = (Project)container;
			Program program = project.getProgram();
			
			FormUtil.updateRelatedTabTable(program, Program.ISSUES);
		}
	}
	
	public void doDelete(Persistent object) throws ValidationException, PersistenceException
	{
		// Resolves the chain before deleting, preferring the nearest link. With a task, the
		// milestone and project come from the task. Without a task but with a milestone, the
		// project comes from the milestone. Otherwise both come from the issue, and the program
		// comes from the project when there is one.
		Issue issue = (Issue)object;
		Task task = issue.getTask();
		Milestone milestone = task != null ? task.getMilestone() : issue.getMilestone();
		Project project = task != null ? task.getProject() : (milestone != null ? milestone.getProject() : issue.getProject());
		Program program = project != null ? project.getProgram() : issue.getProgram();
		
		super.doDelete(object);
		
		// Each level that is present drops the issue, and missing levels are skipped.
		if(task != null)
		{
			task.removeIssue(issue);
		}
		
		if(milestone != null)
		{
			milestone.removeIssue(issue);
		}
		
		if(project != null)
		{
			project.removeIssue(issue);
		}
		
		if(program != null)
		{
			program.removeIssue(issue);
		}
		
		Persistent container = getRelatedTableTab().getForm().getObject();
		
		updateAncestorRelatedTabTables(container);

		// Refreshes the levels below the container. From a project form these are the milestone
		// and task tabs; a task container leaves nothing below to refresh.
		if(container instanceof Milestone)
		{
			FormUtil.updateRelatedTabTable(task, Task.ISSUES);
		}
		else if(container instanceof Project)
		{
			FormUtil.updateRelatedTabTable(milestone, Milestone.ISSUES);
			FormUtil.updateRelatedTabTable(task, Task.ISSUES);
		}
		else if(container instanceof Program)
		{
			FormUtil.updateRelatedTabTable(project, Project.ISSUES);
			FormUtil.updateRelatedTabTable(milestone, Milestone.ISSUES);
			FormUtil.updateRelatedTabTable(task, Task.ISSUES);
		}
	}

	public void tableChanged(BaseTableEvent e)
	{
		// Table changes refresh only upward; unlike doDelete, nothing below the container is
		// refreshed.
		Persistent container = getRelatedTableTab().getForm().getObject();

		updateAncestorRelatedTabTables(container);
	}	
	
	/**
	 * The remaining listener callbacks take no action.
	 */
	public void tableStyleChanged(BaseTableEvent e)
	{
	}

	public void selectionChanged(BaseTableEvent e)
	{
	}

	public void actionPerformed(BaseTableEvent e)
	{
	}

	public void newObjectCreated(Persistent object)
	{
	}
}
