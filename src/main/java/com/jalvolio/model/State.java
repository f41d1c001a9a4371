package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.attributes.CountryAttributes;
import com.jalvolio.model.attributes.StateAttributes;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/** State business object: a state or province of a country **/
public class State extends Persistent {

	/** Constructor */
	protected State() {
	}

	public static final BusinessObjectDefinition<State> DEFINITION = (BusinessObjectDefinition<State>) MetadataManager
			.getInstance().getType("com.jalvolio.model.State");

	/** Attributes of com.jalvolio.model.State */
	private static final StateAttributes ATTRIBUTES = new StateAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getShortName()} */
	public static final Attribute SHORT_NAME = DEFINITION.getAttribute("shortName");

	/** Attribute for the persistent field {@link #getCountry()} */
	public static final Attribute COUNTRY = DEFINITION.getAttribute("country");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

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

	/** Get the value of the persistent field stored in the attribute {@link #NAME} */
	public String getName() {
		return (String) getValue(NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME} */
	public void setName(final String name) {
		setValue(NAME, name, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SHORT_NAME} */
	public String getShortName() {
		return (String) getValue(SHORT_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SHORT_NAME} */
	public void setShortName(final String shortName) {
		setValue(SHORT_NAME, shortName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COUNTRY} */
	public Country getCountry() {
		return (Country) getValue(COUNTRY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COUNTRY} */
	public void setCountry(final Country country) {
		setValue(COUNTRY, country, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the attributes for navigating through the 'country' association */
	public static CountryAttributes country() {
		return ATTRIBUTES.country();
	}

	/** Start a query on State */
	public static ObjectQuery<State> select() {
		return new ObjectQuery<State>(DEFINITION);
	}

	/** Start a query on a specific persistent field of State */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one State by its key, including a logically deleted one */
	public static State findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** Whether the state is logically deleted */
	public boolean isDeleted() {
		return isLogicallyDeleted();
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName();
	}
}
