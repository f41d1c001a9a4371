package com.jalvolio.model.mdm;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.or.ObjectList;

/**
 * Adds to the base country its lookup from the text of a spreadsheet cell, as the batch uploads
 * of addresses, organizations, suppliers and users give it.
 */
public class Country extends com.jalvolio.model.Country {

	/** Constructor */
	protected Country() {
	}

	/**
	 * A null or blank cell returns null. A value of 3 characters or fewer is a code: it is tried,
	 * ignoring case, against the country code and the ISO3 code only. Longer values are tried
	 * against the exact name, then against names containing the value. The method throws unless
	 * exactly one country remains.
	 */
	public static Country getCountry(String countryCellValue) throws RMException {
		if (countryCellValue == null || countryCellValue.trim().length() == 0) {
			return null;
		}
		String value = countryCellValue.trim();
		ObjectList<com.jalvolio.model.Country> countries = null;
		if (value.length() <= 3) {
			countries = select().where(COUNTRY_CODE.isEqualToIgnoreCase(value).or(ISO3_CODE.isEqualToIgnoreCase(value)))
					.execute();
		}
		else {
			countries = select().where(NAME.isEqualToIgnoreCase(value)).execute();
		}
		if (countries.isEmpty() && value.length() > 3) {
			countries = select().where(NAME.containsIgnoreCase(value)).execute();
		}
		if (countries.isEmpty()) {
			throw new RMException(Message.INVALID_OBJECT_VALUE.args(new Object[] { Message.COUNTRY, countryCellValue }));
		} else if (countries.size() > 1) {
			throw new RMException(MessageVSM.AMBIGUOUS_COUNTRY.args(new Object[] { countryCellValue }));
		}
		return (Country) countries.get(0);
	}
}
