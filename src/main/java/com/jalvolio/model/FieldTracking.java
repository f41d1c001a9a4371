package com.jalvolio.model;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.attributes.FieldTrackingAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Collection;
import java.util.Date;

/**
 * FieldTracking business object: one entry of the history of a business object, such as a changed
 * field, a comment or a data action carried out on it.
 */
public class FieldTracking extends Persistent {

	/** Constructor */
	protected FieldTracking() {
	}

	public static final BusinessObjectDefinition<FieldTracking> DEFINITION = (BusinessObjectDefinition<FieldTracking>) MetadataManager
			.getInstance().getType("com.jalvolio.model.FieldTracking");

	/** Attributes of com.jalvolio.model.FieldTracking */
	private static final FieldTrackingAttributes ATTRIBUTES = new FieldTrackingAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getTableName()} */
	public static final Attribute TABLE_NAME = DEFINITION.getAttribute("tableName");

	/** Attribute for the persistent field {@link #getKey()} */
	public static final Attribute KEY = DEFINITION.getAttribute("key");

	/** Attribute for the persistent field {@link #getFieldName()} */
	public static final Attribute FIELD_NAME = DEFINITION.getAttribute("fieldName");

	/** Attribute for the persistent field {@link #getOldValue()} */
	public static final Attribute OLD_VALUE = DEFINITION.getAttribute("oldValue");

	/** Attribute for the persistent field {@link #getNewValue()} */
	public static final Attribute NEW_VALUE = DEFINITION.getAttribute("newValue");

	/** Attribute for the persistent field {@link #getDescription()} */
	public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

	/** Attribute for the persistent field {@link #getCategory()} */
	public static final Attribute CATEGORY = DEFINITION.getAttribute("category");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getTimestamp()} */
	public static final Attribute TIMESTAMP = DEFINITION.getAttribute("timestamp");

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

	/** Get the value of the persistent field stored in the attribute {@link #TABLE_NAME} */
	public String getTableName() {
		return (String) getValue(TABLE_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TABLE_NAME} */
	public void setTableName(final String tableName) {
		setValue(TABLE_NAME, tableName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #KEY} */
	public String getKey() {
		return (String) getValue(KEY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #KEY} */
	public void setKey(final String key) {
		setValue(KEY, key, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #FIELD_NAME} */
	public String getFieldName() {
		return (String) getValue(FIELD_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #FIELD_NAME} */
	public void setFieldName(final String fieldName) {
		setValue(FIELD_NAME, fieldName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OLD_VALUE} */
	public String getOldValue() {
		return (String) getValue(OLD_VALUE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OLD_VALUE} */
	public void setOldValue(final String oldValue) {
		setValue(OLD_VALUE, oldValue, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NEW_VALUE} */
	public String getNewValue() {
		return (String) getValue(NEW_VALUE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NEW_VALUE} */
	public void setNewValue(final String newValue) {
		setValue(NEW_VALUE, newValue, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DESCRIPTION} */
	public String getDescription() {
		return (String) getValue(DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DESCRIPTION} */
	public void setDescription(final String description) {
		setValue(DESCRIPTION, description, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CATEGORY} */
	public String getCategory() {
		return (String) getValue(CATEGORY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CATEGORY} */
	public void setCategory(final String category) {
		setValue(CATEGORY, category, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TYPE} */
	public String getType() {
		return (String) getValue(TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE} */
	public void setType(final String type) {
		setValue(TYPE, type, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #TIMESTAMP} */
	public Date getTimestamp() {
		return (Date) getValue(TIMESTAMP, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TIMESTAMP} */
	public void setTimestamp(final Date timestamp) {
		setValue(TIMESTAMP, timestamp, false);
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Start a query on FieldTracking */
	public static ObjectQuery<FieldTracking> select() {
		return new ObjectQuery<FieldTracking>(DEFINITION);
	}

	/** Tracking type and category of a changed field */
	public static final String TYPE_EDIT = "edit";

	/** Tracking type and category of a comment */
	public static final String TYPE_COMMENT = "comment";

	/** Tracking type of a data action carried out on the object */
	public static final String TYPE_ACTION = "action";

	/**
	 * Creates the entry for a changed field. It is saved by the caller.
	 * 
	 * @param object the business object
	 * @param attribute the attribute whose value changed
	 * @param oldValue the value before
	 * @param newValue the value after
	 * @return the entry
	 */
	public static FieldTracking createTrackingForUpdate(final Persistent object, final Attribute attribute, final Object oldValue, final Object newValue) {
		return createTrackingForUpdate(object, attribute, oldValue, newValue, null);
	}

	/**
	 * Creates the entry for a changed field. It is saved by the caller.
	 * 
	 * @param object the business object
	 * @param attribute the attribute whose value changed
	 * @param oldValue the value before
	 * @param newValue the value after
	 * @param description the description of the change, <code>null</code> for none
	 * @return the entry
	 */
	public static FieldTracking createTrackingForUpdate(final Persistent object, final Attribute attribute, final Object oldValue, final Object newValue, final Message description) {
		return createTrackingForUpdate(object, attribute.getFormLabel(), oldValue, newValue, description);
	}

	/**
	 * Creates the entry for a changed field named by its label. It is saved by the caller.
	 * 
	 * @param object the business object
	 * @param fieldName the label of the field
	 * @param oldValue the value before
	 * @param newValue the value after
	 * @param description the description of the change, <code>null</code> for none
	 * @return the entry
	 */
	public static FieldTracking createTrackingForUpdate(final Persistent object, final Message fieldName, final Object oldValue, final Object newValue, final Message description) {
		FieldTracking tracking = create(object, TYPE_EDIT, TYPE_EDIT, description == null ? null : description.getUnTranslatedText());
		tracking.setFieldName(fieldName == null ? null : fieldName.getUnTranslatedText());
		tracking.setOldValue(toText(oldValue));
		tracking.setNewValue(toText(newValue));
		return tracking;
	}

	/**
	 * Creates the entry for a comment on a business object. It is saved by the caller.
	 * 
	 * @param object the business object
	 * @param comment the comment
	 * @return the entry
	 */
	public static FieldTracking createTrackingForComment(final Persistent object, final Message comment) {
		return create(object, TYPE_COMMENT, TYPE_COMMENT, comment == null ? null : comment.getUnTranslatedText());
	}

	/**
	 * Creates the entry for a data action carried out on a business object; its category is the
	 * untranslated name of the action. It is saved by the caller.
	 * 
	 * @param object the business object
	 * @param action the name of the action, for example "Suspend User"
	 * @param comments the comments, <code>null</code> for none
	 * @return the entry
	 */
	public static FieldTracking createTrackingForDataAction(final Persistent object, final Message action, final String comments) {
		return create(object, action.getUnTranslatedText(), TYPE_ACTION, comments);
	}

	/*
	 * Creates an entry of the business object by the user of the thread
	 */
	private static FieldTracking create(final Persistent object, final String category, final String type, final String description) {
		FieldTracking tracking = DEFINITION.newInstance();
		Date now = new Date();
		tracking.setTableName(object.getDefinition().getTableMapping());
		tracking.setKey(object.getPrimaryKey() == null ? null : object.getPrimaryKey().toString());
		tracking.setCategory(category);
		tracking.setType(type);
		tracking.setDescription(truncate(description));
		tracking.setCreatedBy(ApplicationUser.getInstance());
		tracking.setCreationDate(now);
		tracking.setTimestamp(now);
		return tracking;
	}

	/*
	 * Returns the text a value is tracked as: business objects as they display, collections as
	 * their elements separated by commas
	 */
	private static String toText(final Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Collection) {
			StringBuffer sb = new StringBuffer();
			for (Object element : (Collection<?>) value) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(toText(element));
			}
			return truncate(sb.toString());
		}
		if (value instanceof Persistent) {
			return truncate(((Persistent) value).toDisplay());
		}
		if (value instanceof Message) {
			return truncate(((Message) value).getUnTranslatedText());
		}
		return truncate(value.toString());
	}

	/*
	 * Cuts a text to the size of the columns
	 */
	private static String truncate(final String text) {
		return text != null && text.length() > 4000 ? text.substring(0, 4000) : text;
	}
}
