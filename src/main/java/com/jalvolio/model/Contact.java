package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.attributes.ContactAttributes;
import com.jalvolio.model.attributes.CountryAttributes;
import com.jalvolio.model.attributes.StateAttributes;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/** Contact business object: the name, phone numbers, e-mail and addresses of a user or contact **/
public class Contact extends Persistent {

	/** Constructor */
	protected Contact() {
	}

	public static final BusinessObjectDefinition<Contact> DEFINITION = (BusinessObjectDefinition<Contact>) MetadataManager
			.getInstance().getType("com.jalvolio.model.Contact");

	/** Attributes of com.jalvolio.model.Contact */
	private static final ContactAttributes ATTRIBUTES = new ContactAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getSalutation()} */
	public static final Attribute SALUTATION = DEFINITION.getAttribute("salutation");

	/** Attribute for the persistent field {@link #getFirstName()} */
	public static final Attribute FIRST_NAME = DEFINITION.getAttribute("firstName");

	/** Attribute for the persistent field {@link #getMiddleInit()} */
	public static final Attribute MIDDLE_INIT = DEFINITION.getAttribute("middleInit");

	/** Attribute for the persistent field {@link #getMiddleName()} */
	public static final Attribute MIDDLE_NAME = DEFINITION.getAttribute("middleName");

	/** Attribute for the persistent field {@link #getLastName()} */
	public static final Attribute LAST_NAME = DEFINITION.getAttribute("lastName");

	/** Attribute for the persistent field {@link #getTitle()} */
	public static final Attribute TITLE = DEFINITION.getAttribute("title");

	/** Attribute for the persistent field {@link #getEmail()} */
	public static final Attribute EMAIL = DEFINITION.getAttribute("email");

	/** Attribute for the persistent field {@link #getAlternateEmail()} */
	public static final Attribute ALTERNATE_EMAIL = DEFINITION.getAttribute("alternateEmail");

	/** Attribute for the persistent field {@link #getPhone()} */
	public static final Attribute PHONE = DEFINITION.getAttribute("phone");

	/** Attribute for the persistent field {@link #getPhoneExt()} */
	public static final Attribute PHONE_EXT = DEFINITION.getAttribute("phoneExt");

	/** Attribute for the persistent field {@link #getAlternatePhone()} */
	public static final Attribute ALTERNATE_PHONE = DEFINITION.getAttribute("alternatePhone");

	/** Attribute for the persistent field {@link #getAlternatePhoneExt()} */
	public static final Attribute ALTERNATE_PHONE_EXT = DEFINITION.getAttribute("alternatePhoneExt");

	/** Attribute for the persistent field {@link #getFax()} */
	public static final Attribute FAX = DEFINITION.getAttribute("fax");

	/** Attribute for the persistent field {@link #getPager()} */
	public static final Attribute PAGER = DEFINITION.getAttribute("pager");

	/** Attribute for the persistent field {@link #getAddressLine1()} */
	public static final Attribute ADDRESS_LINE1 = DEFINITION.getAttribute("addressLine1");

	/** Attribute for the persistent field {@link #getAddressLine2()} */
	public static final Attribute ADDRESS_LINE2 = DEFINITION.getAttribute("addressLine2");

	/** Attribute for the persistent field {@link #getCity()} */
	public static final Attribute CITY = DEFINITION.getAttribute("city");

	/** Attribute for the persistent field {@link #getState()} */
	public static final Attribute STATE = DEFINITION.getAttribute("state");

	/** Attribute for the persistent field {@link #getPostalCode()} */
	public static final Attribute POSTAL_CODE = DEFINITION.getAttribute("postalCode");

	/** Attribute for the persistent field {@link #getCountry()} */
	public static final Attribute COUNTRY = DEFINITION.getAttribute("country");

	/** Attribute for the persistent field {@link #getStateObject()} */
	public static final Attribute STATE_OBJECT = DEFINITION.getAttribute("stateObject");

	/** Attribute for the persistent field {@link #getCountryObject()} */
	public static final Attribute COUNTRY_OBJECT = DEFINITION.getAttribute("countryObject");

	/** Attribute for the persistent field {@link #getPoBoxNumber()} */
	public static final Attribute PO_BOX_NUMBER = DEFINITION.getAttribute("poBoxNumber");

	/** Attribute for the persistent field {@link #getPoCity()} */
	public static final Attribute PO_CITY = DEFINITION.getAttribute("poCity");

	/** Attribute for the persistent field {@link #getPoZip()} */
	public static final Attribute PO_ZIP = DEFINITION.getAttribute("poZip");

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

	/** Get the value of the persistent field stored in the attribute {@link #SALUTATION} */
	public String getSalutation() {
		return (String) getValue(SALUTATION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SALUTATION} */
	public void setSalutation(final String salutation) {
		setValue(SALUTATION, salutation, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #FIRST_NAME} */
	public String getFirstName() {
		return (String) getValue(FIRST_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #FIRST_NAME} */
	public void setFirstName(final String firstName) {
		setValue(FIRST_NAME, firstName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MIDDLE_INIT} */
	public String getMiddleInit() {
		return (String) getValue(MIDDLE_INIT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MIDDLE_INIT} */
	public void setMiddleInit(final String middleInit) {
		setValue(MIDDLE_INIT, middleInit, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MIDDLE_NAME} */
	public String getMiddleName() {
		return (String) getValue(MIDDLE_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MIDDLE_NAME} */
	public void setMiddleName(final String middleName) {
		setValue(MIDDLE_NAME, middleName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LAST_NAME} */
	public String getLastName() {
		return (String) getValue(LAST_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LAST_NAME} */
	public void setLastName(final String lastName) {
		setValue(LAST_NAME, lastName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TITLE} */
	public String getTitle() {
		return (String) getValue(TITLE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TITLE} */
	public void setTitle(final String title) {
		setValue(TITLE, title, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EMAIL} */
	public String getEmail() {
		return (String) getValue(EMAIL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EMAIL} */
	public void setEmail(final String email) {
		setValue(EMAIL, email, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ALTERNATE_EMAIL} */
	public String getAlternateEmail() {
		return (String) getValue(ALTERNATE_EMAIL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ALTERNATE_EMAIL} */
	public void setAlternateEmail(final String alternateEmail) {
		setValue(ALTERNATE_EMAIL, alternateEmail, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PHONE} */
	public String getPhone() {
		return (String) getValue(PHONE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PHONE} */
	public void setPhone(final String phone) {
		setValue(PHONE, phone, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PHONE_EXT} */
	public String getPhoneExt() {
		return (String) getValue(PHONE_EXT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PHONE_EXT} */
	public void setPhoneExt(final String phoneExt) {
		setValue(PHONE_EXT, phoneExt, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ALTERNATE_PHONE} */
	public String getAlternatePhone() {
		return (String) getValue(ALTERNATE_PHONE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ALTERNATE_PHONE} */
	public void setAlternatePhone(final String alternatePhone) {
		setValue(ALTERNATE_PHONE, alternatePhone, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ALTERNATE_PHONE_EXT} */
	public String getAlternatePhoneExt() {
		return (String) getValue(ALTERNATE_PHONE_EXT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ALTERNATE_PHONE_EXT} */
	public void setAlternatePhoneExt(final String alternatePhoneExt) {
		setValue(ALTERNATE_PHONE_EXT, alternatePhoneExt, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #FAX} */
	public String getFax() {
		return (String) getValue(FAX, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #FAX} */
	public void setFax(final String fax) {
		setValue(FAX, fax, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PAGER} */
	public String getPager() {
		return (String) getValue(PAGER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PAGER} */
	public void setPager(final String pager) {
		setValue(PAGER, pager, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ADDRESS_LINE1} */
	public String getAddressLine1() {
		return (String) getValue(ADDRESS_LINE1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ADDRESS_LINE1} */
	public void setAddressLine1(final String addressLine1) {
		setValue(ADDRESS_LINE1, addressLine1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ADDRESS_LINE2} */
	public String getAddressLine2() {
		return (String) getValue(ADDRESS_LINE2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ADDRESS_LINE2} */
	public void setAddressLine2(final String addressLine2) {
		setValue(ADDRESS_LINE2, addressLine2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CITY} */
	public String getCity() {
		return (String) getValue(CITY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CITY} */
	public void setCity(final String city) {
		setValue(CITY, city, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STATE} */
	public String getState() {
		return (String) getValue(STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATE} */
	public void setState(final String state) {
		setValue(STATE, state, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #POSTAL_CODE} */
	public String getPostalCode() {
		return (String) getValue(POSTAL_CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #POSTAL_CODE} */
	public void setPostalCode(final String postalCode) {
		setValue(POSTAL_CODE, postalCode, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COUNTRY} */
	public String getCountry() {
		return (String) getValue(COUNTRY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COUNTRY} */
	public void setCountry(final String country) {
		setValue(COUNTRY, country, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STATE_OBJECT} */
	public State getStateObject() {
		return (State) getValue(STATE_OBJECT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATE_OBJECT} */
	public void setStateObject(final State stateObject) {
		setValue(STATE_OBJECT, stateObject, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COUNTRY_OBJECT} */
	public Country getCountryObject() {
		return (Country) getValue(COUNTRY_OBJECT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COUNTRY_OBJECT} */
	public void setCountryObject(final Country countryObject) {
		setValue(COUNTRY_OBJECT, countryObject, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PO_BOX_NUMBER} */
	public String getPoBoxNumber() {
		return (String) getValue(PO_BOX_NUMBER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PO_BOX_NUMBER} */
	public void setPoBoxNumber(final String poBoxNumber) {
		setValue(PO_BOX_NUMBER, poBoxNumber, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PO_CITY} */
	public String getPoCity() {
		return (String) getValue(PO_CITY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PO_CITY} */
	public void setPoCity(final String poCity) {
		setValue(PO_CITY, poCity, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PO_ZIP} */
	public String getPoZip() {
		return (String) getValue(PO_ZIP, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PO_ZIP} */
	public void setPoZip(final String poZip) {
		setValue(PO_ZIP, poZip, false);
	}

	/** Get the attributes for navigating through the 'stateObject' association */
	public static StateAttributes stateObject() {
		return ATTRIBUTES.stateObject();
	}

	/** Get the attributes for navigating through the 'countryObject' association */
	public static CountryAttributes countryObject() {
		return ATTRIBUTES.countryObject();
	}

	/** Start a query on Contact */
	public static ObjectQuery<Contact> select() {
		return new ObjectQuery<Contact>(DEFINITION);
	}

	/** Start a query on a specific persistent field of Contact */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one Contact by its key, including a logically deleted one */
	public static Contact findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		StringBuffer sb = new StringBuffer();
		if (getFirstName() != null) {
			sb.append(getFirstName().trim());
		}
		if (getLastName() != null) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(getLastName().trim());
		}
		return sb.toString();
	}
}
