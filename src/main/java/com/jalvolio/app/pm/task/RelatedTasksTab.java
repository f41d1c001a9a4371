/*
 * Builds the content of a related-tasks tab on a project or milestone form: a toolbar row with a
 * button that switches between a task table and a Gantt chart, and, for a project, a set of
 * milestone checkboxes headed by a select-all box. createRelatedContent must run before anything
 * else, because it sets up the table, the base query, the toggle button and the milestone group
 * that refresh reads. Each refresh works out which milestone ids are selected and drops any
 * earlier chart. It then either queries the table again or builds a new chart from the object's
 * tasks, filtered the same way in memory. Tasks with no milestone pass the milestone filter in
 * both views.
 */
package com.jalvolio.app.pm.task;

import com.jalvolio.app.pm.milestone.MilestoneForm;
import com.jalvolio.app.pm.project.ProjectForm;
import com.jalvolio.app.pm.task.action.CreateTaskAction;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.pm.Milestone;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.action.InsertAction;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.form.control.ButtonGroupControl;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.BaseCheckBox;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.app.layout.ColumnLayoutData;
import nextapp.echo2.app.layout.RowLayoutData;

public class RelatedTasksTab extends RelatedTableTab
{
	/**
	 * Button that switches between the two views; refresh sets its text and icon to name the view
	 * it will switch to.
	 */
	private BaseButton _toggle;
	private BaseTable _table;
	private TaskGanttChart _gantt;
	/**
	 * True while the table is shown; the toggle button flips it and then calls refresh.
	 */
	private boolean _showingTable = true;
	/**
	 * Only created when the tab's object is a Project, so refresh reads it only outside a
	 * MilestoneForm.
	 */
	private ButtonGroupControl _milestones;
	/**
	 * Base query for the table, kept apart from the table's current query so the milestone filter
	 * can be applied to it again on each refresh.
	 */
	private ObjectQuery<Task> _rls;
	/**
	 * The sorted milestone list with a leading null entry, as built for the checkboxes; select-all
	 * puts it back as the group's value.
	 */
	private Object _allMilestones;

	public RelatedTasksTab(Attribute attribute)
	{
		super(attribute, Task.NAME);
		setStateful(false);
	}

