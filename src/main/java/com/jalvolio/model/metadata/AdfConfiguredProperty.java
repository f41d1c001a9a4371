package com.jalvolio.model.metadata;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.metadata.attributes.AdfConfiguredPropertyAttributes;
import com.jalvolio.model.metadata.attributes.AdfGroupAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;

/**
 * AdfConfiguredProperty business object: the value a group gives a property of a component, for
 * example whether a form is allowed. The action says whether the row inserts the component ("I")
 * or updates one that exists ("U").
 */
public class AdfConfiguredProperty extends Persistent {

	/** Constructor */
	protected AdfConfiguredProperty() {
	}

	public static final BusinessObjectDefinition<AdfConfiguredProperty> DEFINITION = (BusinessObjectDefinition<AdfConfiguredProperty>) MetadataManager
			.getInstance().getType("com.jalvolio.model.metadata.AdfConfiguredProperty");

	/** Attributes of com.jalvolio.model.metadata.AdfConfiguredProperty */
	private static final AdfConfiguredPropertyAttributes ATTRIBUTES = new AdfConfiguredPropertyAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getGroup()} */
	public static final Attribute GROUP = DEFINITION.getAttribute("group");

	/** Attribute for the persistent field {@link #getComponentType()} */
	public static final Attribute COMPONENT_TYPE = DEFINITION.getAttribute("componentType");

	/** Attribute for the persistent field {@link #getRef()} */
	public static final Attribute REF = DEFINITION.getAttribute("ref");

	/** Attribute for the persistent field {@link #getAction()} */
	public static final Attribute ACTION = DEFINITION.getAttribute("action");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getBaseValue()} */
	public static final Attribute BASE_VALUE = DEFINITION.getAttribute("baseValue");

	/** Attribute for the persistent field {@link #getValue()} */
	public static final Attribute VALUE = DEFINITION.getAttribute("value");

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

	/** Get the value of the persistent field stored in the attribute {@link #GROUP} */
	public AdfGroup getGroup() {
		return (AdfGroup) getValue(GROUP, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #GROUP} */
	public void setGroup(final AdfGroup group) {
		setValue(GROUP, group, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COMPONENT_TYPE} */
	public String getComponentType() {
		return (String) getValue(COMPONENT_TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COMPONENT_TYPE} */
	public void setComponentType(final String componentType) {
		setValue(COMPONENT_TYPE, componentType, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #REF} */
	public String getRef() {
		return (String) getValue(REF, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REF} */
	public void setRef(final String ref) {
		setValue(REF, ref, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ACTION} */
	public String getAction() {
		return (String) getValue(ACTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ACTION} */
	public void setAction(final String action) {
		setValue(ACTION, action, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NAME} */
	public String getName() {
		return (String) getValue(NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME} */
	public void setName(final String name) {
		setValue(NAME, name, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #BASE_VALUE} */
	public String getBaseValue() {
		return (String) getValue(BASE_VALUE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #BASE_VALUE} */
	public void setBaseValue(final String baseValue) {
		setValue(BASE_VALUE, baseValue, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #VALUE} */
	public String getValue() {
		return (String) getValue(VALUE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #VALUE} */
	public void setValue(final String value) {
		setValue(VALUE, value, false);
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

	/** Get the attributes for navigating through the 'group' association */
	public static AdfGroupAttributes group() {
		return ATTRIBUTES.group();
	}

	/** Start a query on AdfConfiguredProperty */
	public static ObjectQuery<AdfConfiguredProperty> select() {
		return new ObjectQuery<AdfConfiguredProperty>(DEFINITION);
	}

	/** Action of a row that inserts a component */
	public static final String ACTION_INSERT = "I";

	/** Action of a row that updates a component */
	public static final String ACTION_UPDATE = "U";

	/** Whether the row inserts a component */
	public boolean isInsert() {
		return ACTION_INSERT.equals(getAction());
	}

	/** Whether the row updates a component */
	public boolean isUpdate() {
		return ACTION_UPDATE.equals(getAction());
	}

	/** Whether the value differs from the base value */
	public boolean isModified() {
		String baseValue = getBaseValue();
		String value = getValue();
		return baseValue == null ? value != null : !baseValue.equals(value);
	}
}
