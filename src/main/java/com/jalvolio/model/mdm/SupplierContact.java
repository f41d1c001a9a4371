package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.attributes.AddressAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.mdm.attributes.SupplierContactAttributes;
import com.jalvolio.model.mdm.attributes.SupplierPhoneNumberAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;
import java.util.Set;

/**
 * A person of a supplier known from a discovery provider (contact, executive or owner), with the
 * details the provider gives.
 */
public class SupplierContact extends Persistent {

	/** Constructor */
	protected SupplierContact() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<SupplierContact> DEFINITION = (BusinessObjectDefinition<SupplierContact>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.SupplierContact");

	/** Attributes of com.jalvolio.model.mdm.SupplierContact */
	private static final SupplierContactAttributes ATTRIBUTES = new SupplierContactAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getAddress()} */
	public static final Attribute ADDRESS = DEFINITION.getAttribute("address");

	/** Attribute for the persistent field {@link #getDisplayName()} */
	public static final Attribute DISPLAY_NAME = DEFINITION.getAttribute("displayName");

	/** Attribute for the persistent field {@link #getEmailAddress()} */
	public static final Attribute EMAIL_ADDRESS = DEFINITION.getAttribute("emailAddress");

	/** Attribute for the persistent field {@link #getEthnicity()} */
	public static final Attribute ETHNICITY = DEFINITION.getAttribute("ethnicity");

	/** Attribute for the persistent field {@link #getFirstName()} */
	public static final Attribute FIRST_NAME = DEFINITION.getAttribute("firstName");

	/** Attribute for the persistent field {@link #getGender()} */
	public static final Attribute GENDER = DEFINITION.getAttribute("gender");

	/** Attribute for the persistent field {@link #getLastName()} */
	public static final Attribute LAST_NAME = DEFINITION.getAttribute("lastName");

	/** Attribute for the persistent field {@link #getOwnershipPercentage()} */
	public static final Attribute OWNERSHIP_PERCENTAGE = DEFINITION.getAttribute("ownershipPercentage");

	/** Attribute for the persistent field {@link #getPhoneNumbers()} */
	public static final Attribute PHONE_NUMBERS = DEFINITION.getAttribute("phoneNumbers");

	/** Attribute for the persistent field {@link #getPrimaryPhone()} */
	public static final Attribute PRIMARY_PHONE = DEFINITION.getAttribute("primaryPhone");

	/** Attribute for the persistent field {@link #getSupplier()} */
	public static final Attribute SUPPLIER = DEFINITION.getAttribute("supplier");

	/** Attribute for the persistent field {@link #getTitle()} */
	public static final Attribute TITLE = DEFINITION.getAttribute("title");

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

	/** Get the value of the persistent field stored in the attribute {@link #ADDRESS} */
	public Address getAddress() {
		return (Address) getValue(ADDRESS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ADDRESS} */
	public void setAddress(final Address address) {
		setValue(ADDRESS, address, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EMAIL_ADDRESS} */
	public String getEmailAddress() {
		return (String) getValue(EMAIL_ADDRESS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EMAIL_ADDRESS} */
	public void setEmailAddress(final String emailAddress) {
		setValue(EMAIL_ADDRESS, emailAddress, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ETHNICITY} */
	public String getEthnicity() {
		return (String) getValue(ETHNICITY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ETHNICITY} */
	public void setEthnicity(final String ethnicity) {
		setValue(ETHNICITY, ethnicity, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #FIRST_NAME} */
	public String getFirstName() {
		return (String) getValue(FIRST_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #FIRST_NAME} */
	public void setFirstName(final String firstName) {
		setValue(FIRST_NAME, firstName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #GENDER} */
	public String getGender() {
		return (String) getValue(GENDER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #GENDER} */
	public void setGender(final String gender) {
		setValue(GENDER, gender, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LAST_NAME} */
	public String getLastName() {
		return (String) getValue(LAST_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LAST_NAME} */
	public void setLastName(final String lastName) {
		setValue(LAST_NAME, lastName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNERSHIP_PERCENTAGE} */
	public Double getOwnershipPercentage() {
		return (Double) getValue(OWNERSHIP_PERCENTAGE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNERSHIP_PERCENTAGE} */
	public void setOwnershipPercentage(final Double ownershipPercentage) {
		setValue(OWNERSHIP_PERCENTAGE, ownershipPercentage, false);
	}

	/** Get the objects of the collection stored in the attribute {@link #PHONE_NUMBERS} */
	@SuppressWarnings("unchecked")
	public Set<SupplierPhoneNumber> getPhoneNumbers() {
		return (Set<SupplierPhoneNumber>) getValue(PHONE_NUMBERS, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PRIMARY_PHONE} */
	public SupplierPhoneNumber getPrimaryPhone() {
		return (SupplierPhoneNumber) getValue(PRIMARY_PHONE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PRIMARY_PHONE} */
	public void setPrimaryPhone(final SupplierPhoneNumber primaryPhone) {
		setValue(PRIMARY_PHONE, primaryPhone, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public Supplier getSupplier() {
		return (Supplier) getValue(SUPPLIER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public void setSupplier(final Supplier supplier) {
		setValue(SUPPLIER, supplier, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TITLE} */
	public String getTitle() {
		return (String) getValue(TITLE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TITLE} */
	public void setTitle(final String title) {
		setValue(TITLE, title, false);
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

	/** Get the attributes for navigating through the 'address' association */
	public static AddressAttributes address() {
		return ATTRIBUTES.address();
	}

	/** Get the attributes for navigating through the 'phoneNumbers' association */
	public static SupplierPhoneNumberAttributes phoneNumbers() {
		return ATTRIBUTES.phoneNumbers();
	}

	/** Get the attributes for navigating through the 'primaryPhone' association */
	public static SupplierPhoneNumberAttributes primaryPhone() {
		return ATTRIBUTES.primaryPhone();
	}

	/** Get the attributes for navigating through the 'supplier' association */
	public static SupplierAttributes supplier() {
		return ATTRIBUTES.supplier();
	}

	/** Get the attributes for navigating through the 'ownerAccount' association */
	public static ApplicationAccountAttributes ownerAccount() {
		return ATTRIBUTES.ownerAccount();
	}

	/** Start a query on SupplierContact */
	public static ObjectQuery<SupplierContact> select() {
		return new ObjectQuery<SupplierContact>(DEFINITION);
	}
	/**
	 * The name shown: the one given, or else the first and last names joined with a blank.
	 */
	public String getDisplayName() {
		String displayName = (String) getValue(DISPLAY_NAME, false);
		if (displayName == null || displayName.trim().length() == 0) {
			StringBuffer name = new StringBuffer();
			if (getFirstName() != null) {
				name.append(getFirstName().trim());
			}
			if (getLastName() != null) {
				if (name.length() > 0) {
					name.append(' ');
				}
				name.append(getLastName().trim());
			}
			displayName = name.length() > 0 ? name.toString() : null;
		}
		return displayName;
	}

	/** Sets the name shown; a blank name stands for the first and last names (see getDisplayName) */
	public void setDisplayName(final String displayName) {
		setValue(DISPLAY_NAME, displayName, false);
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getDisplayName();
	}
}