	/**
	 * Wraps the inherited table in a column, below a toolbar row, and changes the table's columns,
	 * query and create action according to the form and object it belongs to.
	 */
	@Override
	protected Component createRelatedContent(Persistent object)
	{
		_table = (BaseTable) super.createRelatedContent(object);
		// Base query is the table's own, or the project query set below. refresh() ANDs the milestone filter
		// onto this base each time, so filters never stack.
		_rls = (ObjectQuery<Task>) _table.getRowLevelSecurity();
		ApplicationUser actor = (ApplicationUser)ApplicationUser.getInstance();
		// On a project form the table's queries are replaced by one limited to this project's
		// tasks that the current user is assigned to or owns; the project column is dropped.
		if (getForm() instanceof ProjectForm)
		{
			_table.removeColumn(Task.PROJECT);
			_table.removeAllQueries();
			ObjectQuery<Task> tasksToDisplay = Task.select().
					where(Task.PROJECT.isEqualTo(object).
							and(Task.ASSIGNED_USER.isEqualTo(actor.getId()).or(Task.OWNER.isEqualTo(actor.getId()))));
			_table.setRowLevelSecurity(tasksToDisplay);
			_rls = tasksToDisplay;
			_table.executeDefaultQuery();
		}
		else if (getForm() instanceof MilestoneForm)
		{
			// On a milestone form the inherited query is kept as the base, and only the project
			// and milestone columns are dropped.
			_table.removeColumn(Task.PROJECT);
			_table.removeColumn(Task.MILESTONE);
		}

		_toggle = new BaseButton(MessagePGM.VIEW_GANTT_CHART, BaseImage.getImage(ResourcePath.IMAGE_ICON, "gantt"));
		_toggle.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_showingTable = !_showingTable;
				refresh();
			}
		});

		Row row = new Row();
		RowLayoutData rld = new RowLayoutData();
		rld.setAlignment(BaseAlignment.NORTHWEST);
		_toggle.setLayoutData(rld);
		row.add(_toggle);

		// Creating tasks is turned off for a project that is closed or complete.
		if (object instanceof Project)
		{
			Project project = (Project) object;
			if( project.isClosed() || project.isComplete()){
				final CreateTaskAction createTasktAction = _table.getDataAction(CreateTaskAction.class);
				createTasktAction.setEnabled(false);
				createTasktAction.setIsEnabled(false);
			}
			// The group's value is a List, so refresh can walk the checked entries.
			_milestones = new ButtonGroupControl(Milestone.DEFINITION.getPlural(), false, List.class);
			List<Milestone> milestones = new ArrayList<>();
			for (Milestone milestone : ((Project) object).getMilestones())
			{
				milestones.add(milestone);
			}
			Collections.sort(milestones, new MilestoneComparator());
			// The null at index 0 is a marker: the loop below turns it into the select-all
			// checkbox instead of a milestone choice.
			milestones.add(0, null);
			_allMilestones = milestones;
			for (Milestone milestone : milestones)
			{
				if (milestone == null)
				{
					BaseCheckBox selectAll = _milestones.addChoice(null, Message.SELECT_ALL);
					selectAll.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							BaseCheckBox cb = (BaseCheckBox) e.getSource();
							// Checking select-all selects every milestone; unchecking it clears
							// them all, so the table then lists only tasks with no milestone.
							if (cb.isSelected())
								selectAllMilestones();
							else
								selectNoMilestones();
						}
					});
				}
				else
					_milestones.addChoice(milestone);
			}
			// Everything starts out selected, the null marker included; refresh ignores any entry
			// that is not a Milestone.
			_milestones.setValue(milestones);
			_milestones.setVerticalOrientation(3);
			_milestones.setMode(FormMode.EDIT);
			_milestones.addActionListener(new BaseActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					refresh();
				}
			});
			rld = new RowLayoutData();
			rld.setInsets(new Insets(10, 0, 0, 0));
			rld.setAlignment(BaseAlignment.NORTHWEST);
			_milestones.setLayoutData(rld);
			row.add(_milestones);
		}
		else if (object instanceof Milestone && ((Milestone) object).isComplete()){
			   final InsertAction insertAction = _table.getDataAction(CreateTaskAction.class);
			   insertAction.setEnabled(false);
			   insertAction.setIsEnabled(false);
		}

		ColumnLayoutData cld = new ColumnLayoutData();
		cld.setAlignment(BaseAlignment.WEST);
		cld.setInsets(new Insets(0, 0, 0, 5));

		row.setLayoutData(cld);

		// refresh later casts this column back through getContent and adds the Gantt chart to it,
		// below the table.
		Column col = new Column();
		col.add(row);
		col.add(_table);

		return col;
	}

	private void selectAllMilestones()
	{
		_milestones.setValue(_allMilestones);
		refresh();
	}

	private void selectNoMilestones()
	{
		_milestones.setValue(null);
		refresh();
	}

	/**
	 * Rebuilds whichever view _showingTable selects, using the milestone selection current at the
	 * time of the call.
	 */
	private void refresh()
	{
		List<Long> selectedMilestoneIds = new ArrayList<Long>();
		// On a milestone form the filter is just that milestone's id, because _milestones is never
		// built there.
		if (getForm() instanceof MilestoneForm)
		{
			selectedMilestoneIds.add(((Milestone) getForm().getObject()).getId());
		}
		else
		{
			for (Object o : (List)_milestones.getValue())
			{
				if (o instanceof Milestone)
					selectedMilestoneIds.add(((Milestone) o).getId());
			}
			// The -1 keeps the id list from being empty; for example, with nothing checked, tasks
			// with no milestone still match through the isNull branch.
			if (selectedMilestoneIds.isEmpty())
				selectedMilestoneIds.add(-1L);
		}

		// Removing the old chart first keeps the column to one chart at most, however often the
		// view is toggled.
		if (_gantt != null)
		{
			_gantt.getParent().remove(_gantt);
			_gantt = null;
		}

		if (_showingTable)
		{
			_table.setVisible(true);
			_toggle.setText(MessagePGM.VIEW_GANTT_CHART);
			_toggle.setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "gantt"));
			// A task is shown if it has no milestone or its milestone id is among the selected
			// ids.
			_table.setRowLevelSecurity(_rls.and(
					(Task.MILESTONE.isNull()).or(Task.milestone().id().isContainedIn(selectedMilestoneIds))));
			_table.executeDefaultQuery();
		}
		else
		{
			_toggle.setText(MessagePGM.VIEW_TASK_LIST);
			_toggle.setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "table"));
			_table.setVisible(false);
			Column col = (Column) getContent();

			List<Task> tasks = new ArrayList<Task>();
			try
			{
				// The object is refreshed before its tasks are read, so the chart shows the
				// current task list.
				getObject().refresh();
			}
			catch (PersistenceException pe)
			{
			}
			if (getObject() instanceof Project)
			{
				tasks.addAll(((Project) getObject()).getTasks());
			}
			else if (getObject() instanceof Milestone)
			{
				tasks.addAll(((Milestone) getObject()).getTasks());
			}

			List<Task> tasksToDisplay = new ArrayList<Task>();
			for (Task task : tasks)
			{
				// The same milestone rule as the table query, applied in memory, with logically
				// deleted tasks left out as well.
				if (!task.isLogicallyDeleted() &&
						(task.getMilestone() == null || selectedMilestoneIds.contains(task.getMilestone().getId())))
					tasksToDisplay.add(task);
			}

			_gantt = new TaskGanttChart(tasksToDisplay);
			col.add(_gantt);
		}
	}

    /**
     * Returns the table set in createRelatedContent; the field stays null until that method has
     * run.
     */
    @Override
    public BaseTable getTable( )
    {
        return _table;
    }
}
