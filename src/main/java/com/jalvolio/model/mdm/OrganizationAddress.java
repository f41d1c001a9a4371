package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.attributes.CountryAttributes;
import com.jalvolio.model.mdm.attributes.OrganizationAddressAttributes;
import com.jalvolio.model.mdm.attributes.StateAttributes;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.org.attributes.OrganizationAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;

/**
 * An address of an internal organization.
 */
public class OrganizationAddress extends Persistent {

	/** Constructor */
	protected OrganizationAddress() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<OrganizationAddress> DEFINITION = (BusinessObjectDefinition<OrganizationAddress>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.OrganizationAddress");

	/** Attributes of com.jalvolio.model.mdm.OrganizationAddress */
	private static final OrganizationAddressAttributes ATTRIBUTES = new OrganizationAddressAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getCity()} */
	public static final Attribute CITY = DEFINITION.getAttribute("city");

	/** Attribute for the persistent field {@link #getCountry()} */
	public static final Attribute COUNTRY = DEFINITION.getAttribute("country");

	/** Attribute for the persistent field {@link #getDataSourceAppId()} */
	public static final Attribute DATA_SOURCE_APP_ID = DEFINITION.getAttribute("dataSourceAppId");

	/** Attribute for the persistent field {@link #getExternalId()} */
	public static final Attribute EXTERNAL_ID = DEFINITION.getAttribute("externalId");

	/** Attribute for the persistent field {@link #getOrganization()} */
	public static final Attribute ORGANIZATION = DEFINITION.getAttribute("organization");

	/** Attribute for the persistent field {@link #getPostalCode()} */
	public static final Attribute POSTAL_CODE = DEFINITION.getAttribute("postalCode");

	/** Attribute for the persistent field {@link #isPrimary()} */
	public static final Attribute PRIMARY = DEFINITION.getAttribute("primary");

	/** Attribute for the persistent field {@link #getState()} */
	public static final Attribute STATE = DEFINITION.getAttribute("state");

	/** Attribute for the persistent field {@link #getStreet1()} */
	public static final Attribute STREET1 = DEFINITION.getAttribute("street1");

	/** Attribute for the persistent field {@link #getStreet2()} */
	public static final Attribute STREET2 = DEFINITION.getAttribute("street2");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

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

	/** Get the value of the persistent field stored in the attribute {@link #CITY} */
	public String getCity() {
		return (String) getValue(CITY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CITY} */
	public void setCity(final String city) {
		setValue(CITY, city, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COUNTRY} */
	public Country getCountry() {
		return (Country) getValue(COUNTRY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COUNTRY} */
	public void setCountry(final com.jalvolio.model.Country country) {
		setValue(COUNTRY, country, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE_APP_ID} */
	public String getDataSourceAppId() {
		return (String) getValue(DATA_SOURCE_APP_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE_APP_ID} */
	public void setDataSourceAppId(final String dataSourceAppId) {
		setValue(DATA_SOURCE_APP_ID, dataSourceAppId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXTERNAL_ID} */
	public String getExternalId() {
		return (String) getValue(EXTERNAL_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXTERNAL_ID} */
	public void setExternalId(final String externalId) {
		setValue(EXTERNAL_ID, externalId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ORGANIZATION} */
	public Organization getOrganization() {
		return (Organization) getValue(ORGANIZATION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ORGANIZATION} */
	public void setOrganization(final Organization organization) {
		setValue(ORGANIZATION, organization, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #POSTAL_CODE} */
	public String getPostalCode() {
		return (String) getValue(POSTAL_CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #POSTAL_CODE} */
	public void setPostalCode(final String postalCode) {
		setValue(POSTAL_CODE, postalCode, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PRIMARY} */
	public Boolean isPrimary() {
		return (Boolean) getValue(PRIMARY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PRIMARY} */
	public void setPrimary(final Boolean primary) {
		setValue(PRIMARY, primary, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STATE} */
	public State getState() {
		return (State) getValue(STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATE} */
	public void setState(final com.jalvolio.model.State state) {
		setValue(STATE, state, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STREET1} */
	public String getStreet1() {
		return (String) getValue(STREET1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STREET1} */
	public void setStreet1(final String street1) {
		setValue(STREET1, street1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STREET2} */
	public String getStreet2() {
		return (String) getValue(STREET2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STREET2} */
	public void setStreet2(final String street2) {
		setValue(STREET2, street2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TYPE} */
	public String getType() {
		return (String) getValue(TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE} */
	public void setType(final String type) {
		setValue(TYPE, type, false);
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

	/** Get the attributes for navigating through the 'country' association */
	public static CountryAttributes country() {
		return ATTRIBUTES.country();
	}

	/** Get the attributes for navigating through the 'organization' association */
	public static OrganizationAttributes organization() {
		return ATTRIBUTES.organization();
	}

	/** Get the attributes for navigating through the 'state' association */
	public static StateAttributes state() {
		return ATTRIBUTES.state();
	}

	/** Get the attributes for navigating through the 'ownerAccount' association */
	public static ApplicationAccountAttributes ownerAccount() {
		return ATTRIBUTES.ownerAccount();
	}

	/** Start a query on OrganizationAddress */
	public static ObjectQuery<OrganizationAddress> select() {
		return new ObjectQuery<OrganizationAddress>(DEFINITION);
	}
}
