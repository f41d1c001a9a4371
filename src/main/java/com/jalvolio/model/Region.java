package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.attributes.RegionAttributes;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * Region business object: a node of the hierarchy of regions. Its metadata entry, which names the
 * class of its instances, is in business-objects-mdm.txt.
 */
public class Region extends Persistent {

	/** Constructor */
	protected Region() {
	}

	public static final BusinessObjectDefinition<Region> DEFINITION = (BusinessObjectDefinition<Region>) MetadataManager
			.getInstance().getType("com.jalvolio.model.Region");

	/** Attributes of com.jalvolio.model.Region */
	private static final RegionAttributes ATTRIBUTES = new RegionAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getCode()} */
	public static final Attribute CODE = DEFINITION.getAttribute("code");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getDescription()} */
	public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

	/** Attribute for the persistent field {@link #getParent()} */
	public static final Attribute PARENT = DEFINITION.getAttribute("parent");

	/** Attribute for the persistent field {@link #getLevel()} */
	public static final Attribute LEVEL = DEFINITION.getAttribute("level");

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

	/** Get the value of the persistent field stored in the attribute {@link #CODE} */
	public String getCode() {
		return (String) getValue(CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CODE} */
	public void setCode(final String code) {
		setValue(CODE, code, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NAME} */
	public String getName() {
		return (String) getValue(NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME} */
	public void setName(final String name) {
		setValue(NAME, name, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DESCRIPTION} */
	public String getDescription() {
		return (String) getValue(DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DESCRIPTION} */
	public void setDescription(final String description) {
		setValue(DESCRIPTION, description, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PARENT} */
	public Region getParent() {
		return (Region) getValue(PARENT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PARENT} */
	public void setParent(final Region parent) {
		setValue(PARENT, parent, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL} */
	public Integer getLevel() {
		return (Integer) getValue(LEVEL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL} */
	public void setLevel(final Integer level) {
		setValue(LEVEL, level, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the attributes for navigating through the 'parent' association */
	public static RegionAttributes parent() {
		return ATTRIBUTES.parent();
	}

	/** Start a query on Region */
	public static ObjectQuery<Region> select() {
		return new ObjectQuery<Region>(DEFINITION);
	}

	/** Start a query on a specific persistent field of Region */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one Region by its key, including a logically deleted one */
	public static Region findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** Record state of a region in use */
	public static final Integer RECORD_STATE_ACTIVE = 0;

	/** Record state of a logically deleted region */
	public static final Integer RECORD_STATE_DELETED = 1;

	/** Record state of a discontinued region */
	public static final Integer RECORD_STATE_DISCONTINUED = 2;

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName();
	}
}
