package com.jalvolio.model.pm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * RequisitionItem business object: an item of a requisition.
 */
public class RequisitionItem extends Persistent
{
    /** Constructor */
    protected RequisitionItem()
    {
    }

    public static final BusinessObjectDefinition<RequisitionItem> DEFINITION = (BusinessObjectDefinition<RequisitionItem>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.RequisitionItem");

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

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

    /** Start a query on RequisitionItem */
    public static ObjectQuery<RequisitionItem> select()
    {
        return new ObjectQuery<RequisitionItem>(DEFINITION);
    }
}
