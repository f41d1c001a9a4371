package com.jalvolio.model;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.attributes.CountryAttributes;
import com.jalvolio.model.attributes.CurrencyAttributes;
import com.jalvolio.model.attributes.RegionAttributes;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;

/** Country business object, whose key is its country code, for example "US" **/
public class Country extends Persistent {

	/** Constructor */
	protected Country() {
	}

	public static final BusinessObjectDefinition<Country> DEFINITION = (BusinessObjectDefinition<Country>) MetadataManager
			.getInstance().getType("com.jalvolio.model.Country");

	/** Attributes of com.jalvolio.model.Country */
	private static final CountryAttributes ATTRIBUTES = new CountryAttributes();

	/** Attribute for the persistent field {@link #getCountryCode()} */
	public static final Attribute COUNTRY_CODE = DEFINITION.getAttribute("countryCode");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getIso3Code()} */
	public static final Attribute ISO3_CODE = DEFINITION.getAttribute("iso3Code");

	/** Attribute for the persistent field {@link #getNumericalCode()} */
	public static final Attribute NUMERICAL_CODE = DEFINITION.getAttribute("numericalCode");

	/** Attribute for the persistent field {@link #getStateLabel()} */
	public static final Attribute STATE_LABEL = DEFINITION.getAttribute("stateLabel");

	/** Attribute for the persistent field {@link #getRegion()} */
	public static final Attribute REGION = DEFINITION.getAttribute("region");

	/** Attribute for the persistent field {@link #getCurrency()} */
	public static final Attribute CURRENCY = DEFINITION.getAttribute("currency");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Field stored in the attribute {@link #COUNTRY_CODE} */
	private String _countryCode;

	/** Get the value of the persistent field stored in the attribute {@link #COUNTRY_CODE} */
	public String getCountryCode() {
		return _countryCode;
	}

	/** Set the value of the persistent field stored in the attribute {@link #COUNTRY_CODE} */
	public void setCountryCode(final String countryCode) {
		_countryCode = countryCode;
	}

	/** Get the value of the persistent field stored in the attribute {@link #NAME} */
	public String getName() {
		return (String) getValue(NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME} */
	public void setName(final String name) {
		setValue(NAME, name, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ISO3_CODE} */
	public String getIso3Code() {
		return (String) getValue(ISO3_CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ISO3_CODE} */
	public void setIso3Code(final String iso3Code) {
		setValue(ISO3_CODE, iso3Code, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NUMERICAL_CODE} */
	public String getNumericalCode() {
		return (String) getValue(NUMERICAL_CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NUMERICAL_CODE} */
	public void setNumericalCode(final String numericalCode) {
		setValue(NUMERICAL_CODE, numericalCode, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STATE_LABEL} */
	public String getStateLabel() {
		return (String) getValue(STATE_LABEL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATE_LABEL} */
	public void setStateLabel(final String stateLabel) {
		setValue(STATE_LABEL, stateLabel, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #REGION} */
	public Region getRegion() {
		return (Region) getValue(REGION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REGION} */
	public void setRegion(final Region region) {
		setValue(REGION, region, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CURRENCY} */
	public Currency getCurrency() {
		return (Currency) getValue(CURRENCY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CURRENCY} */
	public void setCurrency(final Currency currency) {
		setValue(CURRENCY, currency, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the attributes for navigating through the 'region' association */
	public static RegionAttributes region() {
		return ATTRIBUTES.region();
	}

	/** Get the attributes for navigating through the 'currency' association */
	public static CurrencyAttributes currency() {
		return ATTRIBUTES.currency();
	}

	/** Start a query on Country */
	public static ObjectQuery<Country> select() {
		return new ObjectQuery<Country>(DEFINITION);
	}

	/** Start a query on a specific persistent field of Country */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one Country by its key, including a logically deleted one */
	public static Country findByKey(final String countryCode) throws NoSuchObjectException {
		return DEFINITION.findByKey(countryCode);
	}

	/** Whether the country is logically deleted */
	public boolean isDeleted() {
		return isLogicallyDeleted();
	}

	/**
	 * Returns the country with a country code, creating it when there is none. A new country has
	 * only its code; it is saved with the next commit of the persistence service of the thread.
	 * 
	 * @param countryCode the country code, for example "US"
	 * @return the country
	 */
	public static Country getOrCreateCountry(final String countryCode) {
		ObjectList<Country> countries = select().where(COUNTRY_CODE.isEqualToIgnoreCase(countryCode)).execute();
		if (!countries.isEmpty()) {
			return countries.get(0);
		}
		Country country = DEFINITION.newInstance();
		country.setCountryCode(countryCode.toUpperCase());
		try {
			PersistenceService.getInstance().saveOrUpdate(country);
		} catch (PersistenceException e) {
			throw new RMRuntimeException(e);
		}
		return country;
	}

	/**
	 * Returns the state of this country with a short name, or else with a name, creating it when
	 * there is none. A new state has the text as short name and name; it is saved with the next
	 * commit of the persistence service of the thread.
	 * 
	 * @param stateName the short name or name, compared ignoring case
	 * @return the state, <code>null</code> for a blank text
	 */
	public State getOrCreateState(final String stateName) {
		if (stateName == null || stateName.trim().length() == 0) {
			return null;
		}
		String text = stateName.trim();
		ObjectList<State> states = State.select().where(State.COUNTRY.isEqualTo(this).and(State.SHORT_NAME.isEqualToIgnoreCase(text))).execute();
		if (states.isEmpty()) {
			states = State.select().where(State.COUNTRY.isEqualTo(this).and(State.NAME.isEqualToIgnoreCase(text))).execute();
		}
		if (!states.isEmpty()) {
			return states.get(0);
		}
		State state = State.DEFINITION.newInstance();
		state.setCountry(this);
		state.setShortName(text);
		state.setName(text);
		try {
			PersistenceService.getInstance().saveOrUpdate(state);
		} catch (PersistenceException e) {
			throw new RMRuntimeException(e);
		}
		return state;
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName() != null ? getName() : getCountryCode();
	}
}
