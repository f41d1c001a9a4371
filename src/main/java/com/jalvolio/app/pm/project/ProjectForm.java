/*
 * Edits a project: its fields, a category popup limited to master categories, a tracking group,
 * and related tabs for objectives, team, milestones, tasks, issues, savings and suppliers.
 * setObject records the start date the form opened with and limits when that date is editable. It
 * also gives a new project a start on the next business day, wires the currency listener, prunes
 * program choices and hides issues and savings for templates. validateControls adds a rule that
 * the start date may not be in the past. On commit, a moved start date shifts the scheduled dates
 * of the project's pending tasks by the same number of days, measured against that recorded start
 * date.
 */
package com.jalvolio.app.pm.project;

import com.jalvolio.app.pm.DynamicForm;
import com.jalvolio.app.pm.saving.RelatedSavingsTab;
import com.jalvolio.app.pm.supplier.RelatedSupplierTab;
import com.jalvolio.app.pm.task.RelatedTasksTab;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.Currency;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.pm.Milestone;
import com.jalvolio.model.pm.Objective;
import com.jalvolio.model.pm.Party;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.form.control.CurrencyControl;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.PopupListControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.util.BusinessCalendar;
import com.jalvolio.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class ProjectForm extends DynamicForm
{
	/**
	 * Set once the currency listener is added, so repeated setObject calls, including the one in
	 * doRefresh, do not stack listeners.
	 */
	private boolean _listeningToCurrencyControl;
	/**
	 * Start date the project had when loaded or last committed, or for an unsaved project the
	 * start date it was cloned from; commitChanges measures the shift against it and then resets
	 * it.
	 */
	private Date _origStartDate;
	
	public ProjectForm()
	{
		super(Project.DEFINITION, Message.PROJECT_DETAILS,
				Project.TYPE);
		setPrefersMaximized(true);
		setPreferredWidth(950);
		
		addControl(Project.PROGRAM);
		addControl(Project.NAME);
		addControl(Project.STATUS);
		addControl(Project.START_DATE);
		addControl(Project.SCHEDULED_END_DATE);
		addControl(Project.CURRENCY);
		FormControl categoryControl = addControl(Project.CATEGORY, ControlType.POPUP_LIST);
		// Category choices are limited to rows passing row-level security whose data source is
		// named Master and whose type is category; if the control is not a PopupListControl it
		// keeps its default options.
		if (categoryControl instanceof PopupListControl)
		{
			PopupListControl popup = (PopupListControl) categoryControl;
			ObjectQuery<Category> rls = Category.DEFINITION.getRowLevelSecurity().and(Category.dataSource().name().isEqualTo("Master").and(Category.TYPE.isEqualTo("category")));
			popup.setRowLevelSecurity(rls);
		}
		addControl(Project.PROJECT_VALUE);
		addControl(Project.SOURCING_DRIVER);
		addControl(Project.PROJECTED_SAVINGS);
		startNewRow(true);
		addControl(Project.RECORDED_SAVINGS);
		addControl(Project.APPROVED_SAVINGS);		
		addControl(Project.RECORDED_SPEND);
		addControl(Project.APPROVED_SPEND);
		addControl(Project.DESCRIPTION);
		
		addGroup(MessagePGM.PROJECT_TRACKING);
		addControl(Project.CREATED_BY);
		addControl(Project.CREATION_DATE);
		addControl(Project.NEXT_MILESTONE);
		addControl(Project.MODIFICATION_DATE);
		addControl(Project.NEXT_TASK);

		addRelatedTab(Project.OBJECTIVES, Objective.PRIORITY);
		RelatedTableTab team = addRelatedTab(Project.PARTIES, Party.ROLE);
		team.setLabel(MessagePGM.TEAM);
		RelatedTableTab milestonesTab = addRelatedTab(Project.MILESTONES, Milestone.NAME);
		milestonesTab.setStateful(false);
		addRelatedTab(new RelatedTasksTab(
				Project.TASKS));
		addRelatedTab(Project.ISSUES);
		addRelatedTab(new RelatedSavingsTab(Project.SAVINGS));
		addRelatedTab(new RelatedSupplierTab(this));
	}
	
	@Override
	public void validateControls() throws ValidationException
	{
		// Errors from the parent validation and from this form's own check are gathered so they
		// are all thrown together in one ValidationException.
		ArrayList<Message> errors = new ArrayList<Message>();
		try
		{
			super.validateControls();
		}
		catch (ValidationException e)
		{
			errors.addAll(e.getReasons());
		}
		
		FormControl startDateCtrl = getControl(Project.START_DATE);
		Project project = (Project) getObject();
		
		// The past-date rule applies only when the start date control exists and is editable and
		// the project is not a template, so an active project whose start date is locked keeps a
		// past date without error.
		if (startDateCtrl != null && startDateCtrl.isEditable() && !project.isTemplate())
		{
			// Get current date, then compare
			Date now = new Date();
			Date startDate = (Date) startDateCtrl.getValue();
			// An empty start date passes; otherwise both dates go through DateUtil.normalizeDate
			// before the comparison.
			if (startDate != null && DateUtil.normalizeDate(startDate).compareTo(DateUtil.normalizeDate(now)) < 0)
			{
				// start date is in the past
				startDateCtrl.setErrorMessage(Message.OBJECT_CANNOT_BE_IN_THE_PAST.args(Message.VALUE));
				errors.add(Message.OBJECT_CANNOT_BE_IN_THE_PAST.args(getControl(Project.START_DATE).getLabel()));
			}
		}
		if (!errors.isEmpty())
		{
			throw new ValidationException(errors);
		}
	}
	
	private void doCurrencyChanged()
	{
		Currency currency = (Currency) getControl(Project.CURRENCY).getValue();
		for (FormControl ctrl : getControls())
		{
			if (ctrl instanceof CurrencyControl)
			{
				((CurrencyControl)ctrl).setCurrency(currency);
			}
		}		
	}
	
	@Override
	public void setObject(Persistent object)
	{
		super.setObject(object);
		
		Project project = (Project) object;
		// For a copied project the baseline is the source's start date, so on first save its tasks
		// move by the gap between that date and the new project's start date.
		if (project.isSaved()) _origStartDate = project.getStartDate();
		else _origStartDate = project.getCloneFromStartDate();

		FormControl startDateCtrl = getControl(Project.START_DATE);
		if (startDateCtrl != null)
		{
			// they can't update scheduled dates unless it's scheduled or unscheduled
			startDateCtrl.setEditable(project.isScheduled() || project.isUnscheduled());
		}

		// The next-business-day default is set after the baseline was read, so for a cloned
		// project it counts as a start-date change when committed.
		if (!project.isSaved())
		{
			// default the start date to the next business day
			Date now = new Date();
			BusinessCalendar cal = new BusinessCalendar();
			Date startDate = cal.getNextBusinessDate(now);
			if (startDateCtrl != null) startDateCtrl.setValue(startDate);
		}
		if (!_listeningToCurrencyControl)
		{
			FormControl currency = getControl(Project.CURRENCY);
			if (currency != null)
			{
				currency.addActionListener(new BaseActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						doCurrencyChanged();
					}
				});
			}
			_listeningToCurrencyControl = true;
		}
		
		// Remove programs the project can't be assigned to from the options of program
		SelectControl programCtrl = (SelectControl) getControl(Project.PROGRAM);
		List<Program> programsToRemove = new ArrayList<Program>();
		for (int index = 0; index < programCtrl.getOptionCount(); index++)
		{
			Object obj = programCtrl.getOption(index);
			if (obj instanceof Program)
			{
				Program program = (Program) programCtrl.getOption(index);
				if (!project.isAssignableToProgram(program)) programsToRemove.add(program);
			}
		}
		for (Program program : programsToRemove)
		{
			programCtrl.removeOption(program);
		}
				
		// if this is a template project, don't show the issues and savings tabs
		if (project.isTemplate())
		{
			getRelatedTab(Project.ISSUES).setVisible(false);
			getRelatedTab(Project.SAVINGS).setVisible(false);
		}
	}

	@Override
	public void applyChanges()
	{
		// After the parent writes the values, the scheduled end, then the projected end, then the
		// status are recomputed in that order.
		super.applyChanges();
		Project project = (Project)getObject();
		project.updateScheduledEndDate();
		project.updateProjectedEndDate();
		project.updateStatus();
	}

	@Override
	public void commitChanges() throws PersistenceException
	{
		// On save of the project, if the start date has been adjusted for project,
		// adjust the scheduled dates for all independent tasks.
		Project project = (Project) getObject();
		int startDateDelta = 0;
		// The difference in whole days comes from rounding milliseconds to the nearest day, so a
		// daylight-saving hour does not change it. For example, 172,800,000 ms gives 2 days and a
		// negative difference shifts tasks earlier. An emptied start date shifts nothing.
		if (_origStartDate != null && project.getStartDate() != null) startDateDelta = (int) Math.round((project.getStartDate().getTime() - _origStartDate.getTime()) / 1000.0 / 60 / 60 / 24);
		
		boolean updated = false;
		// If there are tasks or milestones, then update the tasks
		project.setUpdateRelatedData(false); // We handle the related tasks manually
		try
		{
			super.commitChanges();
			
			// Tasks move only when the start really moved and the project has tasks or milestones;
			// moving the start from the 3rd to the 5th gives a delta of 2, and pending tasks then
			// move two calendar days before being pushed to a business day.
			if (startDateDelta != 0 && (project.getTaskCount() > 0 || project.getMilestoneCount() > 0))
			{
				updateDatesOfIndependentTasks(startDateDelta);
				updated = true;
			}
		}
		finally
		{
			project.setUpdateRelatedData(true);
		}
		// updateAll runs only after tasks were shifted and related-data updates are back on; a
		// non-persistence RMException is wrapped so callers see a PersistenceException.
		if (updated)
		{
			try
			{
				project.updateAll();
			}
			catch (RMException e)
			{
				if (e instanceof PersistenceException) throw (PersistenceException) e;
				else throw new PersistenceException(e);
			}
		}
		// Resetting the baseline means a second save without further edits computes a delta of 0
		// and shifts nothing.
		_origStartDate = project.getStartDate();
	}
	
	/**
	 * Each eligible task's scheduled start moves delta calendar days and then goes through
	 * BusinessCalendar's next business date. Its scheduled end is recalculated and both projected
	 * dates are copied from the scheduled ones. Each task is saved, with one commit after the
	 * loop.
	 */
	private void updateDatesOfIndependentTasks(int delta) throws PersistenceException
	{
		PersistenceService ps = PersistenceService.getInstance();
		Calendar cal = Calendar.getInstance();
		BusinessCalendar busCal = new BusinessCalendar();

		Project project = (Project) getObject();
		for (Task task : project.getTasks())
		{
			// Deleted, active, complete and auto-start tasks, and tasks without a start date, keep their dates.
			if (task.isLogicallyDeleted() || task.isActive() || task.isComplete() || task.hasAutoStartRules() || task.getScheduledStartDate() == null) continue;
			Date taskStartDate = task.getScheduledStartDate();
			cal.setTime(taskStartDate);
			cal.add(Calendar.DATE, delta);
			// Because the shifted date passes through getNextBusinessDate, a task can end up later
			// than the plain day shift.
			Date newTaskStartDate = busCal.getNextBusinessDate(cal.getTime());
			task.setScheduledStartDate(newTaskStartDate);
			task.updateScheduledEndDate();
			task.setProjectedStartDate(newTaskStartDate);
			task.setProjectedEndDate(task.getScheduledEndDate());
			ps.saveOrUpdate(task);
		}
		ps.commit();
	}

	@Override
	public void doRefresh()
	{
		try
		{
			// Reloads the project, recomputes it with updateAll and re-runs setObject; any error
			// is shown in an error dialog instead of being thrown.
			doRefresh(true);
		}
		catch (RMException e)
		{
			new ErrorDialog(e).setVisible(true);
		}
	}

	public void doRefresh(boolean updateAll) throws RMException
	{
		Project project = (Project) getObject();
		project.refresh();
		if (updateAll) project.updateAll();
		// Re-running setObject also re-reads _origStartDate, editable state and program options
		// from the reloaded project.
		setObject(project);
	}

	@Override
	public void doPromptDelete()
	{
		Project project = (Project) getObject();
		// Only unscheduled or closed projects reach the parent delete prompt; any other status
		// gets an error dialog and nothing is deleted.
		if (project.isUnscheduled() || project.isClosed())
		{
			super.doPromptDelete();
		}
		else
		{
			new MessageDialog(Message.ERROR, MessagePGM.CAN_ONLY_DELETE_PROJECTS_IN_UNSCHEDULED_OR_CLOSED_STATE, Buttons.OK).setVisible(true);
		}
	}
	
}
