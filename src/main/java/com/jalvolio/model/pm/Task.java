package com.jalvolio.model.pm;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.i18n.Message;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.inbox.NotificationManager;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.pm.attributes.MilestoneAttributes;
import com.jalvolio.model.pm.attributes.ProjectAttributes;
import com.jalvolio.model.pm.attributes.TaskAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Task business object: a piece of work of a project, optionally within one of its milestones,
 * assigned to one user.<br>
 * <br>
 * A task goes through the statuses "Unscheduled" (its project is not scheduled yet), "Scheduled",
 * the active statuses "On Track", "Off Track" and "In Jeopardy" once it has started, and
 * "Complete"; closing its project or program makes a task that is not complete "Closed". Its
 * duration counts in working time (see {@link WorkingTime}): the scheduled end date follows from
 * the scheduled start date and the duration, and while the task is active the task monitor
 * compares its percent complete with the working time gone by.<br>
 * <br>
 * The task's rules ({@link TaskRule}) tie it to other tasks and milestones: an "Auto Start" rule
 * starts it when the related task or milestone meets the rule's condition, a "Task Start" rule
 * keeps it from starting and a "Task End" rule from completing until then.
 */
public class Task extends Persistent
{
    /** Status of a task of a project not scheduled yet */
    static final String UNSCHEDULED = "Unscheduled";

    /** Status of a task waiting for its start */
    static final String SCHEDULED = "Scheduled";

    /** Active status: the task is progressing as planned */
    static final String ON_TRACK = "On Track";

    /** Active status: the task has fallen behind */
    static final String OFF_TRACK = "Off Track";

    /** Active status: the task has fallen behind and is late or about to be */
    static final String IN_JEOPARDY = "In Jeopardy";

    /** Status of a task that is done */
    static final String COMPLETE = "Complete";

    /** Status of a task closed with its project or program before it was done */
    static final String CLOSED = "Closed";

    /** The active statuses, from the best to the worst */
    public static final List<String> ACTIVE_STATUSES = Arrays.asList(ON_TRACK, OFF_TRACK, IN_JEOPARDY);

    /** Constructor */
    protected Task()
    {
        setValue(STATUS, UNSCHEDULED, false);
    }

