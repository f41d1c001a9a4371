package com.jalvolio.model;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.personalization.BusinessObjectPreference;

import java.util.Locale;

/** Currency business object, whose key is its currency code, for example "USD" **/
public class Currency extends Persistent {

	/** Constructor */
	protected Currency() {
	}

	public static final BusinessObjectDefinition<Currency> DEFINITION = (BusinessObjectDefinition<Currency>) MetadataManager
			.getInstance().getType("com.jalvolio.model.Currency");

	/** The preference of the currency the user works in */
	public static final BusinessObjectPreference CURRENCY_PREFERENCE = new BusinessObjectPreference(Message.GENERAL, Message.CURRENCY, Message.CURRENCY, DEFINITION);

	/** Attribute for the persistent field {@link #getCurrencyCode()} */
	public static final Attribute CURRENCY_CODE = DEFINITION.getAttribute("currencyCode");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getSymbol()} */
	public static final Attribute SYMBOL = DEFINITION.getAttribute("symbol");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Field stored in the attribute {@link #CURRENCY_CODE} */
	private String _currencyCode;

	/** Get the value of the persistent field stored in the attribute {@link #CURRENCY_CODE} */
	public String getCurrencyCode() {
		return _currencyCode;
	}

	/** Set the value of the persistent field stored in the attribute {@link #CURRENCY_CODE} */
	public void setCurrencyCode(final String currencyCode) {
		_currencyCode = currencyCode;
	}

	/** Get the value of the persistent field stored in the attribute {@link #NAME} */
	public String getName() {
		return (String) getValue(NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME} */
	public void setName(final String name) {
		setValue(NAME, name, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SYMBOL} */
	public String getSymbol() {
		return (String) getValue(SYMBOL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SYMBOL} */
	public void setSymbol(final String symbol) {
		setValue(SYMBOL, symbol, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Start a query on Currency */
	public static ObjectQuery<Currency> select() {
		return new ObjectQuery<Currency>(DEFINITION);
	}

	/** Start a query on a specific persistent field of Currency */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one Currency by its key, including a logically deleted one; none for no key */
	public static Currency findByKey(final String currencyCode) throws NoSuchObjectException {
		return currencyCode == null ? null : DEFINITION.findByKey(currencyCode);
	}

	/**
	 * Returns the default currency: the currency of the default locale of the server.
	 * 
	 * @return the currency, <code>null</code> if it is not stored
	 */
	public static Currency getInstance() {
		return getInstance(java.util.Currency.getInstance(Locale.getDefault()).getCurrencyCode());
	}

	/**
	 * Returns the currency with a currency code.
	 * 
	 * @param currencyCode the currency code
	 * @return the currency, <code>null</code> if there is none
	 */
	public static Currency getInstance(final String currencyCode) {
		try {
			return findByKey(currencyCode);
		} catch (NoSuchObjectException e) {
			return null;
		}
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getCurrencyCode();
	}
}
