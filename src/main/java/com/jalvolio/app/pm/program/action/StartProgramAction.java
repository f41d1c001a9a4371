/*
 * Starts the selected Unscheduled programs. Each program is refreshed and checked: it must have at
 * least one project. Among its projects that are not logically deleted, none may lack tasks or
 * hold unassigned tasks. All failing project names are gathered into one validation error.
 * Otherwise the program is started, tracked and committed, its status change is recorded and
 * workflows are triggered. After the loop the action refreshes and shows a success dialog; any
 * RMException is logged and shown instead.
 */
package com.jalvolio.app.pm.program.action;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.log.Logger;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nextapp.echo2.app.event.ActionEvent;

public class StartProgramAction extends DataAction
{
	private static final Logger s_log = Logger.getLogger(StartProgramAction.class.getName());

	public StartProgramAction()
	{
		super(Program.DEFINITION, Message.START, Message.START, BaseImage.getImage(
				ResourcePath.IMAGE_ICON, "start"), false, true);
		setBaseRule(Program.STATUS.isEqualTo("Unscheduled"));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// A failing program stops the loop; programs earlier in the selection are already
			// started and committed, and the success dialog is skipped.
			for (Persistent object : getSelectedObjects())
			{
				startProgram((Program) object);
			}
			this.refresh();
			new MessageDialog(MessagePGM.OBJECT_STARTED.args(
					Program.DEFINITION.getName()), MessagePGM.OBJECT_STARTED.args(
					Program.DEFINITION.getName()), Buttons.OK).setVisible(true);
		}
		catch (RMException ex)
		{
			s_log.error(ex);
			new MessageDialog(Message.ERROR, ex.getReason(), Buttons.OK).setVisible(true);
		}
	}

	private void startProgram(Program program) throws RMException
	{
		// Read before refresh() and start(), so the in-memory status is what field tracking later
		// records as the old value.
		String oldStatus = program.getStatus();
		program.refresh();
		// A program with no projects is rejected with this one message, without the per-project
		// checks.
		if (program.getProjectCount() == 0)
		{
			throw new ValidationException(
					MessagePGM.PROGRAM_CANNOT_BE_STARTED_NO_PROJECTS);
		}
		else
		{
			// ensure that a non-deleted project has at least one task (and also
			// ensure that no tasks in the project are unassigned)
			List<String> projectsWithNoTasks = new ArrayList<String>();
			// Keyed by project name, so two distinct projects with the same name also collapse
			// into one entry.
			Set<String> projectsWithUnassignedTasks = new HashSet<String>(); // Set
			// so
			// we
			// don't
			// get
			// duplicate
			// values
			Project[] projects = program.getProjects();
			for (Project project : projects)
			{
				if (!project.isLogicallyDeleted())
				{
					if (project.getTaskCount() == 0)
					{
						projectsWithNoTasks.add(project.getName());
					}
					Set<Task> tasks = project.getTasks();
					for (Task task : tasks)
					{
						if (task.isUnassigned())
						{
							projectsWithUnassignedTasks.add(project.getName());
						}
					}
				}
			}
			// The general heading is always the first entry, so a size above one means at least
			// one specific failure; for example one project with no tasks gives two messages and
			// the start is refused.
			ArrayList<Message> failureMessages = new ArrayList<Message>();
			failureMessages.add(MessagePGM.PROGRAM_CANNOT_BE_STARTED);
			if (!projectsWithNoTasks.isEmpty())
			{
				String message = StringUtil.formatMessage(projectsWithNoTasks);
				failureMessages.add(MessagePGM.PROGRAM_CANNOT_BE_STARTED_NO_TASK_IN_PROJECTS.args(message));
			}
			if (!projectsWithUnassignedTasks.isEmpty())
			{
				// The set is copied into a list for formatMessage in the set's iteration order, so
				// these names need not follow project order.
				List<String> projects2 = new ArrayList<String>(
						projectsWithUnassignedTasks);
				String message = StringUtil.formatMessage(projects2);
				failureMessages.add(MessagePGM.PROGRAM_CANNOT_BE_STARTED_TASKS_UNASSIGNED_IN_PROJECTS.args(message));
			}
			if (failureMessages.size() > 1)
			{
				throw new ValidationException(failureMessages);
			}
		}
		// Unlike closing, tracking here carries no comments, and the new status is read back from
		// the program after start().
		program.start();
		createDataActionTracking(program);
		program.commit();
		createFieldTracking(program, Program.STATUS, oldStatus, program.getStatus());
		triggerDataActionWorkflows(program);
	}

}
