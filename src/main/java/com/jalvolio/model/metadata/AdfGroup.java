package com.jalvolio.model.metadata;

import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationGroup;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.attributes.ApplicationGroupAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.metadata.attributes.AdfGroupAttributes;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;
import java.util.Set;

/**
 * AdfGroup business object: a group, a role or the personal group of a user, with the configured
 * properties that set what its members see and may do. Refs of roles start with "Roles.", refs of
 * groups with "Default.", and the ref of a personal group is the username.
 */
public class AdfGroup extends Persistent implements Comparable<AdfGroup> {

	/** Constructor */
	protected AdfGroup() {
	}

	public static final BusinessObjectDefinition<AdfGroup> DEFINITION = (BusinessObjectDefinition<AdfGroup>) MetadataManager
			.getInstance().getType("com.jalvolio.model.metadata.AdfGroup");

	/** Attributes of com.jalvolio.model.metadata.AdfGroup */
	private static final AdfGroupAttributes ATTRIBUTES = new AdfGroupAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getRef()} */
	public static final Attribute REF = DEFINITION.getAttribute("ref");

	/** Attribute for the persistent field {@link #getApplications()} */
	public static final Attribute APPLICATIONS = DEFINITION.getAttribute("applications");

	/** Attribute for the persistent field {@link #getApplicationGroup()} */
	public static final Attribute APPLICATION_GROUP = DEFINITION.getAttribute("applicationGroup");

	/** Attribute for the persistent field set by {@link #setOwnerAccount(ApplicationAccount)} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field set by {@link #setPersonal(boolean)} */
	public static final Attribute PERSONAL = DEFINITION.getAttribute("personal");

	/** Attribute for the persistent field set by {@link #setRowLevelSecurityInferred(boolean)} */
	public static final Attribute ROW_LEVEL_SECURITY_INFERRED = DEFINITION.getAttribute("rowLevelSecurityInferred");

	/** Attribute for the group above this one, see {@link #addChildren(AdfGroup)} */
	public static final Attribute PARENT = DEFINITION.getAttribute("parent");

	/** Attribute for the persistent field {@link #getChildren()} */
	public static final Attribute CHILDREN = DEFINITION.getAttribute("children");

	/** Attribute for the persistent field {@link #getConfiguredProperties()} */
	public static final Attribute CONFIGURED_PROPERTIES = DEFINITION.getAttribute("configuredProperties");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getModifiedBy()} */
	public static final Attribute MODIFIED_BY = DEFINITION.getAttribute("modifiedBy");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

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

	/** Get the value of the persistent field stored in the attribute {@link #REF} */
	public String getRef() {
		return (String) getValue(REF, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REF} */
	public void setRef(final String ref) {
		setValue(REF, ref, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #APPLICATIONS} */
	public String getApplications() {
		return (String) getValue(APPLICATIONS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #APPLICATIONS} */
	public void setApplications(final String applications) {
		setValue(APPLICATIONS, applications, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #APPLICATION_GROUP} */
	public ApplicationGroup getApplicationGroup() {
		return (ApplicationGroup) getValue(APPLICATION_GROUP, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #APPLICATION_GROUP} */
	public void setApplicationGroup(final ApplicationGroup applicationGroup) {
		setValue(APPLICATION_GROUP, applicationGroup, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CHILDREN} */
	@SuppressWarnings("unchecked")
	public Set<AdfGroup> getChildren() {
		return (Set<AdfGroup>) getValue(CHILDREN, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CONFIGURED_PROPERTIES} */
	@SuppressWarnings("unchecked")
	public Set<AdfConfiguredProperty> getConfiguredProperties() {
		return (Set<AdfConfiguredProperty>) getValue(CONFIGURED_PROPERTIES, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public ApplicationUser getCreatedBy() {
		return (ApplicationUser) getValue(CREATED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public void setCreatedBy(final ApplicationUser createdBy) {
		setValue(CREATED_BY, createdBy, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public Date getCreationDate() {
		return (Date) getValue(CREATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public void setCreationDate(final Date creationDate) {
		setValue(CREATION_DATE, creationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public ApplicationUser getModifiedBy() {
		return (ApplicationUser) getValue(MODIFIED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public void setModifiedBy(final ApplicationUser modifiedBy) {
		setValue(MODIFIED_BY, modifiedBy, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public Date getModificationDate() {
		return (Date) getValue(MODIFICATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the attributes for navigating through the 'applicationGroup' association */
	public static ApplicationGroupAttributes applicationGroup() {
		return ATTRIBUTES.applicationGroup();
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Get the attributes for navigating through the 'modifiedBy' association */
	public static ApplicationUserAttributes modifiedBy() {
		return ATTRIBUTES.modifiedBy();
	}

	/** Start a query on AdfGroup */
	public static ObjectQuery<AdfGroup> select() {
		return new ObjectQuery<AdfGroup>(DEFINITION);
	}

	/** Start a query on a specific persistent field of AdfGroup */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one AdfGroup by its key, including a logically deleted one */
	public static AdfGroup findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public void setOwnerAccount(final ApplicationAccount ownerAccount) {
		setValue(OWNER_ACCOUNT, ownerAccount, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PERSONAL} */
	public void setPersonal(final boolean personal) {
		setValue(PERSONAL, personal, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ROW_LEVEL_SECURITY_INFERRED} */
	public void setRowLevelSecurityInferred(final boolean rowLevelSecurityInferred) {
		setValue(ROW_LEVEL_SECURITY_INFERRED, rowLevelSecurityInferred, false);
	}

	/**
	 * Adds a group below this one.
	 * 
	 * @param child the group
	 */
	public void addChildren(final AdfGroup child) {
		addValue(CHILDREN, child);
	}

	/**
	 * Adds a configured property to this group.
	 * 
	 * @param configuredProperty the property
	 */
	public void addConfiguredProperty(final AdfConfiguredProperty configuredProperty) {
		addValue(CONFIGURED_PROPERTIES, configuredProperty);
	}

	/**
	 * Sets a configured property of a component in this group (see
	 * {@link #setConfiguredProperty(String, String, String, String, String, String)}), storing the
	 * values as the property writes them.
	 * 
	 * @param configurable the component
	 * @param property the property
	 * @param baseValue the value the component has without configuration, or <code>null</code>
	 * @param value the value
	 * @param insert <code>true</code> for a component the group inserts, <code>false</code> for a
	 *            change to a base component
	 */
	public void setProperty(final Configurable configurable, final ConfigurableProperty<?> property, final Object baseValue, final Object value, final boolean insert) {
		setConfiguredProperty(configurable.getComponentType(), configurable.getRef(), property.getName(),
				insert ? AdfConfiguredProperty.ACTION_INSERT : AdfConfiguredProperty.ACTION_UPDATE, property.toString(baseValue), property.toString(value));
	}

	/**
	 * Sets a configured property in this group: the values of the row of the component type, ref,
	 * property name and action if the group has one, else of a new row.
	 * 
	 * @param componentType the component type
	 * @param ref the ref of the component
	 * @param name the name of the property
	 * @param action {@link AdfConfiguredProperty#ACTION_INSERT} or {@link AdfConfiguredProperty#ACTION_UPDATE}
	 * @param baseValue the stored base value, or <code>null</code>
	 * @param value the stored value, or <code>null</code>
	 * @return the row, to be saved
	 */
	public AdfConfiguredProperty setConfiguredProperty(final String componentType, final String ref, final String name, final String action, final String baseValue,
			final String value) {
		AdfConfiguredProperty configured = null;
		for (AdfConfiguredProperty existing : getConfiguredProperties()) {
			if (existing.getComponentType().equals(componentType) && existing.getRef().equals(ref) && existing.getName().equals(name) && existing.getAction().equals(action)) {
				configured = existing;
			}
		}
		if (configured == null) {
			configured = AdfConfiguredProperty.DEFINITION.newInstance();
			configured.setComponentType(componentType);
			configured.setRef(ref);
			configured.setName(name);
			configured.setAction(action);
			addConfiguredProperty(configured);
		}
		configured.setBaseValue(baseValue);
		configured.setValue(value);
		return configured;
	}

	/**
	 * Returns the value of a custom column of the group, such as "EXTERNAL" or "UUID".
	 * 
	 * @param column the name of the column, in any case
	 * @return the value
	 */
	public Object getCustomValue(final String column) {
		return getValue(getCustomAttribute(column), false);
	}

	/**
	 * Sets the value of a custom column of the group, such as "EXTERNAL" or "UUID".
	 * 
	 * @param column the name of the column, in any case
	 * @param value the value
	 */
	public void setCustomValue(final String column, final Object value) {
		setValue(getCustomAttribute(column), value, false);
	}

	/*
	 * Returns the attribute stored in a column
	 */
	private Attribute getCustomAttribute(final String column) {
		for (AttributeDefinition attribute : DEFINITION.getAttributes()) {
			if (column.equalsIgnoreCase(attribute.getMapping())) {
				return attribute;
			}
		}
		throw new RMRuntimeException("No column " + column + " in " + DEFINITION.getTableMapping());
	}

	/**
	 * Groups are ordered by their names, ignoring case; those without a name come last.
	 */
	public int compareTo(final AdfGroup other) {
		String name = getName();
		String otherName = other.getName();
		if (name == null || otherName == null) {
			return name == null ? (otherName == null ? 0 : 1) : -1;
		}
		return name.compareToIgnoreCase(otherName);
	}

	/** Whether this is a role */
	public boolean isRole() {
		return getRef() != null && getRef().startsWith("Roles.");
	}

	/** Whether this is a group, rather than a role or a personal group */
	public boolean isGroup() {
		return getRef() != null && getRef().startsWith("Default.");
	}

	/** Whether this is the default group or role of its kind, which every user has */
	public boolean isDefault() {
		return getRef() != null && getRef().endsWith(".Default");
	}

	/** Whether the group belongs to no application */
	public boolean isGeneric() {
		return getApplications() == null || getApplications().trim().length() == 0;
	}

	/**
	 * Returns the application group with a name, or a new, unsaved one with the name if there is
	 * none.
	 * 
	 * @param name the name
	 * @return the application group
	 */
	public ApplicationGroup createOrSelectAppGroup(final String name) {
		ObjectList<ApplicationGroup> appGroups = ApplicationGroup.select().where(ApplicationGroup.NAME.isEqualTo(name)).execute();
		if (!appGroups.isEmpty()) {
			return appGroups.get(0);
		}
		ApplicationGroup appGroup = ApplicationGroup.DEFINITION.newInstance();
		appGroup.setName(name);
		return appGroup;
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName();
	}
}
