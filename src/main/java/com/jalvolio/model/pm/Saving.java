package com.jalvolio.model.pm;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;

/**
 * Saving business object: a saving recorded for a project (and optionally one of its tasks),
 * the baseline spend it is measured against and the saving projected. A saving is "pending"
 * until its approver approves or rejects it. Every change of a saving updates the savings totals
 * of its project and program.
 */
public class Saving extends Persistent
{
    /** The status of a saving waiting for its approver */
    private static final String PENDING = "pending";

    /** The status of an approved saving */
    static final String APPROVED = "approved";

    /** The status of a rejected saving */
    private static final String REJECTED = "rejected";

    /** Constructor */
    protected Saving()
    {
    }

    public static final BusinessObjectDefinition<Saving> DEFINITION = (BusinessObjectDefinition<Saving>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.Saving");

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field title */
    public static final Attribute TITLE = DEFINITION.getAttribute("title");

    /** Attribute for the persistent field description */
    public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

    /** Attribute for the persistent field justification */
    public static final Attribute JUSTIFICATION = DEFINITION.getAttribute("justification");

    /** Attribute for the persistent field type */
    public static final Attribute TYPE = DEFINITION.getAttribute("type");

    /** Attribute for the persistent field {@link #getStatus()} */
    public static final Attribute STATUS = DEFINITION.getAttribute("status");

    /** Attribute for the persistent field approver */
    public static final Attribute APPROVER = DEFINITION.getAttribute("approver");

    /** Attribute for the persistent field {@link #getBaselineSpend()} */
    public static final Attribute BASELINE_SPEND = DEFINITION.getAttribute("baselineSpend");

    /** Attribute for the persistent field {@link #getProjectedSaving()} */
    public static final Attribute PROJECTED_SAVING = DEFINITION.getAttribute("projectedSaving");

    /** Attribute for the persistent field currency */
    public static final Attribute CURRENCY = DEFINITION.getAttribute("currency");

    /** Attribute for the persistent field businessUnit */
    public static final Attribute BUSINESS_UNIT = DEFINITION.getAttribute("businessUnit");

    /** Attribute for the persistent field category */
    public static final Attribute CATEGORY = DEFINITION.getAttribute("category");

    /** Attribute for the persistent field region */
    public static final Attribute REGION = DEFINITION.getAttribute("region");

    /** Attribute for the persistent field supplier */
    public static final Attribute SUPPLIER = DEFINITION.getAttribute("supplier");

    /** Attribute for the persistent field {@link #getProject()} */
    public static final Attribute PROJECT = DEFINITION.getAttribute("project");

    /** Attribute for the persistent field task */
    public static final Attribute TASK = DEFINITION.getAttribute("task");

    /** Attribute for the collection of the saving's parties */
    public static final Attribute PARTIES = DEFINITION.getAttribute("parties");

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

    /** Get the value of the persistent field stored in the attribute {@link #BASELINE_SPEND} */
    public Double getBaselineSpend()
    {
        return (Double) getValue(BASELINE_SPEND, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #PROJECTED_SAVING} */
    public Double getProjectedSaving()
    {
        return (Double) getValue(PROJECTED_SAVING, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #PROJECT} */
    public Project getProject()
    {
        return (Project) getValue(PROJECT, false);
    }

    /** Start a query on Saving */
    public static ObjectQuery<Saving> select()
    {
        return new ObjectQuery<Saving>(DEFINITION);
    }

    /** Marks the saving approved; it is saved with the next commit */
    public void setApproved()
    {
        setValue(STATUS, APPROVED, false);
    }

    /** Marks the saving rejected; it is saved with the next commit */
    public void setRejected()
    {
        setValue(STATUS, REJECTED, false);
    }

    /**
     * A new saving starts "pending"; the totals of its project follow.
     */
    @Override
    protected void onInsert() throws RMException
    {
        super.onInsert();
        if (getStatus() == null)
        {
            setValue(STATUS, PENDING, false);
        }
        updateProjects(null);
    }

    /**
     * The totals of its project, and of the project it was moved from, follow.
     */
    @Override
    protected void onUpdate() throws RMException
    {
        super.onUpdate();
        updateProjects(null);
    }

    /**
     * The totals of its project follow, without this saving.
     */
    @Override
    protected void onDelete() throws RMException
    {
        super.onDelete();
        updateProjects(this);
    }

    /*
     * Updates the savings totals of the project of this saving and of the project it belonged to
     * when last saved, and saves them
     */
    private void updateProjects(Saving deleted) throws PersistenceException
    {
        PersistenceService ps = PersistenceService.getInstance();
        Project project = getProject();
        Project originalProject = (Project) getValue(PROJECT, true);
        if (originalProject != null && !originalProject.equals(project))
        {
            originalProject.getSavings().remove(this);
            originalProject.updateSavings(deleted);
            ps.saveOrUpdate(originalProject);
        }
        if (project != null)
        {
            project.getSavings().add(this);
            project.updateSavings(deleted);
            ps.saveOrUpdate(project);
        }
    }

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return (String) getValue(TITLE, false);
    }
}
