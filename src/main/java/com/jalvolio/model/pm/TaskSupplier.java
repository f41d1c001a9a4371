package com.jalvolio.model.pm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.pm.attributes.TaskSupplierAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * TaskSupplier business object: the link between a task and a supplier that takes part in it.
 */
public class TaskSupplier extends Persistent
{
    /** Constructor */
    protected TaskSupplier()
    {
    }

    public static final BusinessObjectDefinition<TaskSupplier> DEFINITION = (BusinessObjectDefinition<TaskSupplier>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.TaskSupplier");

    /** Attributes of com.jalvolio.model.pm.TaskSupplier */
    private static final TaskSupplierAttributes ATTRIBUTES = new TaskSupplierAttributes();

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field {@link #getTask()} */
    public static final Attribute TASK = DEFINITION.getAttribute("task");

    /** Attribute for the persistent field {@link #getSupplier()} */
    public static final Attribute SUPPLIER = DEFINITION.getAttribute("supplier");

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

    /** Get the value of the persistent field stored in the attribute {@link #TASK} */
    public Task getTask()
    {
        return (Task) getValue(TASK, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #TASK} */
    public void setTask(final Task task)
    {
        setValue(TASK, task, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #SUPPLIER} */
    public Supplier getSupplier()
    {
        return (Supplier) getValue(SUPPLIER, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #SUPPLIER} */
    public void setSupplier(final Supplier supplier)
    {
        setValue(SUPPLIER, supplier, false);
    }

    /** Get the attributes for navigating through the 'supplier' association */
    public static SupplierAttributes supplier()
    {
        return ATTRIBUTES.supplier();
    }

    /** Start a query on TaskSupplier */
    public static ObjectQuery<TaskSupplier> select()
    {
        return new ObjectQuery<TaskSupplier>(DEFINITION);
    }
}
