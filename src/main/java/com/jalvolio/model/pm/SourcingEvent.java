package com.jalvolio.model.pm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * SourcingEvent business object: a sourcing event of the sourcing application (ESP), kept here
 * as the event searches find it (see <code>SourcingEventHelper</code>) so that tasks and contracts
 * can refer to it. The event is known by its sourcing id and shown by its code.
 */
public class SourcingEvent extends Persistent
{
    /** Constructor */
    protected SourcingEvent()
    {
    }

    public static final BusinessObjectDefinition<SourcingEvent> DEFINITION = (BusinessObjectDefinition<SourcingEvent>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.SourcingEvent");

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field {@link #getSourcingId()} */
    public static final Attribute SOURCING_ID = DEFINITION.getAttribute("sourcingId");

    /** Attribute for the persistent field {@link #getCode()} */
    public static final Attribute CODE = DEFINITION.getAttribute("code");

    /** Attribute for the persistent field name */
    public static final Attribute NAME = DEFINITION.getAttribute("name");

    /** Attribute for the persistent field eventType */
    public static final Attribute EVENT_TYPE = DEFINITION.getAttribute("eventType");

    /** Attribute for the persistent field status */
    public static final Attribute STATUS = DEFINITION.getAttribute("status");

    /** Attribute for the persistent field businessUnitName */
    public static final Attribute BUSINESS_UNIT_NAME = DEFINITION.getAttribute("businessUnitName");

    /** Attribute for the persistent field createdBy */
    public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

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

    /** Get the value of the persistent field stored in the attribute {@link #CODE} */
    public String getCode()
    {
        return (String) getValue(CODE, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #CODE} */
    public void setCode(final String code)
    {
        setValue(CODE, code, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #SOURCING_ID} */
    public String getSourcingId()
    {
        return (String) getValue(SOURCING_ID, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #SOURCING_ID} */
    public void setSourcingId(final String sourcingId)
    {
        setValue(SOURCING_ID, sourcingId, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #NAME} */
    public void setName(final String name)
    {
        setValue(NAME, name, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #EVENT_TYPE} */
    public void setEventType(final String eventType)
    {
        setValue(EVENT_TYPE, eventType, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #STATUS} */
    public void setStatus(final String status)
    {
        setValue(STATUS, status, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #BUSINESS_UNIT_NAME} */
    public void setBusinessUnitName(final String businessUnitName)
    {
        setValue(BUSINESS_UNIT_NAME, businessUnitName, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #CREATED_BY} */
    public void setCreatedBy(final com.jalvolio.model.ApplicationUser createdBy)
    {
        setValue(CREATED_BY, createdBy, false);
    }

    /** Start a query on SourcingEvent */
    public static ObjectQuery<SourcingEvent> select()
    {
        return new ObjectQuery<SourcingEvent>(DEFINITION);
    }

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return getCode();
    }
}
