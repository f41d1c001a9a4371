package com.jalvolio.model.pm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * Objective business object: an objective of a program, or of one of its projects, with its
 * priority.
 */
public class Objective extends Persistent
{
    /** Constructor */
    protected Objective()
    {
    }

    public static final BusinessObjectDefinition<Objective> DEFINITION = (BusinessObjectDefinition<Objective>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.Objective");

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field name */
    public static final Attribute NAME = DEFINITION.getAttribute("name");

    /** Attribute for the persistent field priority */
    public static final Attribute PRIORITY = DEFINITION.getAttribute("priority");

    /** Attribute for the persistent field project */
    public static final Attribute PROJECT = DEFINITION.getAttribute("project");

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

    /** Start a query on Objective */
    public static ObjectQuery<Objective> select()
    {
        return new ObjectQuery<Objective>(DEFINITION);
    }

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return (String) getValue(NAME, false);
    }
}
