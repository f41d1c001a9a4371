package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Arrays;

/**
 * TimeZone business object: a time zone, named by its region and its name, for example "America"
 * and "New York" for the zone "America/New_York".
 */
public class TimeZone extends Persistent {

	/** Constructor */
	protected TimeZone() {
	}

	public static final BusinessObjectDefinition<TimeZone> DEFINITION = (BusinessObjectDefinition<TimeZone>) MetadataManager
			.getInstance().getType("com.jalvolio.model.TimeZone");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getRegion()} */
	public static final Attribute REGION = DEFINITION.getAttribute("region");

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

	/** Get the value of the persistent field stored in the attribute {@link #REGION} */
	public String getRegion() {
		return (String) getValue(REGION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REGION} */
	public void setRegion(final String region) {
		setValue(REGION, region, false);
	}

	/** Start a query on TimeZone */
	public static ObjectQuery<TimeZone> select() {
		return new ObjectQuery<TimeZone>(DEFINITION);
	}

	/** Start a query on a specific persistent field of TimeZone */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one TimeZone by its key, including a logically deleted one */
	public static TimeZone findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/**
	 * Returns the time zone a text names: a zone id such as "America/New_York", or a name such as
	 * "New York", compared ignoring case.
	 * 
	 * @param text the text
	 * @return the time zone, <code>null</code> if none has the name
	 */
	public static TimeZone valueOf(final String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		String name = text.trim();
		ObjectQuery<TimeZone> query = select();
		int slash = name.indexOf('/');
		if (slash > 0) {
			query.where(REGION.isEqualToIgnoreCase(name.substring(0, slash)).and(NAME.isEqualToIgnoreCase(name.substring(slash + 1).replace('_', ' '))));
		} else {
			query.where(NAME.isEqualToIgnoreCase(name));
		}
		ObjectList<TimeZone> timeZones = query.execute();
		return timeZones.isEmpty() ? null : timeZones.get(0);
	}

	/**
	 * Whether Java knows a time zone id.
	 * 
	 * @param id the id, for example "America/New_York"
	 * @return <code>true</code> if it is one of the ids of {@link java.util.TimeZone}
	 */
	public static boolean isValidJavaTimeZoneId(final String id) {
		return Arrays.asList(java.util.TimeZone.getAvailableIDs()).contains(id);
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getRegion() + "/" + getName();
	}
}
