package com.jalvolio.model.pm;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;

import java.util.Date;
import java.util.Set;

/**
 * Program business object: a group of projects pursuing common objectives.<br>
 * <br>
 * A program is "Unscheduled" until it is started; starting it schedules its unscheduled projects
 * (which start at their start dates). From then on its status is the worst status of its active
 * projects, "Complete" once they are all done. Closing it closes its projects that are not
 * complete. Its savings totals are the sums of those of its projects.
 */
public class Program extends Persistent
{
    /** Constructor */
    protected Program()
    {
    }

    public static final BusinessObjectDefinition<Program> DEFINITION = (BusinessObjectDefinition<Program>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.Program");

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

    /** Attribute for the persistent field owner */
    public static final Attribute OWNER = DEFINITION.getAttribute("owner");

    /** Attribute for the persistent field startDate */
    public static final Attribute START_DATE = DEFINITION.getAttribute("startDate");

    /** Attribute for the persistent field endDate */
    public static final Attribute END_DATE = DEFINITION.getAttribute("endDate");

    /** Attribute for the persistent field currency */
    public static final Attribute CURRENCY = DEFINITION.getAttribute("currency");

    /** Attribute for the persistent field practice */
    public static final Attribute PRACTICE = DEFINITION.getAttribute("practice");

    /** Attribute for the persistent field reference */
    public static final Attribute REFERENCE = DEFINITION.getAttribute("reference");

    /** Attribute for the persistent field strategic */
    public static final Attribute STRATEGIC = DEFINITION.getAttribute("strategic");

    /** Attribute for the persistent field recordedSavings */
    public static final Attribute RECORDED_SAVINGS = DEFINITION.getAttribute("recordedSavings");

    /** Attribute for the persistent field approvedSavings */
    public static final Attribute APPROVED_SAVINGS = DEFINITION.getAttribute("approvedSavings");

    /** Attribute for the persistent field recordedSpend */
    public static final Attribute RECORDED_SPEND = DEFINITION.getAttribute("recordedSpend");

    /** Attribute for the persistent field approvedSpend */
    public static final Attribute APPROVED_SPEND = DEFINITION.getAttribute("approvedSpend");

    /** Attribute for the collection {@link #getProjects()} */
    public static final Attribute PROJECTS = DEFINITION.getAttribute("projects");

    /** Attribute for the collection of the program's objectives */
    public static final Attribute OBJECTIVES = DEFINITION.getAttribute("objectives");

    /** Attribute for the collection of the program's parties */
    public static final Attribute PARTIES = DEFINITION.getAttribute("parties");

    /** Attribute for the collection of the program's issues */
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

    /** Get the value of the persistent field stored in the attribute {@link #STATUS} */
    public String getStatus()
    {
        return (String) getValue(STATUS, false);
    }

    /** Get the projects of this program */
    public Project[] getProjects()
    {
        Set<?> projects = (Set<?>) getValue(PROJECTS, false);
        return projects.toArray(new Project[projects.size()]);
    }

    /** Get the number of projects of this program */
    public int getProjectCount()
    {
        return ((Set<?>) getValue(PROJECTS, false)).size();
    }

    /** Removes an issue from the issues of this program, as they are held in memory */
    public void removeIssue(Issue issue)
    {
        ((Set<?>) getValue(ISSUES, false)).remove(issue);
    }

    /** Start a query on Program */
    public static ObjectQuery<Program> select()
    {
        return new ObjectQuery<Program>(DEFINITION);
    }

    /** Start a query on a specific persistent field of Program */
    public static AttributeQuery select(final Attribute attribute)
    {
        return new AttributeQuery(DEFINITION, attribute);
    }

    /**
     * Starts the program: it becomes "On Track" and its unscheduled projects in use are scheduled
     * (see {@link Project#scheduleOrStart(Date)}). The changes are saved with the next commit of
     * the persistence service.
     *
     * @throws ValidationException if the program is not unscheduled
     * @throws RMException         if the changes cannot be saved
     */
    public void start() throws RMException
    {
        if (!Task.UNSCHEDULED.equals(getStatus()))
        {
            throw new ValidationException(MessagePGM.OBJECT_HAS_ALREADY_STARTED.args(getName()));
        }
        setValue(STATUS, Task.ON_TRACK, false);
        PersistenceService.getInstance().saveOrUpdate(this);
        Date now = new Date();
        for (Project project : getProjects())
        {
            if (!project.isLogicallyDeleted() && project.isUnscheduled())
            {
                project.scheduleOrStart(now);
            }
        }
    }

    /**
     * Closes the program and its projects that are neither complete nor closed (see
     * {@link Project#close()}, which commits). The program itself is saved with the next commit of
     * the persistence service.
     *
     * @throws RMException if the changes cannot be saved
     */
    public void close() throws RMException
    {
        for (Project project : getProjects())
        {
            if (!project.isLogicallyDeleted() && !project.isComplete() && !project.isClosed())
            {
                project.close();
            }
        }
        setValue(STATUS, Task.CLOSED, false);
        PersistenceService.getInstance().saveOrUpdate(this);
    }

    /**
     * Sets the status of a started program from its projects: "Complete" once they are all done,
     * otherwise the worst status of the active ones ("On Track" when none is active). An
     * unscheduled or closed program keeps its status.
     */
    public void updateStatus()
    {
        String status = getStatus();
        if (Task.ACTIVE_STATUSES.contains(status) || Task.COMPLETE.equals(status))
        {
            setValue(STATUS, Task.rollUp(Project.getStatuses(getProjects())), false);
        }
    }

    /*
     * Sets the savings totals to the sums of those of the projects in use
     */
    void updateSavings()
    {
        double recordedSavings = 0;
        double recordedSpend = 0;
        double approvedSavings = 0;
        double approvedSpend = 0;
        for (Project project : getProjects())
        {
            if (project.isLogicallyDeleted())
            {
                continue;
            }
            recordedSavings += value(project, Project.RECORDED_SAVINGS);
            recordedSpend += value(project, Project.RECORDED_SPEND);
            approvedSavings += value(project, Project.APPROVED_SAVINGS);
            approvedSpend += value(project, Project.APPROVED_SPEND);
        }
        setValue(RECORDED_SAVINGS, recordedSavings, false);
        setValue(RECORDED_SPEND, recordedSpend, false);
        setValue(APPROVED_SAVINGS, approvedSavings, false);
        setValue(APPROVED_SPEND, approvedSpend, false);
    }

    /*
     * Returns a number of a project, 0 when it has none
     */
    private static double value(Project project, Attribute attribute)
    {
        Number value = (Number) project.getValue(attribute, false);
        return value != null ? value.doubleValue() : 0;
    }

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return getName();
    }
}
