package com.jalvolio.model.pm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * Requisition business object: a requisition raised for a request, listed read-only in program
 * management.
 */
public class Requisition extends Persistent
{
    /** Constructor */
    protected Requisition()
    {
    }

    public static final BusinessObjectDefinition<Requisition> DEFINITION = (BusinessObjectDefinition<Requisition>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.Requisition");

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field name */
    public static final Attribute NAME = DEFINITION.getAttribute("name");

    /** Attribute for the persistent field description */
    public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

    /** Attribute for the persistent field type */
    public static final Attribute TYPE = DEFINITION.getAttribute("type");

    /** Attribute for the persistent field status */
    public static final Attribute STATUS = DEFINITION.getAttribute("status");

    /** Attribute for the persistent field supplierName */
    public static final Attribute SUPPLIER_NAME = DEFINITION.getAttribute("supplierName");

    /** Attribute for the persistent field assignedUser */
    public static final Attribute ASSIGNED_USER = DEFINITION.getAttribute("assignedUser");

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

    /** Start a query on Requisition */
    public static ObjectQuery<Requisition> select()
    {
        return new ObjectQuery<Requisition>(DEFINITION);
    }

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return (String) getValue(NAME, false);
    }
}
