package com.jalvolio.model.pm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;
import java.util.List;

/**
 * Contract business object: a contract of the contract management application (ECM), copied here
 * when ECM sends it (see <code>EcmContractSyncServlet</code>) and linked to projects, tasks,
 * requests and sourcing events. The contract is known by its ECM id.
 */
public class Contract extends Persistent
{
    /** Constructor */
    protected Contract()
    {
    }

    public static final BusinessObjectDefinition<Contract> DEFINITION = (BusinessObjectDefinition<Contract>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.Contract");

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field ecmId */
    public static final Attribute ECM_ID = DEFINITION.getAttribute("ecmId");

    /** Attribute for the persistent field contractNumber */
    public static final Attribute CONTRACT_NUMBER = DEFINITION.getAttribute("contractNumber");

    /** Attribute for the persistent field contractTotal */
    public static final Attribute CONTRACT_TOTAL = DEFINITION.getAttribute("contractTotal");

    /** Attribute for the persistent field currency */
    public static final Attribute CURRENCY = DEFINITION.getAttribute("currency");

    /** Attribute for the persistent field name */
    public static final Attribute NAME = DEFINITION.getAttribute("name");

    /** Attribute for the persistent field title */
    public static final Attribute TITLE = DEFINITION.getAttribute("title");

    /** Attribute for the persistent field type */
    public static final Attribute TYPE = DEFINITION.getAttribute("type");

    /** Attribute for the persistent field status */
    public static final Attribute STATUS = DEFINITION.getAttribute("status");

    /** Attribute for the persistent field term */
    public static final Attribute TERM = DEFINITION.getAttribute("term");

    /** Attribute for the persistent field note */
    public static final Attribute NOTE = DEFINITION.getAttribute("note");

    /** Attribute for the persistent field dateSigned */
    public static final Attribute DATE_SIGNED = DEFINITION.getAttribute("dateSigned");

    /** Attribute for the persistent field executionDate */
    public static final Attribute EXECUTION_DATE = DEFINITION.getAttribute("executionDate");

    /** Attribute for the persistent field effectiveStartDate */
    public static final Attribute EFFECTIVE_START_DATE = DEFINITION.getAttribute("effectiveStartDate");

    /** Attribute for the persistent field effectiveEndDate */
    public static final Attribute EFFECTIVE_END_DATE = DEFINITION.getAttribute("effectiveEndDate");

    /** Attribute for the persistent field terminationDate */
    public static final Attribute TERMINATION_DATE = DEFINITION.getAttribute("terminationDate");

    /** Attribute for the persistent field region */
    public static final Attribute REGION = DEFINITION.getAttribute("region");

    /** Attribute for the persistent field supplier */
    public static final Attribute SUPPLIER = DEFINITION.getAttribute("supplier");

    /** Attribute for the persistent field request */
    public static final Attribute REQUEST = DEFINITION.getAttribute("request");

    /** Attribute for the persistent field sourcingEvent */
    public static final Attribute SOURCING_EVENT = DEFINITION.getAttribute("sourcingEvent");

    /** Attribute for the persistent field createdBy */
    public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

    /** Attribute for the persistent field modificationDate */
    public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

    /** Attribute for the persistent field ownerAccount */
    public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

    /** Attribute for the collection of the contract's parties */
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

    /** Get the value of the persistent field stored in the attribute {@link #ECM_ID} */
    public String getEcmId()
    {
        return (String) getValue(ECM_ID, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #ECM_ID} */
    public void setEcmId(final String ecmId)
    {
        setValue(ECM_ID, ecmId, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #CONTRACT_NUMBER} */
    public void setContractNumber(final String contractNumber)
    {
        setValue(CONTRACT_NUMBER, contractNumber, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #CONTRACT_TOTAL} */
    public void setContractTotal(final Double contractTotal)
    {
        setValue(CONTRACT_TOTAL, contractTotal, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #CURRENCY} */
    public void setCurrency(final com.jalvolio.model.Currency currency)
    {
        setValue(CURRENCY, currency, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #NAME} */
    public void setName(final String name)
    {
        setValue(NAME, name, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #TITLE} */
    public void setTitle(final String title)
    {
        setValue(TITLE, title, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #TYPE} */
    public void setType(final String type)
    {
        setValue(TYPE, type, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #STATUS} */
    public void setStatus(final String status)
    {
        setValue(STATUS, status, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #NOTE} */
    public void setNote(final String note)
    {
        setValue(NOTE, note, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #EFFECTIVE_START_DATE} */
    public void setEffectiveStartDate(final Date effectiveStartDate)
    {
        setValue(EFFECTIVE_START_DATE, effectiveStartDate, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #EFFECTIVE_END_DATE} */
    public void setEffectiveEndDate(final Date effectiveEndDate)
    {
        setValue(EFFECTIVE_END_DATE, effectiveEndDate, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #TERMINATION_DATE} */
    public void setTerminationDate(final Date terminationDate)
    {
        setValue(TERMINATION_DATE, terminationDate, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #CREATED_BY} */
    public void setCreatedBy(final com.jalvolio.model.ApplicationUser createdBy)
    {
        setValue(CREATED_BY, createdBy, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
    public void setModificationDate(final Date modificationDate)
    {
        setValue(MODIFICATION_DATE, modificationDate, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
    public void setOwnerAccount(final com.jalvolio.model.ApplicationAccount ownerAccount)
    {
        setValue(OWNER_ACCOUNT, ownerAccount, false);
    }

    /** Start a query on Contract */
    public static ObjectQuery<Contract> select()
    {
        return new ObjectQuery<Contract>(DEFINITION);
    }

    /**
     * Finds the contract with an ECM id, logically deleted ones included.
     *
     * @param ecmId the ECM id
     *
     * @return the contract
     *
     * @throws NoSuchObjectException if there is none
     */
    public static Contract findByEcmId(final String ecmId) throws NoSuchObjectException
    {
        ObjectQuery<Contract> query = select().where(ECM_ID.isEqualTo(ecmId));
        query.setShowLogicalDeletes(true);
        List<Contract> contracts = query.execute();
        if (contracts.size() == 0)
        {
            throw new NoSuchObjectException(Contract.class, '[' + String.valueOf(ecmId) + ']');
        }
        if (contracts.size() > 1)
        {
            throw new RuntimeException("More than one com.jalvolio.model.pm.Contract found with ECM id [" + ecmId + "]!");
        }
        return contracts.get(0);
    }

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return (String) getValue(TITLE, false);
    }
}