    public static final BusinessObjectDefinition<Task> DEFINITION = (BusinessObjectDefinition<Task>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.Task");

    /** Attributes of com.jalvolio.model.pm.Task */
    private static final TaskAttributes ATTRIBUTES = new TaskAttributes();

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field {@link #getName()} */
    public static final Attribute NAME = DEFINITION.getAttribute("name");

    /** Attribute for the persistent field description */
    public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

    /** Attribute for the persistent field type */
    public static final Attribute TYPE = DEFINITION.getAttribute("type");

    /** Attribute for the persistent field {@link #getStatus()} */
    public static final Attribute STATUS = DEFINITION.getAttribute("status");

    /** Attribute for the persistent field {@link #getProject()} */
    public static final Attribute PROJECT = DEFINITION.getAttribute("project");

    /** Attribute for the persistent field {@link #getMilestone()} */
    public static final Attribute MILESTONE = DEFINITION.getAttribute("milestone");

    /** Attribute for the persistent field assignedParty */
    public static final Attribute ASSIGNED_PARTY = DEFINITION.getAttribute("assignedParty");

    /** Attribute for the persistent field {@link #getAssignedUser()} */
    public static final Attribute ASSIGNED_USER = DEFINITION.getAttribute("assignedUser");

    /** Attribute for the persistent field owner */
    public static final Attribute OWNER = DEFINITION.getAttribute("owner");

    /** Attribute for the persistent field contract */
    public static final Attribute CONTRACT = DEFINITION.getAttribute("contract");

    /** Attribute for the persistent field {@link #getDuration()} */
    public static final Attribute DURATION = DEFINITION.getAttribute("duration");

    /** Attribute for the persistent field {@link #getDurationUnits()} */
    public static final Attribute DURATION_UNITS = DEFINITION.getAttribute("durationUnits");

    /** Attribute for the persistent field {@link #getPercentComplete()} */
    public static final Attribute PERCENT_COMPLETE = DEFINITION.getAttribute("percentComplete");

    /** Attribute for the persistent field reminderDays */
    public static final Attribute REMINDER_DAYS = DEFINITION.getAttribute("reminderDays");

    /** Attribute for the persistent field {@link #getScheduledStartDate()} */
    public static final Attribute SCHEDULED_START_DATE = DEFINITION.getAttribute("scheduledStartDate");

    /** Attribute for the persistent field {@link #getScheduledEndDate()} */
    public static final Attribute SCHEDULED_END_DATE = DEFINITION.getAttribute("scheduledEndDate");

    /** Attribute for the persistent field {@link #getProjectedStartDate()} */
    public static final Attribute PROJECTED_START_DATE = DEFINITION.getAttribute("projectedStartDate");

    /** Attribute for the persistent field {@link #getProjectedEndDate()} */
    public static final Attribute PROJECTED_END_DATE = DEFINITION.getAttribute("projectedEndDate");

    /** Attribute for the persistent field {@link #getActualStartDate()} */
    public static final Attribute ACTUAL_START_DATE = DEFINITION.getAttribute("actualStartDate");

    /** Attribute for the persistent field {@link #getActualEndDate()} */
    public static final Attribute ACTUAL_END_DATE = DEFINITION.getAttribute("actualEndDate");

    /** Attribute for the persistent field {@link #getActualDurationDescription()} */
    public static final Attribute ACTUAL_DURATION_DESCRIPTION = DEFINITION.getAttribute("actualDurationDescription");

    /** Attribute for the persistent field {@link #getSourcingEventCode()} */
    public static final Attribute SOURCING_EVENT_CODE = DEFINITION.getAttribute("sourcingEventCode");

    /** Attribute for the persistent field creationDate */
    public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

    /** Attribute for the persistent field recordState */
    public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

    /** Attribute for the collection of the task's parties */
    public static final Attribute PARTIES = DEFINITION.getAttribute("parties");

    /** Attribute for the collection {@link #getRules()} */
    public static final Attribute RULES = DEFINITION.getAttribute("rules");

    /** Attribute for the collection of the task's issues */
    public static final Attribute ISSUES = DEFINITION.getAttribute("issues");

    /** Attribute for the collection of the task's savings */
    public static final Attribute SAVINGS = DEFINITION.getAttribute("savings");

    /** Attribute for the collection of the links to the task's suppliers */
    public static final Attribute TASK_SUPPLIERS = DEFINITION.getAttribute("taskSuppliers");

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

    /** Get the value of the persistent field stored in the attribute {@link #PROJECT} */
    public Project getProject()
    {
        return (Project) getValue(PROJECT, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #MILESTONE} */
    public Milestone getMilestone()
    {
        return (Milestone) getValue(MILESTONE, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #ASSIGNED_USER} */
    public com.jalvolio.model.mdm.ApplicationUser getAssignedUser()
    {
        return (com.jalvolio.model.mdm.ApplicationUser) getValue(ASSIGNED_USER, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #ASSIGNED_USER} */
    public void setAssignedUser(final com.jalvolio.model.ApplicationUser assignedUser)
    {
        setValue(ASSIGNED_USER, assignedUser, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #DURATION} */
    public Double getDuration()
    {
        return (Double) getValue(DURATION, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #DURATION} */
    public void setDuration(final Double duration)
    {
        setValue(DURATION, duration, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #DURATION_UNITS} */
    public String getDurationUnits()
    {
        return (String) getValue(DURATION_UNITS, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #DURATION_UNITS} */
    public void setDurationUnits(final String durationUnits)
    {
        setValue(DURATION_UNITS, durationUnits, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #PERCENT_COMPLETE} */
    public Integer getPercentComplete()
    {
        return (Integer) getValue(PERCENT_COMPLETE, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #SCHEDULED_START_DATE} */
    public Date getScheduledStartDate()
    {
        return (Date) getValue(SCHEDULED_START_DATE, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #SCHEDULED_START_DATE} */
    public void setScheduledStartDate(final Date scheduledStartDate)
    {
        setValue(SCHEDULED_START_DATE, scheduledStartDate, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #SCHEDULED_END_DATE} */
    public Date getScheduledEndDate()
    {
        return (Date) getValue(SCHEDULED_END_DATE, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #PROJECTED_START_DATE} */
    public Date getProjectedStartDate()
    {
        return (Date) getValue(PROJECTED_START_DATE, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #PROJECTED_START_DATE} */
    public void setProjectedStartDate(final Date projectedStartDate)
    {
        setValue(PROJECTED_START_DATE, projectedStartDate, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #PROJECTED_END_DATE} */
    public Date getProjectedEndDate()
    {
        return (Date) getValue(PROJECTED_END_DATE, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #PROJECTED_END_DATE} */
    public void setProjectedEndDate(final Date projectedEndDate)
    {
        setValue(PROJECTED_END_DATE, projectedEndDate, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #ACTUAL_START_DATE} */
    public Date getActualStartDate()
    {
        return (Date) getValue(ACTUAL_START_DATE, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #ACTUAL_END_DATE} */
    public Date getActualEndDate()
    {
        return (Date) getValue(ACTUAL_END_DATE, false);
    }

    /**
     * Get the value of the persistent field stored in the attribute
     * {@link #ACTUAL_DURATION_DESCRIPTION}
     */
    public String getActualDurationDescription()
    {
        return (String) getValue(ACTUAL_DURATION_DESCRIPTION, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #SOURCING_EVENT_CODE} */
    public String getSourcingEventCode()
    {
        return (String) getValue(SOURCING_EVENT_CODE, false);
    }

    /** Get the rules of this task, that is the rules that make it wait for other ones */
    @SuppressWarnings("unchecked")
    public Set<TaskRule> getRules()
    {
        return (Set<TaskRule>) (Set<?>) getValue(RULES, false);
    }

    /** Removes an issue from the issues of this task, as they are held in memory */
    public void removeIssue(Issue issue)
    {
        ((Set<?>) getValue(ISSUES, false)).remove(issue);
    }

    /** Get the attributes for navigating through the 'milestone' association */
    public static MilestoneAttributes milestone()
    {
        return ATTRIBUTES.milestone();
    }

    /** Get the attributes for navigating through the 'project' association */
    public static ProjectAttributes project()
    {
        return ATTRIBUTES.project();
    }

    /** Start a query on Task */
    public static ObjectQuery<Task> select()
    {
        return new ObjectQuery<Task>(DEFINITION);
    }

    /** Whether the task's project is not scheduled yet */
    public boolean isUnscheduled()
    {
        return UNSCHEDULED.equals(getStatus());
    }

    /** Whether the task is waiting for its start */
    public boolean isScheduled()
    {
        return SCHEDULED.equals(getStatus());
    }

    /** Whether the task has started and is neither complete nor closed */
    public boolean isActive()
    {
        return ACTIVE_STATUSES.contains(getStatus());
    }

    /** Whether the task has started and is neither complete nor closed, as {@link #isActive()} */
    public boolean isStarted()
    {
        return isActive();
    }

    /** Whether the task is done */
    public boolean isComplete()
    {
        return COMPLETE.equals(getStatus());
    }

    /** Whether the task was closed before it was done */
    public boolean isClosed()
    {
        return CLOSED.equals(getStatus());
    }

    /** Whether no user is assigned to the task */
    public boolean isUnassigned()
    {
        return getValue(ASSIGNED_USER, false) == null;
    }

    /** Whether the task has an "Auto Start" rule, so that it starts only through its rules */
    public boolean hasAutoStartRules()
    {
        return !getRules(TaskRule.AUTO_START).isEmpty();
    }

    /**
     * Returns the rules of other tasks that relate to this task, whose names mention it.
     *
     * @return the rules
     */
    public List<TaskRule> getTaskRulesThatDependOnThisTask()
    {
        if (getId() == null)
        {
            return new ArrayList<TaskRule>();
        }
        return TaskRule.select().where(TaskRule.RELATED_TASK.isEqualTo(getId())).execute();
    }

    /**
     * Whether this task waits, through its rules and those of the tasks it waits for, for another
     * task: because a rule relates to the task, or to its milestone, or to a task that waits for
     * it in turn. Making the other task wait for this one would close a circle.
     *
     * @param task the other task
     *
     * @return <code>true</code> if this task depends on it
     */
    public boolean dependsOn(Task task)
    {
        return dependsOn(task, new HashSet<Task>());
    }

    private boolean dependsOn(Task task, Set<Task> visited)
    {
        if (task == null || !visited.add(this))
        {
            return false;
        }
        for (TaskRule rule : getRules())
        {
            if (rule.isLogicallyDeleted())
            {
                continue;
            }
            Task relatedTask = rule.getRelatedTask();
            if (relatedTask != null && (relatedTask.equals(task) || relatedTask.dependsOn(task, visited)))
            {
                return true;
            }
            Milestone relatedMilestone = rule.getRelatedMilestone();
            if (relatedMilestone != null)
            {
                for (Task milestoneTask : relatedMilestone.getTasks())
                {
                    if (milestoneTask.equals(task) || milestoneTask.dependsOn(task, visited))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the end of a duration that begins at a date, counted in working time: the work days
     * and working hours of the task settings. For example, with work days Monday to Friday from
     * 8:00 to 17:00, 2 days from Friday 8:00 end on Monday 17:00.
     *
     * @param startDate     the beginning
     * @param duration      the duration
     * @param durationUnits "days" or "hours"
     *
     * @return the end, the start date itself for no duration
     */
    public static Date calculateScheduledEndDate(Date startDate, Double duration, String durationUnits)
    {
        WorkingTime workingTime = new WorkingTime();
        return workingTime.add(startDate, workingTime.toMinutes(duration, durationUnits));
    }

    /**
     * Sets the scheduled end date from the scheduled start date and the duration, if the task has
     * both.
     */
    public void updateScheduledEndDate()
    {
        Date startDate = getScheduledStartDate();
        if (startDate != null && getDuration() != null)
        {
            setValue(SCHEDULED_END_DATE, calculateScheduledEndDate(startDate, getDuration(), getDurationUnits()), false);
        }
    }

    /**
     * Starts the task by hand: the task becomes "On Track" from now on, and its milestone and
     * project follow. The changes are saved with the next commit of the persistence service.
     *
     * @throws ValidationException if the task has started or finished already, or a "Task Start"
     *                             rule is not satisfied
     * @throws RMException         if the changes cannot be saved
     */
    public void start() throws RMException
    {
        if (isActive())
        {
            throw new ValidationException(MessagePGM.OBJECT_HAS_ALREADY_STARTED.args(getName()));
        }
        if (isComplete() || isClosed())
        {
            throw new ValidationException(MessagePGM.OBJECT_IS_ALREADY_COMPLETE.args(getName()));
        }
        TaskRule rule = getUnsatisfiedRule(TaskRule.TASK_START);
        if (rule != null)
        {
            throw new ValidationException(MessagePGM.TASK_CANNOT_START_BECAUSE_THE_FOLLOWING_RULE_IS_NOT_YET_SATISFIED.args(rule.getName()));
        }
        Date now = new Date();
        startAt(now);
        updateAncestors(now);
    }

    /**
     * Marks the task complete now; the tasks that were waiting for it to start automatically
     * start, and its milestone and project follow. The changes are saved with the next commit of
     * the persistence service.
     *
     * @throws ValidationException if the task has not started or is complete already, or a "Task
     *                             End" rule is not satisfied
     * @throws RMException         if the changes cannot be saved
     */
    public void complete() throws RMException
    {
        if (isComplete())
        {
            throw new ValidationException(MessagePGM.OBJECT_IS_ALREADY_COMPLETE.args(getName()));
        }
        if (!isActive())
        {
            throw new ValidationException(MessagePGM.OBJECT_HASNT_STARTED.args(getName()));
        }
        TaskRule rule = getUnsatisfiedRule(TaskRule.TASK_END);
        if (rule != null)
        {
            throw new ValidationException(MessagePGM.TASK_CANNOT_COMPLETE_BECAUSE_THE_FOLLOWING_RULE_IS_NOT_YET_SATISFIED.args(rule.getName()));
        }
        Date now = new Date();
        setStatus(COMPLETE);
        setValue(PERCENT_COMPLETE, Integer.valueOf(100), false);
        setValue(ACTUAL_END_DATE, now, false);
        setProjectedEndDate(now);
        Date actualStartDate = getActualStartDate() != null ? getActualStartDate() : now;
        setValue(ACTUAL_DURATION_DESCRIPTION, describeDuration(new WorkingTime().between(actualStartDate, now)), false);
        PersistenceService.getInstance().saveOrUpdate(this);
        updateAncestors(now);
    }

    /**
     * Sets the task's project from its milestone when only the milestone is given, so that the
     * project lists every task of its milestones.
     */
    @Override
    protected void onInsert() throws RMException
    {
        super.onInsert();
        if (getProject() == null && getMilestone() != null)
        {
            setValue(PROJECT, getMilestone().getProject(), false);
        }
    }

    /*
     * Returns the rules of a type that are in use
     */
    List<TaskRule> getRules(String type)
    {
        List<TaskRule> rules = new ArrayList<TaskRule>();
        for (TaskRule rule : getRules())
        {
            if (!rule.isLogicallyDeleted() && type.equals(rule.getType()))
            {
                rules.add(rule);
            }
        }
        return rules;
    }

    /*
     * Returns the first rule of a type whose condition is not met, or null
     */
    private TaskRule getUnsatisfiedRule(String type)
    {
        for (TaskRule rule : getRules(type))
        {
            if (!rule.isSatisfied())
            {
                return rule;
            }
        }
        return null;
    }

    /*
     * Makes the task active from a moment on and saves it
     */
    void startAt(Date now) throws PersistenceException
    {
        setStatus(ON_TRACK);
        setValue(ACTUAL_START_DATE, now, false);
        setProjectedStartDate(now);
        if (getPercentComplete() == null)
        {
            setValue(PERCENT_COMPLETE, Integer.valueOf(0), false);
        }
        WorkingTime workingTime = new WorkingTime();
        setProjectedEndDate(workingTime.add(now, workingTime.toMinutes(getDuration(), getDurationUnits())));
        PersistenceService.getInstance().saveOrUpdate(this);
    }

    /*
     * Starts the task at a moment if it is scheduled and may start by itself (see
     * canStartAutomatically), returning whether it started
     */
    boolean startIfDue(Date now) throws PersistenceException
    {
        if (isScheduled() && canStartAutomatically(now))
        {
            startAt(now);
            return true;
        }
        return false;
    }

    /*
     * Whether a scheduled task may start by itself at a moment, as the task monitor starts tasks:
     * when its "Auto Start" rules are met or, without such rules, once its scheduled start has
     * come; its "Task Start" rules must be met either way
     */
    boolean canStartAutomatically(Date now)
    {
        List<TaskRule> autoStartRules = getRules(TaskRule.AUTO_START);
        if (autoStartRules.isEmpty())
        {
            Date startDate = getScheduledStartDate();
            if (startDate == null || startDate.after(now))
            {
                return false;
            }
        }
        else
        {
            for (TaskRule rule : autoStartRules)
            {
                if (!rule.isSatisfied())
                {
                    return false;
                }
            }
        }
        return getUnsatisfiedRule(TaskRule.TASK_START) == null;
    }

    /*
     * Sets the projected end date and the active status of an active task from its progress at a
     * moment. Work is expected to go at an even pace from the actual start over the duration;
     * the task is "On Track" while its percent complete lags that by no more than its leeway (the
     * leeway percentage of the duration, at most the maximum leeway days) and its scheduled end
     * has not passed. Otherwise it is "Off Track", and "In Jeopardy" when it is later than its
     * scheduled end by more than the jeopardy grace days, or when it is within the jeopardy zone
     * (the last part of the duration, by the jeopardy zone percentage) before its scheduled end.
     */
    void updateProgress(Date now) throws PersistenceException
    {
        WorkingTime workingTime = new WorkingTime();
        long total = workingTime.toMinutes(getDuration(), getDurationUnits());
        int percentComplete = getPercentComplete() != null ? getPercentComplete().intValue() : 0;
        Date startDate = getActualStartDate() != null ? getActualStartDate() : getScheduledStartDate();
        Date scheduledEndDate = getScheduledEndDate();

        long remaining = total * (100 - Math.min(Math.max(percentComplete, 0), 100)) / 100;
        setProjectedEndDate(workingTime.add(now, remaining));

        long elapsed = startDate != null ? Math.max(workingTime.between(startDate, now), 0) : 0;
        long behind = Math.min(elapsed, total) - (total * percentComplete / 100);
        long leeway = Math.min(total * GatewayProperties.getTaskLeewayPercentage() / 100,
                GatewayProperties.getTaskMaximumLeewayDays() * workingTime.getMinutesPerDay());
        boolean late = scheduledEndDate != null && now.after(scheduledEndDate);

        String status = ON_TRACK;
        if (late || behind > leeway)
        {
            status = OFF_TRACK;
            if (late)
            {
                long lateBy = workingTime.between(scheduledEndDate, now);
                if (lateBy > GatewayProperties.getTaskJeopardyGraceDays() * workingTime.getMinutesPerDay())
                {
                    status = IN_JEOPARDY;
                }
            }
            else if (scheduledEndDate != null)
            {
                long zone = total * GatewayProperties.getTaskJeopardyZonePercentage() / 100;
                if (workingTime.between(now, scheduledEndDate) <= zone)
                {
                    status = IN_JEOPARDY;
                }
            }
        }
        setStatus(status);
        PersistenceService.getInstance().saveOrUpdate(this);
    }

    /*
     * After this task started or completed: starts the tasks whose "Auto Start" rules are now met
     * and brings the milestone and the project up to date
     */
    private void updateAncestors(Date now) throws RMException
    {
        Project project = getProject();
        if (project != null)
        {
            project.update(now);
            return;
        }
        if (getMilestone() != null)
        {
            getMilestone().update();
        }
        startWaitingTasks(now);
    }

    /*
     * Starts the scheduled tasks with "Auto Start" rules on this task or its milestone whose
     * rules are now met
     */
    private void startWaitingTasks(Date now) throws PersistenceException
    {
        List<TaskRule> rules = new ArrayList<TaskRule>(getTaskRulesThatDependOnThisTask());
        if (getMilestone() != null)
        {
            rules.addAll(getMilestone().getTaskRulesThatDependOnThisMilestone());
        }
        for (TaskRule rule : rules)
        {
            Task task = rule.getTask();
            if (task != null && TaskRule.AUTO_START.equals(rule.getType()) && task.isScheduled() && task.canStartAutomatically(now))
            {
                task.startAt(now);
            }
        }
    }

    /*
     * Returns the text of a working time, for example "3 day(s)", "4.5 hour(s)" or "20 minute(s)"
     */
    private static String describeDuration(long minutes)
    {
        WorkingTime workingTime = new WorkingTime();
        DecimalFormat format = new DecimalFormat("0.#");
        if (minutes >= workingTime.getMinutesPerDay())
        {
            return MessagePGM.DURATION_IN_DAYS.args(format.format((double) minutes / workingTime.getMinutesPerDay())).getTranslatedText();
        }
        if (minutes >= 60)
        {
            return MessagePGM.DURATION_IN_HOURS.args(format.format(minutes / 60.0)).getTranslatedText();
        }
        return MessagePGM.MINUTES.args(String.valueOf(minutes)).getTranslatedText();
    }

    /*
     * Returns the status of an object made of parts (a milestone of its tasks, a project of its
     * tasks, a program of its projects) from their statuses: "Complete" when every part is done
     * (complete, or closed) and one at least is complete, otherwise the worst active status of the
     * parts, "On Track" when none is active.
     */
    static String rollUp(Collection<String> statuses)
    {
        boolean anyComplete = false;
        boolean allDone = true;
        String worst = ON_TRACK;
        for (String status : statuses)
        {
            if (COMPLETE.equals(status))
            {
                anyComplete = true;
            }
            else if (!CLOSED.equals(status))
            {
                allDone = false;
            }
            if (ACTIVE_STATUSES.indexOf(status) > ACTIVE_STATUSES.indexOf(worst))
            {
                worst = status;
            }
        }
        if (anyComplete && allDone)
        {
            return COMPLETE;
        }
        return worst;
    }

    /*
     * Returns the statuses of the tasks in use of a collection
     */
    static List<String> getStatuses(Collection<Task> tasks)
    {
        List<String> statuses = new ArrayList<String>();
        for (Task task : tasks)
        {
            if (!task.isLogicallyDeleted())
            {
                statuses.add(task.getStatus());
            }
        }
        return statuses;
    }

    /**
     * Tells the assignee of a task in progress what the task monitor found, in the inbox and by
     * mail: that the task went off track or into jeopardy (also when it got there before this
     * update, such as when its project was scheduled, and was not told yet), or, once, that its
     * scheduled end is no more than its reminder days away.
     *
     * @param oldStatus the status the task had before the monitor updated it
     * @param now the moment of the update
     *
     * @throws PersistenceException if the inbox item cannot be saved
     */
    void notifyAssignee(String oldStatus, Date now) throws PersistenceException
    {
        if (getAssignedUser() == null || isLogicallyDeleted() || !isActive())
        {
            return;
        }
        if (OFF_TRACK.equals(getStatus()) && (!OFF_TRACK.equals(oldStatus) || !isNotified(GatewayProperties.getTaskOffTrackSubject(), MessagePGM.OFF_TRACK)))
        {
            notifyAssignee(GatewayProperties.getTaskOffTrackSubject(), MessagePGM.OFF_TRACK, GatewayProperties.getTaskOffTrackBody());
        }
        else if (IN_JEOPARDY.equals(getStatus()) && (!IN_JEOPARDY.equals(oldStatus) || !isNotified(GatewayProperties.getTaskInJeopardySubject(), MessagePGM.IN_JEOPARDY)))
        {
            notifyAssignee(GatewayProperties.getTaskInJeopardySubject(), MessagePGM.IN_JEOPARDY, GatewayProperties.getTaskInJeopardyBody());
        }
        Integer reminderDays = (Integer) getValue(REMINDER_DAYS, false);
        Date end = getScheduledEndDate();
        if (reminderDays != null && end != null && now.before(end) && end.getTime() - now.getTime() <= reminderDays * 86400000L
                && !isNotified(GatewayProperties.getTaskReminderSubject(), MessagePGM.TASK_REMINDER))
        {
            notifyAssignee(GatewayProperties.getTaskReminderSubject(), MessagePGM.TASK_REMINDER, GatewayProperties.getTaskReminderBody());
        }
    }

    /*
     * Whether the assignee has a notice about the task with the subject set in the settings (else
     * the default)
     */
    private boolean isNotified(String subject, Message defaultSubject) throws PersistenceException
    {
        return !InboxItem.select().where(InboxItem.OBJECT_CLASS_NAME.isEqualTo(DEFINITION.getClassName())
                .and(InboxItem.OBJECT_ID.isEqualTo(String.valueOf(getId()))).and(InboxItem.SUBJECT.isEqualTo(subject(subject, defaultSubject)))).execute().isEmpty();
    }

    /*
     * Puts a notice about the task in the assignee's inbox and mails it: the subject set in the
     * settings (else the default) followed by the task's name, the body set there (else the subject)
     */
    private void notifyAssignee(String subject, Message defaultSubject, String body) throws PersistenceException
    {
        String text = subject(subject, defaultSubject);
        NotificationManager.getInstance().notifyUser(getAssignedUser(), text, body != null ? body : text, "notify", this);
    }

    private String subject(String subject, Message defaultSubject)
    {
        return (subject != null ? subject : defaultSubject.getTranslatedText()) + ": " + getName();
    }

    /**
     * Returns the inbox items about the task that are not complete, such as the tasks its
     * workflows gave users.
     *
     * @return the items
     */
    public List<InboxItem> getIncompleteInboxItems()
    {
        return InboxItem.getIncompleteInboxItems(this);
    }

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return getName();
    }
}
