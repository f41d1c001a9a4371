package com.jalvolio.i18n;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.personalization.BusinessObjectPreference;

import java.util.Locale;

/**
 * Language business object: a language users can choose, and the translations of the texts into
 * it (table language_phrase, which the TextManager reads).
 */
public class Language extends Persistent {

	/** Constructor */
	protected Language() {
	}

	public static final BusinessObjectDefinition<Language> DEFINITION = (BusinessObjectDefinition<Language>) MetadataManager
			.getInstance().getType("com.jalvolio.i18n.Language");

	/** The preference of the language of the user */
	public static final BusinessObjectPreference PREFERENCE_DEFAULT = new BusinessObjectPreference(Message.GENERAL, Message.LANGUAGE, Message.LANGUAGE, DEFINITION);

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getLanguageCode()} */
	public static final Attribute LANGUAGE_CODE = DEFINITION.getAttribute("languageCode");

	/** Attribute for the persistent field {@link #getCountryCode()} */
	public static final Attribute COUNTRY_CODE = DEFINITION.getAttribute("countryCode");

	/** Attribute for the persistent field {@link #isEnabled()} */
	public static final Attribute ENABLED = DEFINITION.getAttribute("enabled");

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

	/** Get the value of the persistent field stored in the attribute {@link #LANGUAGE_CODE} */
	public String getLanguageCode() {
		return (String) getValue(LANGUAGE_CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LANGUAGE_CODE} */
	public void setLanguageCode(final String languageCode) {
		setValue(LANGUAGE_CODE, languageCode, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COUNTRY_CODE} */
	public String getCountryCode() {
		return (String) getValue(COUNTRY_CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COUNTRY_CODE} */
	public void setCountryCode(final String countryCode) {
		setValue(COUNTRY_CODE, countryCode, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ENABLED} */
	public Boolean isEnabled() {
		return (Boolean) getValue(ENABLED, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ENABLED} */
	public void setEnabled(final Boolean enabled) {
		setValue(ENABLED, enabled, false);
	}

	/** Start a query on Language */
	public static ObjectQuery<Language> select() {
		return new ObjectQuery<Language>(DEFINITION);
	}

	/** Start a query on a specific persistent field of Language */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one Language by its key, including a logically deleted one */
	public static Language findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/**
	 * Returns the locale of the language.
	 * 
	 * @return the locale of the language code and the country code
	 */
	public Locale getLocale() {
		return new Locale(getLanguageCode(), getCountryCode() != null ? getCountryCode() : "");
	}

	/**
	 * Returns the locale a text names, for example "en_US", "en-US" or "en".
	 * 
	 * @param text the text
	 * @return the locale, the default locale for a blank text
	 */
	public static Locale getLocaleFromString(final String text) {
		if (text == null || text.trim().length() == 0) {
			return Locale.getDefault();
		}
		String[] parts = text.trim().split("[_-]");
		if (parts.length == 1) {
			return new Locale(parts[0]);
		}
		if (parts.length == 2) {
			return new Locale(parts[0], parts[1]);
		}
		return new Locale(parts[0], parts[1], parts[2]);
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName();
	}
}
