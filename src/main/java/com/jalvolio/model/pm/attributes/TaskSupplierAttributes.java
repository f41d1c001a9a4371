package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.pm.TaskSupplier;

/**
 * class implementing attributes on com.jalvolio.model.pm.TaskSupplier
 */
public class TaskSupplierAttributes extends AttributePath {
    /**
     * Root of a chain that starts at TaskSupplier. Nothing is passed to the superclass.
     */
    public TaskSupplierAttributes() {
    }

    /**
     * Reached from TaskAttributes.taskSuppliers() and SupplierAttributes.supplierTasks(). The
     * attribute passed in belongs to that owner's definition.
     */
    public TaskSupplierAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    /**
     * Each call builds a new child path with this instance as parent, looked up by name in
     * TaskSupplier.DEFINITION.
     */
    public AttributePath id() {
        return new AttributePath(this, TaskSupplier.DEFINITION.getAttribute("id"));
    }

    public TaskAttributes task() {
        return new TaskAttributes(this, TaskSupplier.DEFINITION.getAttribute("task"));
    }

    public SupplierAttributes supplier() {
        return new SupplierAttributes(this, TaskSupplier.DEFINITION.getAttribute("supplier"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, TaskSupplier.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, TaskSupplier.DEFINITION.getAttribute("creationDate"));
    }
}
