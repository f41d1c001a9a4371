package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;

/**
 * How a data source takes part in the master data of one kind of business object: its
 * subscription option (1 publish and subscribe, 2 subscribe only, 3 publish only) and, for
 * suppliers, the matching algorithm and the unique and trusted attributes.
 */
public class DataSourceObject extends Persistent {

	/** Constructor */
	protected DataSourceObject() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<DataSourceObject> DEFINITION = (BusinessObjectDefinition<DataSourceObject>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.DataSourceObject");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getBusinessObjectClassName()} */
	public static final Attribute BUSINESS_OBJECT_CLASS_NAME = DEFINITION.getAttribute("businessObjectClassName");

	/** Attribute for the persistent field {@link #getDataSource()} */
	public static final Attribute DATA_SOURCE = DEFINITION.getAttribute("dataSource");

	/** Attribute for the persistent field {@link #getMatchingAlgorithmClassName()} */
	public static final Attribute MATCHING_ALGORITHM_CLASS_NAME = DEFINITION.getAttribute("matchingAlgorithmClassName");

	/** Attribute for the persistent field {@link #getSubscriptionOption()} */
	public static final Attribute SUBSCRIPTION_OPTION = DEFINITION.getAttribute("subscriptionOption");

	/** Attribute for the persistent field {@link #getTrustedAttributes()} */
	public static final Attribute TRUSTED_ATTRIBUTES = DEFINITION.getAttribute("trustedAttributes");

	/** Attribute for the persistent field {@link #getUniqueAttributes()} */
	public static final Attribute UNIQUE_ATTRIBUTES = DEFINITION.getAttribute("uniqueAttributes");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Field stored in the attribute {@link #ID} */
	private Long _id;

	/** Get the value of the persistent field stored in the attribute {@link #ID} */
	public Long getId() {
		return _id;
	}

	/** Set the value of the persistent field stored in the attribute {@link #ID} */
	public void setId(final Long id) {
		_id = id;
	}

	/** Get the value of the persistent field stored in the attribute {@link #BUSINESS_OBJECT_CLASS_NAME} */
	public String getBusinessObjectClassName() {
		return (String) getValue(BUSINESS_OBJECT_CLASS_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #BUSINESS_OBJECT_CLASS_NAME} */
	public void setBusinessObjectClassName(final String businessObjectClassName) {
		setValue(BUSINESS_OBJECT_CLASS_NAME, businessObjectClassName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public DataSource getDataSource() {
		return (DataSource) getValue(DATA_SOURCE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public void setDataSource(final com.jalvolio.model.DataSource dataSource) {
		setValue(DATA_SOURCE, dataSource, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MATCHING_ALGORITHM_CLASS_NAME} */
	public String getMatchingAlgorithmClassName() {
		return (String) getValue(MATCHING_ALGORITHM_CLASS_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MATCHING_ALGORITHM_CLASS_NAME} */
	public void setMatchingAlgorithmClassName(final String matchingAlgorithmClassName) {
		setValue(MATCHING_ALGORITHM_CLASS_NAME, matchingAlgorithmClassName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SUBSCRIPTION_OPTION} */
	public Integer getSubscriptionOption() {
		return (Integer) getValue(SUBSCRIPTION_OPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SUBSCRIPTION_OPTION} */
	public void setSubscriptionOption(final Integer subscriptionOption) {
		setValue(SUBSCRIPTION_OPTION, subscriptionOption, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TRUSTED_ATTRIBUTES} */
	public String getTrustedAttributes() {
		return (String) getValue(TRUSTED_ATTRIBUTES, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TRUSTED_ATTRIBUTES} */
	public void setTrustedAttributes(final String trustedAttributes) {
		setValue(TRUSTED_ATTRIBUTES, trustedAttributes, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #UNIQUE_ATTRIBUTES} */
	public String getUniqueAttributes() {
		return (String) getValue(UNIQUE_ATTRIBUTES, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #UNIQUE_ATTRIBUTES} */
	public void setUniqueAttributes(final String uniqueAttributes) {
		setValue(UNIQUE_ATTRIBUTES, uniqueAttributes, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public ApplicationAccount getOwnerAccount() {
		return (ApplicationAccount) getValue(OWNER_ACCOUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public void setOwnerAccount(final ApplicationAccount ownerAccount) {
		setValue(OWNER_ACCOUNT, ownerAccount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public Date getCreationDate() {
		return (Date) getValue(CREATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public void setCreationDate(final Date creationDate) {
		setValue(CREATION_DATE, creationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public Date getModificationDate() {
		return (Date) getValue(MODIFICATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}

	/** Start a query on DataSourceObject */
	public static ObjectQuery<DataSourceObject> select() {
		return new ObjectQuery<DataSourceObject>(DEFINITION);
	}
}
