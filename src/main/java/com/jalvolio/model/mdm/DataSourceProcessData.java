package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.attributes.DataSourceAttributes;
import com.jalvolio.model.mdm.attributes.DataSourceProcessDataAttributes;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.util.Date;
import java.util.List;

/** DataSourceProcessData business object **/
public class DataSourceProcessData extends Persistent {
	 
/**
 * The status field is a plain String. These constants are the values to store in it and compare
 * against.
 */
public static final String STATUS_COMPLETED =  "COMPLETED";
public static final String STATUS_FAILED  =  "FAILED";
public static final String STATUS_WAIT  =  "WAIT";
public static final String STATUS_INPROGRESS  =  "INPROGRESS";
	
    /** Constructor */
    protected DataSourceProcessData() {}
    
    /**
     * Resolved when the class loads. All Attribute constants below depend on it, so it must stay
     * declared first, because static fields initialise in source order.
     */
    public static final BusinessObjectDefinition<DataSourceProcessData> DEFINITION = (BusinessObjectDefinition<DataSourceProcessData>)MetadataManager.getInstance().getType("com.jalvolio.model.mdm.DataSourceProcessData");

    /** Attributes of com.jalvolio.model.mdm.DataSourceProcessData */
    private static final DataSourceProcessDataAttributes ATTRIBUTES = new DataSourceProcessDataAttributes();


    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field {@link #getBusinessObject()} */
    public static final Attribute BUSINESS_OBJECT = DEFINITION.getAttribute("businessObject");

    /** Attribute for the persistent field {@link #getBusinessObjectId()} */
    public static final Attribute BUSINESS_OBJECT_ID = DEFINITION.getAttribute("businessObjectId");

    /** Attribute for the persistent field {@link #getCreationDate()} */
    public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

    /** Attribute for the persistent field {@link #getDataSource()} */
    public static final Attribute DATA_SOURCE = DEFINITION.getAttribute("dataSource");

    /** Attribute for the persistent field {@link #getErrorMessage()} */
    public static final Attribute ERROR_MESSAGE = DEFINITION.getAttribute("errorMessage");

    /** Attribute for the persistent field {@link #getModificationDate()} */
    public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

    /** Attribute for the persistent field {@link #getOwnerAccount()} */
    public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

    /** Attribute for the persistent field {@link #getRecordState()} */
    public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

    /** Attribute for the persistent field {@link #getRetryAttempts()} */
    public static final Attribute RETRY_ATTEMPTS = DEFINITION.getAttribute("retryAttempts");

    /** Attribute for the persistent field {@link #getStatus()} */
    public static final Attribute STATUS = DEFINITION.getAttribute("status");
    
    

    /** Field stored in the attribute {@link #ID} */
    private Long _id;

    /** Get the value of the persistent field stored in the attribute {@link #ID} */
    public Long getId() { return _id; }
    /** Set the value of the persistent field stored in the attribute {@link #ID} */
    public void setId(final Long id) { _id = id; }


    /** Get the value of the persistent field stored in the attribute {@link #BUSINESS_OBJECT} */
    public String getBusinessObject() { return (String) getValue(BUSINESS_OBJECT, false); }
    /** Set the value of the persistent field stored in the attribute {@link #BUSINESS_OBJECT} */
    public void setBusinessObject(final String businessObject) { setValue(BUSINESS_OBJECT, businessObject, false); }


    /** Get the value of the persistent field stored in the attribute {@link #BUSINESS_OBJECT_ID} */
    public Long getBusinessObjectId() { return (Long) getValue(BUSINESS_OBJECT_ID, false); }
    /** Set the value of the persistent field stored in the attribute {@link #BUSINESS_OBJECT_ID} */
    public void setBusinessObjectId(final Long businessObjectId) { setValue(BUSINESS_OBJECT_ID, businessObjectId, false); }


    /** Get the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
    public Date getCreationDate() { return (Date) getValue(CREATION_DATE, false); }
    /** Set the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
    public void setCreationDate(final Date creationDate) { setValue(CREATION_DATE, creationDate, false); }


    /** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
    public DataSource getDataSource() { return (DataSource) getValue(DATA_SOURCE, false); }
    /** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
    public void setDataSource(final DataSource dataSource) { setValue(DATA_SOURCE, dataSource, false); }


    /** Get the value of the persistent field stored in the attribute {@link #ERROR_MESSAGE} */
    public String getErrorMessage() { return (String) getValue(ERROR_MESSAGE, false); }
    /** Set the value of the persistent field stored in the attribute {@link #ERROR_MESSAGE} */
    public void setErrorMessage(final String errorMessage) { setValue(ERROR_MESSAGE, errorMessage, false); }


    /** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
    public Date getModificationDate() { return (Date) getValue(MODIFICATION_DATE, false); }
    /** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
    public void setModificationDate(final Date modificationDate) { setValue(MODIFICATION_DATE, modificationDate, false); }


    /** Get the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
    public ApplicationAccount getOwnerAccount() { return (ApplicationAccount) getValue(OWNER_ACCOUNT, false); }
    /** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
    public void setOwnerAccount(final ApplicationAccount ownerAccount) { setValue(OWNER_ACCOUNT, ownerAccount, false); }


    /** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
    public Integer getRecordState() { return (Integer) getValue(RECORD_STATE, false); }
    /** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
    public void setRecordState(final Integer recordState) { setValue(RECORD_STATE, recordState, false); }


    /** Get the value of the persistent field stored in the attribute {@link #RETRY_ATTEMPTS} */
    public Integer getRetryAttempts() { return (Integer) getValue(RETRY_ATTEMPTS, false); }
    /** Set the value of the persistent field stored in the attribute {@link #RETRY_ATTEMPTS} */
    public void setRetryAttempts(final Integer retryAttempts) { setValue(RETRY_ATTEMPTS, retryAttempts, false); }


    /** Get the value of the persistent field stored in the attribute {@link #STATUS} */
    public String getStatus() { return (String) getValue(STATUS, false); }
    /** Set the value of the persistent field stored in the attribute {@link #STATUS} */
    public void setStatus(final String status) { setValue(STATUS, status, false); }


    /** Get the attributes for navigating through the 'dataSource' association */
    public static DataSourceAttributes dataSource() {
        // Only dataSource and ownerAccount are associations. businessObject and businessObjectId
        // hold a name and a number, so there is no navigation helper for them.
        return ATTRIBUTES.dataSource();
    }

    /** Get the attributes for navigating through the 'ownerAccount' association */
    public static ApplicationAccountAttributes ownerAccount() {
        return ATTRIBUTES.ownerAccount();
    }


    /** Start a query on DataSourceProcessData */
    public static ObjectQuery<DataSourceProcessData> select() {
        // Returns a fresh query every call, so conditions added to one query do not leak into the
        // next.
        return  new ObjectQuery<DataSourceProcessData>(DEFINITION);
    }

    /** Start a query on a specific persistent field of DataSourceProcessData */
    public static AttributeQuery select(final Attribute attribute) {
        return  new AttributeQuery(DEFINITION, attribute);
    }

    /** Find one DataSourceProcessData by its ID */
    public static DataSourceProcessData findByKey(final Long id) throws NoSuchObjectException {
        ObjectQuery<DataSourceProcessData> request = new ObjectQuery<DataSourceProcessData>(DEFINITION);
        Expression expression = ID.isEqualTo(id);

        // Logically deleted rows are included, so a record hidden from select() can still be found
        // by key.
        request.setShowLogicalDeletes(true);


        List<DataSourceProcessData> objects = request.where(expression).execute();

        // No match gives NoSuchObjectException with the key in brackets, for example id 7 gives
        // "[7]".
        if (objects.size() == 0) {
            throw new NoSuchObjectException(DataSourceProcessData.class, '[' + String.valueOf(id) + ']');
        }
        // More than one row for the same id is treated as a data error and thrown unchecked.
        if (objects.size() > 1) {
            throw new RuntimeException("More than one com.jalvolio.model.mdm.DataSourceProcessData found with key [" + String.valueOf(id) + "]!");
        }
        return objects.get(0);
    }

    /** Save this object to the database */
    public void commit() throws PersistenceException {
        // The object is registered with the service before the commit, so the commit includes it.
        PersistenceService.getInstance().saveOrUpdate(this);
        PersistenceService.getInstance().commit();

    }

    /** Object method */
    public boolean equals(final Object o) {
        // Both equals and hashCode defer to Persistent, which keeps the two consistent; change
        // them together.
        return super.equals(o);
    }

    /** Object method */
    public int hashCode() {
        return super.hashCode();
    }

    /** Provide a reasonable display for table exports */
    public String toDisplay() {
        // Lists the scalar fields in a fixed order and leaves out the dataSource and ownerAccount
        // associations. Null values print as "null" through string concatenation, for example
        // "DataSourceProcessData(id=7,businessObject=null,...)".
        StringBuffer sb = new StringBuffer();
        sb.append("DataSourceProcessData(");
        sb.append("id=" + getId());
        sb.append(",businessObject=" + getBusinessObject());
        sb.append(",businessObjectId=" + getBusinessObjectId());
        sb.append(",creationDate=" + getCreationDate());
        sb.append(",errorMessage=" + getErrorMessage());
        sb.append(",modificationDate=" + getModificationDate());
        sb.append(",recordState=" + getRecordState());
        sb.append(",retryAttempts=" + getRetryAttempts());
        sb.append(",status=" + getStatus());
        sb.append(")");
        return sb.toString();
    }

}
