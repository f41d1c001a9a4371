package com.jalvolio.model.pm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * SavingsSplit business object: the share, as a percentage, that a part of the organization takes
 * of a saving.
 */
public class SavingsSplit extends Persistent
{
    /** Constructor */
    protected SavingsSplit()
    {
    }

    public static final BusinessObjectDefinition<SavingsSplit> DEFINITION = (BusinessObjectDefinition<SavingsSplit>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.SavingsSplit");

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field pct */
    public static final Attribute PCT = DEFINITION.getAttribute("pct");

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

    /** Start a query on SavingsSplit */
    public static ObjectQuery<SavingsSplit> select()
    {
        return new ObjectQuery<SavingsSplit>(DEFINITION);
    }
}
