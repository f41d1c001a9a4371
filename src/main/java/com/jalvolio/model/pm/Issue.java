package com.jalvolio.model.pm;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * Issue business object: a problem raised on a program, a project, a milestone or a task, with
 * its severity and planned mitigation. An issue is "Open" until it is closed. It is listed under
 * the object it was raised on and under each one above it: raised on a task, it also belongs to
 * the task's milestone, project and program.
 */
public class Issue extends Persistent
{
    /** The status of an issue not closed yet */
    private static final String OPEN = "Open";

    /** The status of a closed issue */
    private static final String CLOSED = "Closed";

    /** Constructor */
    protected Issue()
    {
    }

    public static final BusinessObjectDefinition<Issue> DEFINITION = (BusinessObjectDefinition<Issue>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.Issue");

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field name */
    public static final Attribute NAME = DEFINITION.getAttribute("name");

    /** Attribute for the persistent field description */
    public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

    /** Attribute for the persistent field type */
    public static final Attribute TYPE = DEFINITION.getAttribute("type");

    /** Attribute for the persistent field severity */
    public static final Attribute SEVERITY = DEFINITION.getAttribute("severity");

    /** Attribute for the persistent field {@link #getStatus()} */
    public static final Attribute STATUS = DEFINITION.getAttribute("status");

    /** Attribute for the persistent field raisedBy */
    public static final Attribute RAISED_BY = DEFINITION.getAttribute("raisedBy");

    /** Attribute for the persistent field plannedMitigation */
    public static final Attribute PLANNED_MITIGATION = DEFINITION.getAttribute("plannedMitigation");

    /** Attribute for the persistent field {@link #getProgram()} */
    public static final Attribute PROGRAM = DEFINITION.getAttribute("program");

    /** Attribute for the persistent field {@link #getProject()} */
    public static final Attribute PROJECT = DEFINITION.getAttribute("project");

    /** Attribute for the persistent field {@link #getMilestone()} */
    public static final Attribute MILESTONE = DEFINITION.getAttribute("milestone");

    /** Attribute for the persistent field {@link #getTask()} */
    public static final Attribute TASK = DEFINITION.getAttribute("task");

    /** Attribute for the persistent field createdBy */
    public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

    /** Attribute for the persistent field creationDate */
    public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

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

    /** Get the value of the persistent field stored in the attribute {@link #STATUS} */
    public String getStatus()
    {
        return (String) getValue(STATUS, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #PROGRAM} */
    public Program getProgram()
    {
        return (Program) getValue(PROGRAM, false);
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

    /** Get the value of the persistent field stored in the attribute {@link #TASK} */
    public Task getTask()
    {
        return (Task) getValue(TASK, false);
    }

    /** Start a query on Issue */
    public static ObjectQuery<Issue> select()
    {
        return new ObjectQuery<Issue>(DEFINITION);
    }

    /**
     * Closes the issue; it is saved with the next commit.
     */
    public void close()
    {
        setValue(STATUS, CLOSED, false);
    }

    /**
     * A new issue starts "Open"; the objects above the one it was raised on are filled in, see the
     * class comment.
     */
    @Override
    protected void onInsert() throws RMException
    {
        super.onInsert();
        if (getStatus() == null)
        {
            setValue(STATUS, OPEN, false);
        }
        setAncestors();
    }

    /**
     * Fills in the objects above the one the issue was raised on, see the class comment.
     */
    @Override
    protected void onUpdate() throws RMException
    {
        super.onUpdate();
        setAncestors();
    }

    /*
     * Sets the milestone and project of the task, the project of the milestone and the program of
     * the project, where the issue has them
     */
    private void setAncestors()
    {
        Task task = getTask();
        if (task != null)
        {
            if (task.getMilestone() != null)
            {
                setValue(MILESTONE, task.getMilestone(), false);
            }
            if (task.getProject() != null)
            {
                setValue(PROJECT, task.getProject(), false);
            }
        }
        Milestone milestone = getMilestone();
        if (milestone != null && milestone.getProject() != null)
        {
            setValue(PROJECT, milestone.getProject(), false);
        }
        Project project = getProject();
        if (project != null && project.getProgram() != null)
        {
            setValue(PROGRAM, project.getProgram(), false);
        }
    }

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return (String) getValue(NAME, false);
    }
}
