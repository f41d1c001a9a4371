package com.jalvolio.model.pm;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.pm.attributes.ProgramAttributes;
import com.jalvolio.model.pm.attributes.ProjectAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Project business object: the tasks, grouped in milestones, that a team (its parties) carries
 * out, optionally as part of a program.<br>
 * <br>
 * A project is "Unscheduled" while it is planned. Scheduling it makes it and its milestones and
 * tasks "Scheduled"; at its start date it becomes active ("On Track", "Off Track" or "In
 * Jeopardy", the worst status of its active tasks), and "Complete" once all its tasks are done.
 * Closing it closes whatever is not complete. A project of type "Template" is a pattern that
 * projects are cloned from; it is never scheduled.<br>
 * <br>
 * The project also keeps totals of its savings: the recorded savings and spend over all of them,
 * the approved savings and spend over the approved ones.
 */
public class Project extends Persistent
{
    /** The type of a template project */
    private static final String TEMPLATE = "Template";

    /** Constructor */
    protected Project()
    {
        setValue(STATUS, Task.UNSCHEDULED, false);
    }

    /**
     * Whether saving the project also updates its tasks; transient, so every instance starts with
     * it on.
     */
    private transient boolean _updateRelatedData = true;

    /** The start date of the project this one was cloned from; transient */
    private transient Date _cloneFromStartDate;

    public static final BusinessObjectDefinition<Project> DEFINITION = (BusinessObjectDefinition<Project>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.Project");

    /** Attributes of com.jalvolio.model.pm.Project */
    private static final ProjectAttributes ATTRIBUTES = new ProjectAttributes();

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field {@link #getName()} */
    public static final Attribute NAME = DEFINITION.getAttribute("name");

    /** Attribute for the persistent field description */
    public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

    /** Attribute for the persistent field {@link #getType()} */
    public static final Attribute TYPE = DEFINITION.getAttribute("type");

    /** Attribute for the persistent field {@link #getStatus()} */
    public static final Attribute STATUS = DEFINITION.getAttribute("status");

    /** Attribute for the persistent field {@link #getProgram()} */
    public static final Attribute PROGRAM = DEFINITION.getAttribute("program");

    /** Attribute for the persistent field category */
    public static final Attribute CATEGORY = DEFINITION.getAttribute("category");

    /** Attribute for the persistent field currency */
    public static final Attribute CURRENCY = DEFINITION.getAttribute("currency");

    /** Attribute for the persistent field owner */
    public static final Attribute OWNER = DEFINITION.getAttribute("owner");

    /** Attribute for the persistent field {@link #getStartDate()} */
    public static final Attribute START_DATE = DEFINITION.getAttribute("startDate");

    /** Attribute for the persistent field scheduledEndDate */
    public static final Attribute SCHEDULED_END_DATE = DEFINITION.getAttribute("scheduledEndDate");

    /** Attribute for the persistent field projectedEndDate */
    public static final Attribute PROJECTED_END_DATE = DEFINITION.getAttribute("projectedEndDate");

    /** Attribute for the persistent field projectValue */
    public static final Attribute PROJECT_VALUE = DEFINITION.getAttribute("projectValue");

    /** Attribute for the persistent field sourcingDriver */
    public static final Attribute SOURCING_DRIVER = DEFINITION.getAttribute("sourcingDriver");

    /** Attribute for the persistent field projectedSavings */
    public static final Attribute PROJECTED_SAVINGS = DEFINITION.getAttribute("projectedSavings");

    /** Attribute for the persistent field recordedSavings */
    public static final Attribute RECORDED_SAVINGS = DEFINITION.getAttribute("recordedSavings");

    /** Attribute for the persistent field approvedSavings */
    public static final Attribute APPROVED_SAVINGS = DEFINITION.getAttribute("approvedSavings");

    /** Attribute for the persistent field recordedSpend */
    public static final Attribute RECORDED_SPEND = DEFINITION.getAttribute("recordedSpend");

    /** Attribute for the persistent field approvedSpend */
    public static final Attribute APPROVED_SPEND = DEFINITION.getAttribute("approvedSpend");

    /** Attribute for the persistent field nextMilestone */
    public static final Attribute NEXT_MILESTONE = DEFINITION.getAttribute("nextMilestone");

    /** Attribute for the persistent field nextTask */
    public static final Attribute NEXT_TASK = DEFINITION.getAttribute("nextTask");

    /** Attribute for the persistent field createdBy */
    public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

    /** Attribute for the persistent field creationDate */
    public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

    /** Attribute for the persistent field modificationDate */
    public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

    /** Attribute for the persistent field recordState */
    public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

    /** Attribute for the collection of the project's objectives */
    public static final Attribute OBJECTIVES = DEFINITION.getAttribute("objectives");

    /** Attribute for the collection {@link #getParties()} */
    public static final Attribute PARTIES = DEFINITION.getAttribute("parties");

    /** Attribute for the collection {@link #getMilestones()} */
    public static final Attribute MILESTONES = DEFINITION.getAttribute("milestones");

    /** Attribute for the collection {@link #getTasks()} */
    public static final Attribute TASKS = DEFINITION.getAttribute("tasks");

    /** Attribute for the collection of the project's issues */
    public static final Attribute ISSUES = DEFINITION.getAttribute("issues");

    /** Attribute for the collection of the project's savings */
    public static final Attribute SAVINGS = DEFINITION.getAttribute("savings");

    /** Field stored in the attribute {@link #ID} */
    private Long _id;

    /** Get the value of the persistent field stored in the attribute {@link #ID} */
    public Long getId()
    {
        return _id;
    }

    /** Set the value of the persistent field stored in the attribute {@link #ID} */
    public void setId(final Long id)
    {
        _id = id;
    }

    /** Get the value of the persistent field stored in the attribute {@link #NAME} */
    public String getName()
    {
        return (String) getValue(NAME, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #TYPE} */
    public String getType()
    {
        return (String) getValue(TYPE, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #STATUS} */
    public String getStatus()
    {
        return (String) getValue(STATUS, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #STATUS} */
    void setStatus(final String status)
    {
        setValue(STATUS, status, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #PROGRAM} */
    public Program getProgram()
    {
        return (Program) getValue(PROGRAM, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #START_DATE} */
    public Date getStartDate()
    {
        return (Date) getValue(START_DATE, false);
    }

    /** Get the parties (the team) of this project */
    @SuppressWarnings("unchecked")
    public Set<Party> getParties()
    {
        return (Set<Party>) (Set<?>) getValue(PARTIES, false);
    }

    /** Get the milestones of this project */
    @SuppressWarnings("unchecked")
    public Set<Milestone> getMilestones()
    {
        return (Set<Milestone>) (Set<?>) getValue(MILESTONES, false);
    }

    /** Get the number of milestones of this project */
    public int getMilestoneCount()
    {
        return getMilestones().size();
    }

    /** Get the tasks of this project, those of its milestones included */
    @SuppressWarnings("unchecked")
    public Set<Task> getTasks()
    {
        return (Set<Task>) (Set<?>) getValue(TASKS, false);
    }

    /** Get the number of tasks of this project */
    public int getTaskCount()
    {
        return getTasks().size();
    }

    /** Get the savings recorded for this project */
    @SuppressWarnings("unchecked")
    Set<Saving> getSavings()
    {
        return (Set<Saving>) (Set<?>) getValue(SAVINGS, false);
    }

    /** Removes an issue from the issues of this project, as they are held in memory */
    public void removeIssue(Issue issue)
    {
        ((Set<?>) getValue(ISSUES, false)).remove(issue);
    }

    /** Get the attributes for navigating through the 'program' association */
    public static ProgramAttributes program()
    {
        return ATTRIBUTES.program();
    }

    /** Start a query on Project */
    public static ObjectQuery<Project> select()
    {
        return new ObjectQuery<Project>(DEFINITION);
    }

    /** Whether the project is still being planned */
    public boolean isUnscheduled()
    {
        return Task.UNSCHEDULED.equals(getStatus());
    }

    /** Whether the project is scheduled and waiting for its start date */
    public boolean isScheduled()
    {
        return Task.SCHEDULED.equals(getStatus());
    }

    /** Whether the project has started and is neither complete nor closed */
    boolean isActive()
    {
        return Task.ACTIVE_STATUSES.contains(getStatus());
    }

    /** Whether every task of the project is done */
    public boolean isComplete()
    {
        return Task.COMPLETE.equals(getStatus());
    }

    /** Whether the project is closed */
    public boolean isClosed()
    {
        return Task.CLOSED.equals(getStatus());
    }

    /** Whether the project is a template that projects are cloned from */
    public boolean isTemplate()
    {
        return TEMPLATE.equals(getType());
    }

    /**
     * Returns the start date of the project this one was cloned from.
     *
     * @return the date, <code>null</code> if this project is not a new clone
     */
    public Date getCloneFromStartDate()
    {
        return _cloneFromStartDate;
    }

    /**
     * Sets whether saving the project moves the scheduled dates of its independent tasks (those
     * neither active, complete nor started by rules) along with a change of its start date. A
     * caller that moves the tasks itself turns this off while it saves.
     *
     * @param updateRelatedData <code>false</code> to leave the tasks alone
     */
    public void setUpdateRelatedData(boolean updateRelatedData)
    {
        _updateRelatedData = updateRelatedData;
    }

    /**
     * Whether the project may belong to a program: its own program, or a program that is neither
     * complete nor closed and, unless this project is still unscheduled, has started.
     *
     * @param program the program
     *
     * @return <code>true</code> if the project may be assigned to it
     */
    public boolean isAssignableToProgram(Program program)
    {
        if (program == null || program.equals(getProgram()))
        {
            return true;
        }
        String status = program.getStatus();
        if (Task.COMPLETE.equals(status) || Task.CLOSED.equals(status))
        {
            return false;
        }
        return isUnscheduled() || Task.ACTIVE_STATUSES.contains(status);
    }

    /** Sets the scheduled end date to the latest scheduled end of the project's tasks */
    public void updateScheduledEndDate()
    {
        Date latest = latest(Task.SCHEDULED_END_DATE);
        if (latest != null)
        {
            setValue(SCHEDULED_END_DATE, latest, false);
        }
    }

    /** Sets the projected end date to the latest projected end of the project's tasks */
    public void updateProjectedEndDate()
    {
        Date latest = latest(Task.PROJECTED_END_DATE);
        if (latest != null)
        {
            setValue(PROJECTED_END_DATE, latest, false);
        }
    }

    /**
     * Sets the status of a project that has started from its tasks: "Complete" once they are all
     * done, otherwise the worst status of the active ones ("On Track" when none is active). An
     * unscheduled, scheduled or closed project keeps its status.
     */
    public void updateStatus()
    {
        if (isActive() || isComplete())
        {
            setStatus(Task.rollUp(Task.getStatuses(getTasks())));
        }
    }

    /**
     * Brings the project up to date now, as the task monitor does, and commits: it starts when
     * its start date has come; its tasks start when they are due (see
     * {@link Task#calculateScheduledEndDate(Date, Double, String)} for their dates) and get the
     * status their progress calls for; then its milestones, its own dates, status, next milestone
     * and task, and savings totals follow, and those of its program. Then the assignees of its
     * tasks are alerted and reminded ({@link Task#notifyAssignee(String, Date)}).
     *
     * @throws RMException if the changes cannot be saved
     */
    public void updateAll() throws RMException
    {
        Date now = new Date();
        Map<Task, String> statuses = new HashMap<Task, String>();
        for (Task task : getTasks())
        {
            statuses.put(task, task.getStatus());
        }
        update(now);
        PersistenceService.getInstance().commit();
        for (Task task : getTasks())
        {
            task.notifyAssignee(statuses.get(task), now);
        }
    }

    /**
     * Schedules the project, its milestones and its tasks, and starts it at once if its start date
     * has come. The changes are saved with the next commit of the persistence service.
     *
     * @param now the moment to schedule at, <code>null</code> for now
     *
     * @throws ValidationException if the project is not unscheduled
     * @throws RMException         if the changes cannot be saved
     */
    public void scheduleOrStart(Date now) throws RMException
    {
        if (!isUnscheduled())
        {
            throw new ValidationException(MessagePGM.OBJECT_IS_ALREADY_SCHEDULED.args(getName()));
        }
        if (now == null)
        {
            now = new Date();
        }
        PersistenceService ps = PersistenceService.getInstance();
        setStatus(Task.SCHEDULED);
        for (Milestone milestone : getMilestones())
        {
            if (milestone.getStatus() == null || Task.UNSCHEDULED.equals(milestone.getStatus()))
            {
                milestone.setValue(Milestone.STATUS, Task.SCHEDULED, false);
                ps.saveOrUpdate(milestone);
            }
        }
        for (Task task : getTasks())
        {
            if (task.getStatus() == null || task.isUnscheduled())
            {
                task.updateScheduledEndDate();
                task.setStatus(Task.SCHEDULED);
                task.setProjectedStartDate(task.getScheduledStartDate());
                task.setProjectedEndDate(task.getScheduledEndDate());
                ps.saveOrUpdate(task);
            }
        }
        update(now);
    }

    /**
     * Closes the project and whatever of its milestones and tasks is not complete, and commits.
     *
     * @throws RMException if the changes cannot be saved
     */
    public void close() throws RMException
    {
        PersistenceService ps = PersistenceService.getInstance();
        for (Task task : getTasks())
        {
            if (!task.isComplete() && !task.isClosed())
            {
                task.setStatus(Task.CLOSED);
                ps.saveOrUpdate(task);
            }
        }
        for (Milestone milestone : getMilestones())
        {
            if (!milestone.isComplete() && !Task.CLOSED.equals(milestone.getStatus()))
            {
                milestone.setValue(Milestone.STATUS, Task.CLOSED, false);
                ps.saveOrUpdate(milestone);
            }
        }
        setStatus(Task.CLOSED);
        ps.saveOrUpdate(this);
        ps.commit();
    }

    /*
     * Brings the project up to a moment without committing; see updateAll()
     */
    void update(Date now) throws PersistenceException
    {
        PersistenceService ps = PersistenceService.getInstance();
        if (isScheduled() && getStartDate() != null && !getStartDate().after(now))
        {
            setStatus(Task.ON_TRACK);
        }
        if (isActive() || isComplete())
        {
            // a task that starts may meet the "Auto Start" rules of others, so go round until
            // none starts
            boolean started = true;
            for (int round = 0; started && round <= getTaskCount(); round++)
            {
                started = false;
                for (Task task : getTasks())
                {
                    started |= !task.isLogicallyDeleted() && task.startIfDue(now);
                }
            }
            for (Task task : getTasks())
            {
                if (!task.isLogicallyDeleted() && task.isActive())
                {
                    task.updateProgress(now);
                }
            }
        }
        for (Milestone milestone : getMilestones())
        {
            milestone.update();
        }
        updateScheduledEndDate();
        updateProjectedEndDate();
        updateStatus();
        updateNext();
        updateSavings(null);
        ps.saveOrUpdate(this);
    }

    /*
     * Sets the savings totals from the savings of the project in use, leaving out one that is
     * being deleted, and those of its program
     */
    void updateSavings(Saving deleted) throws PersistenceException
    {
        double recordedSavings = 0;
        double recordedSpend = 0;
        double approvedSavings = 0;
        double approvedSpend = 0;
        for (Saving saving : getSavings())
        {
            if (saving == deleted || saving.isLogicallyDeleted() || !equals(saving.getProject()))
            {
                continue;
            }
            double projectedSaving = saving.getProjectedSaving() != null ? saving.getProjectedSaving().doubleValue() : 0;
            double baselineSpend = saving.getBaselineSpend() != null ? saving.getBaselineSpend().doubleValue() : 0;
            recordedSavings += projectedSaving;
            recordedSpend += baselineSpend;
            if (Saving.APPROVED.equals(saving.getStatus()))
            {
                approvedSavings += projectedSaving;
                approvedSpend += baselineSpend;
            }
        }
        setValue(RECORDED_SAVINGS, recordedSavings, false);
        setValue(RECORDED_SPEND, recordedSpend, false);
        setValue(APPROVED_SAVINGS, approvedSavings, false);
        setValue(APPROVED_SPEND, approvedSpend, false);
        Program program = getProgram();
        if (program != null)
        {
            program.updateStatus();
            program.updateSavings();
            PersistenceService.getInstance().saveOrUpdate(program);
        }
    }

    /*
     * Sets the next milestone and the next task: those not done yet that are due first
     */
    private void updateNext()
    {
        Milestone nextMilestone = null;
        for (Milestone milestone : getMilestones())
        {
            if (milestone.isLogicallyDeleted() || milestone.isComplete() || Task.CLOSED.equals(milestone.getStatus()))
            {
                continue;
            }
            if (nextMilestone == null || isBefore((Date) milestone.getValue(Milestone.SCHEDULED_END_DATE, false),
                    (Date) nextMilestone.getValue(Milestone.SCHEDULED_END_DATE, false)))
            {
                nextMilestone = milestone;
            }
        }
        Task nextTask = null;
        for (Task task : getTasks())
        {
            if (task.isLogicallyDeleted() || task.isComplete() || task.isClosed())
            {
                continue;
            }
            if (nextTask == null || isBefore(task.getScheduledEndDate(), nextTask.getScheduledEndDate()))
            {
                nextTask = task;
            }
        }
        setValue(NEXT_MILESTONE, nextMilestone, false);
        setValue(NEXT_TASK, nextTask, false);
    }

    /*
     * Whether a date comes before another; a missing date comes last
     */
    private static boolean isBefore(Date date, Date other)
    {
        return date != null && (other == null || date.before(other));
    }

    /*
     * Returns the latest date of the tasks in use, or null
     */
    private Date latest(Attribute attribute)
    {
        Date latest = null;
        for (Task task : getTasks())
        {
            Date date = (Date) task.getValue(attribute, false);
            if (!task.isLogicallyDeleted() && date != null && (latest == null || date.after(latest)))
            {
                latest = date;
            }
        }
        return latest;
    }

    /**
     * When the start date has moved by whole days and related data is to be updated, moves the
     * scheduled dates of the independent tasks (neither active, complete nor started by rules) by
     * as many days, to the next work day, and their projected dates with them.
     */
    @Override
    protected void onUpdate() throws RMException
    {
        super.onUpdate();
        Date startDate = getStartDate();
        Date originalStartDate = (Date) getValue(START_DATE, true);
        if (!_updateRelatedData || startDate == null || originalStartDate == null)
        {
            return;
        }
        int delta = (int) Math.round((startDate.getTime() - originalStartDate.getTime()) / 1000.0 / 60 / 60 / 24);
        if (delta == 0)
        {
            return;
        }
        PersistenceService ps = PersistenceService.getInstance();
        WorkingTime workingTime = new WorkingTime();
        Calendar cal = Calendar.getInstance();
        for (Task task : getTasks())
        {
            if (task.isLogicallyDeleted() || task.isActive() || task.isComplete() || task.hasAutoStartRules() || task.getScheduledStartDate() == null)
            {
                continue;
            }
            cal.setTime(task.getScheduledStartDate());
            cal.add(Calendar.DATE, delta);
            Date newStartDate = workingTime.add(cal.getTime(), 0);
            task.setScheduledStartDate(newStartDate);
            task.updateScheduledEndDate();
            task.setProjectedStartDate(newStartDate);
            task.setProjectedEndDate(task.getScheduledEndDate());
            ps.saveOrUpdate(task);
        }
    }

    /**
     * The copy is a new unscheduled project that remembers the start date of this one, see
     * {@link #getCloneFromStartDate()}, and holds unscheduled, unstarted copies of its milestones
     * and tasks, whose milestones and rules are the copies; saving it moves them with its start.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        Project project = (Project) super.clone();
        project.setStatus(Task.UNSCHEDULED);
        project._cloneFromStartDate = getStartDate();
        project._updateRelatedData = true;
        Map<Persistent, Persistent> copies = new HashMap<Persistent, Persistent>();
        for (Milestone milestone : getMilestones())
        {
            Milestone copy = (Milestone) milestone.clone();
            copy.setValue(Milestone.STATUS, Task.UNSCHEDULED, false);
            project.addValue(MILESTONES, copy);
            copies.put(milestone, copy);
        }
        for (Task task : getTasks())
        {
            Task copy = (Task) task.clone();
            copy.setStatus(Task.UNSCHEDULED);
            copy.setValue(Task.PERCENT_COMPLETE, null, false);
            copy.setValue(Task.ACTUAL_START_DATE, null, false);
            copy.setValue(Task.ACTUAL_END_DATE, null, false);
            copy.setValue(Task.ACTUAL_DURATION_DESCRIPTION, null, false);
            copy.setValue(Task.MILESTONE, null, false);
            project.addValue(TASKS, copy);
            if (copies.containsKey(task.getMilestone()))
            {
                copies.get(task.getMilestone()).addValue(Milestone.TASKS, copy);
            }
            copies.put(task, copy);
        }
        for (Task task : getTasks())
        {
            for (TaskRule rule : task.getRules())
            {
                TaskRule copy = (TaskRule) rule.clone();
                copy.setValue(TaskRule.RELATED_TASK, copies.get(rule.getRelatedTask()), false);
                copy.setValue(TaskRule.RELATED_MILESTONE, copies.get(rule.getRelatedMilestone()), false);
                copies.get(task).addValue(Task.RULES, copy);
            }
        }
        project.updateNext();
        return project;
    }

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return getName();
    }

    /** The set of the statuses of several projects in use */
    static Set<String> getStatuses(Project[] projects)
    {
        Set<String> statuses = new HashSet<String>();
        for (Project project : projects)
        {
            if (!project.isLogicallyDeleted())
            {
                statuses.add(project.getStatus());
            }
        }
        return statuses;
    }
}
