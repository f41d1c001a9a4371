package com.jalvolio.model.pm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.pm.attributes.MilestoneAttributes;
import com.jalvolio.model.pm.attributes.ProjectAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Milestone business object: a stage of a project that groups some of its tasks. Its dates and
 * its status follow from its tasks: it is scheduled from the earliest start to the latest end of
 * its tasks, active with the worst status of its active tasks, and complete once they all are.
 */
public class Milestone extends Persistent
{
    /** Constructor */
    protected Milestone()
    {
    }

    public static final BusinessObjectDefinition<Milestone> DEFINITION = (BusinessObjectDefinition<Milestone>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.Milestone");

    /** Attributes of com.jalvolio.model.pm.Milestone */
    private static final MilestoneAttributes ATTRIBUTES = new MilestoneAttributes();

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

    /** Attribute for the persistent field {@link #getProject()} */
    public static final Attribute PROJECT = DEFINITION.getAttribute("project");

    /** Attribute for the persistent field scheduledStartDate */
    public static final Attribute SCHEDULED_START_DATE = DEFINITION.getAttribute("scheduledStartDate");

    /** Attribute for the persistent field scheduledEndDate */
    public static final Attribute SCHEDULED_END_DATE = DEFINITION.getAttribute("scheduledEndDate");

    /** Attribute for the persistent field projectedStartDate */
    public static final Attribute PROJECTED_START_DATE = DEFINITION.getAttribute("projectedStartDate");

    /** Attribute for the persistent field projectedEndDate */
    public static final Attribute PROJECTED_END_DATE = DEFINITION.getAttribute("projectedEndDate");

    /** Attribute for the persistent field actualStartDate */
    public static final Attribute ACTUAL_START_DATE = DEFINITION.getAttribute("actualStartDate");

    /** Attribute for the persistent field actualEndDate */
    public static final Attribute ACTUAL_END_DATE = DEFINITION.getAttribute("actualEndDate");

    /** Attribute for the persistent field createdBy */
    public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

    /** Attribute for the persistent field creationDate */
    public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

    /** Attribute for the persistent field modificationDate */
    public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

    /** Attribute for the persistent field recordState */
    public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

    /** Attribute for the collection {@link #getTasks()} */
    public static final Attribute TASKS = DEFINITION.getAttribute("tasks");

    /** Attribute for the collection of the milestone's parties */
    public static final Attribute PARTIES = DEFINITION.getAttribute("parties");

    /** Attribute for the collection of the milestone's issues */
    public static final Attribute ISSUES = DEFINITION.getAttribute("issues");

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

    /** Get the value of the persistent field stored in the attribute {@link #PROJECT} */
    public Project getProject()
    {
        return (Project) getValue(PROJECT, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #SCHEDULED_START_DATE} */
    public Date getScheduledStartDate()
    {
        return (Date) getValue(SCHEDULED_START_DATE, false);
    }

    /** Get the tasks of this milestone */
    @SuppressWarnings("unchecked")
    public Set<Task> getTasks()
    {
        return (Set<Task>) (Set<?>) getValue(TASKS, false);
    }

    /** Removes an issue from the issues of this milestone, as they are held in memory */
    public void removeIssue(Issue issue)
    {
        ((Set<?>) getValue(ISSUES, false)).remove(issue);
    }

    /** Get the attributes for navigating through the 'project' association */
    public static ProjectAttributes project()
    {
        return ATTRIBUTES.project();
    }

    /** Start a query on Milestone */
    public static ObjectQuery<Milestone> select()
    {
        return new ObjectQuery<Milestone>(DEFINITION);
    }

    /** Whether every task of the milestone is done */
    public boolean isComplete()
    {
        return Task.COMPLETE.equals(getStatus());
    }

    /** Whether the milestone is logically deleted */
    public boolean isDeleted()
    {
        return isLogicallyDeleted();
    }

    /**
     * Returns the rules of tasks that relate to this milestone, whose names mention it.
     *
     * @return the rules
     */
    public List<TaskRule> getTaskRulesThatDependOnThisMilestone()
    {
        if (getId() == null)
        {
            return new ArrayList<TaskRule>();
        }
        return TaskRule.select().where(TaskRule.RELATED_MILESTONE.isEqualTo(getId())).execute();
    }

    /** Sets the scheduled start date to the earliest scheduled start of the milestone's tasks */
    public void updateScheduledStartDate()
    {
        setDate(SCHEDULED_START_DATE, earliest(Task.SCHEDULED_START_DATE));
    }

    /** Sets the scheduled end date to the latest scheduled end of the milestone's tasks */
    public void updateScheduledEndDate()
    {
        setDate(SCHEDULED_END_DATE, latest(Task.SCHEDULED_END_DATE));
    }

    /** Sets the projected start date to the earliest projected start of the milestone's tasks */
    public void updateProjectedStartDate()
    {
        setDate(PROJECTED_START_DATE, earliest(Task.PROJECTED_START_DATE));
    }

    /** Sets the projected end date to the latest projected end of the milestone's tasks */
    public void updateProjectedEndDate()
    {
        setDate(PROJECTED_END_DATE, latest(Task.PROJECTED_END_DATE));
    }

    /**
     * Sets the status from the tasks of the milestone: once one of them has started, the worst
     * status of the active ones, or "Complete" when all are done; before, "Scheduled" or
     * "Unscheduled" as they are. The actual start is the first actual start of its tasks, the
     * actual end the last actual end once the milestone is complete. A closed milestone, or one
     * without tasks, keeps its status.
     */
    public void updateStatus()
    {
        if (Task.CLOSED.equals(getStatus()))
        {
            return;
        }
        List<String> statuses = Task.getStatuses(getTasks());
        if (statuses.isEmpty())
        {
            return;
        }
        boolean started = false;
        boolean scheduled = false;
        for (String status : statuses)
        {
            started |= Task.ACTIVE_STATUSES.contains(status) || Task.COMPLETE.equals(status);
            scheduled |= Task.SCHEDULED.equals(status);
        }
        String status = started ? Task.rollUp(statuses) : scheduled ? Task.SCHEDULED : Task.UNSCHEDULED;
        setValue(STATUS, status, false);
        setValue(ACTUAL_START_DATE, earliest(Task.ACTUAL_START_DATE), false);
        setValue(ACTUAL_END_DATE, Task.COMPLETE.equals(status) ? latest(Task.ACTUAL_END_DATE) : null, false);
    }

    /*
     * Brings the dates and the status up to date from the tasks and saves the milestone
     */
    void update() throws PersistenceException
    {
        updateScheduledStartDate();
        updateScheduledEndDate();
        updateProjectedStartDate();
        updateProjectedEndDate();
        updateStatus();
        PersistenceService.getInstance().saveOrUpdate(this);
    }

    /*
     * Sets a date found from the tasks; none found leaves the date as it is
     */
    private void setDate(Attribute attribute, Date date)
    {
        if (date != null)
        {
            setValue(attribute, date, false);
        }
    }

    /*
     * Returns the earliest date of the tasks in use, or null
     */
    private Date earliest(Attribute attribute)
    {
        Date earliest = null;
        for (Task task : getTasks())
        {
            Date date = (Date) task.getValue(attribute, false);
            if (!task.isLogicallyDeleted() && date != null && (earliest == null || date.before(earliest)))
            {
                earliest = date;
            }
        }
        return earliest;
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

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return getName();
    }
}
