package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * BatchUploadColumnDefinition business object: one column of the files a batch upload definition
 * reads: its label or position, the attribute it holds (a path such as "supplier.companyName") and
 * its usage: "insert", "update", "lookup" (the column identifies the object) or "ignore".
 */
public class BatchUploadColumnDefinition extends Persistent implements Comparable<BatchUploadColumnDefinition> {

	/** Constructor */
	protected BatchUploadColumnDefinition() {
	}

	public static final BusinessObjectDefinition<BatchUploadColumnDefinition> DEFINITION = (BusinessObjectDefinition<BatchUploadColumnDefinition>) MetadataManager
			.getInstance().getType("com.jalvolio.model.BatchUploadColumnDefinition");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getBatchUploadDefinition()} */
	public static final Attribute BATCH_UPLOAD_DEFINITION = DEFINITION.getAttribute("batchUploadDefinition");

	/** Attribute for the persistent field {@link #getColumnLabel()} */
	public static final Attribute COLUMN_LABEL = DEFINITION.getAttribute("columnLabel");

	/** Attribute for the persistent field {@link #getAttributeName()} */
	public static final Attribute ATTRIBUTE_NAME = DEFINITION.getAttribute("attributeName");

	/** Attribute for the persistent field {@link #getColumnUsage()} */
	public static final Attribute COLUMN_USAGE = DEFINITION.getAttribute("columnUsage");

	/** Attribute for the persistent field {@link #getColumnPosition()} */
	public static final Attribute COLUMN_POSITION = DEFINITION.getAttribute("columnPosition");

	/** Attribute for the persistent field {@link #getDefaultValue()} */
	public static final Attribute DEFAULT_VALUE = DEFINITION.getAttribute("defaultValue");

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

	/** Get the value of the persistent field stored in the attribute {@link #BATCH_UPLOAD_DEFINITION} */
	public BatchUploadDefinition getBatchUploadDefinition() {
		return (BatchUploadDefinition) getValue(BATCH_UPLOAD_DEFINITION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #BATCH_UPLOAD_DEFINITION} */
	public void setBatchUploadDefinition(final BatchUploadDefinition batchUploadDefinition) {
		setValue(BATCH_UPLOAD_DEFINITION, batchUploadDefinition, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COLUMN_LABEL} */
	public String getColumnLabel() {
		return (String) getValue(COLUMN_LABEL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COLUMN_LABEL} */
	public void setColumnLabel(final String columnLabel) {
		setValue(COLUMN_LABEL, columnLabel, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ATTRIBUTE_NAME} */
	public String getAttributeName() {
		return (String) getValue(ATTRIBUTE_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ATTRIBUTE_NAME} */
	public void setAttributeName(final String attributeName) {
		setValue(ATTRIBUTE_NAME, attributeName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COLUMN_USAGE} */
	public String getColumnUsage() {
		return (String) getValue(COLUMN_USAGE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COLUMN_USAGE} */
	public void setColumnUsage(final String columnUsage) {
		setValue(COLUMN_USAGE, columnUsage, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COLUMN_POSITION} */
	public Integer getColumnPosition() {
		return (Integer) getValue(COLUMN_POSITION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COLUMN_POSITION} */
	public void setColumnPosition(final Integer columnPosition) {
		setValue(COLUMN_POSITION, columnPosition, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DEFAULT_VALUE} */
	public String getDefaultValue() {
		return (String) getValue(DEFAULT_VALUE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DEFAULT_VALUE} */
	public void setDefaultValue(final String defaultValue) {
		setValue(DEFAULT_VALUE, defaultValue, false);
	}

	/** Start a query on BatchUploadColumnDefinition */
	public static ObjectQuery<BatchUploadColumnDefinition> select() {
		return new ObjectQuery<BatchUploadColumnDefinition>(DEFINITION);
	}

	/** Usage of a column that identifies the object a row stands for */
	public static final String USAGE_LOOKUP = "lookup";

	/**
	 * Column definitions are ordered by their positions; those without a position come last.
	 */
	public int compareTo(final BatchUploadColumnDefinition other) {
		Integer position = getColumnPosition();
		Integer otherPosition = other.getColumnPosition();
		if (position == null || otherPosition == null) {
			return position == null ? (otherPosition == null ? 0 : 1) : -1;
		}
		return position.compareTo(otherPosition);
	}

	/** Whether the column identifies the object a row stands for */
	public boolean isLookup() {
		return USAGE_LOOKUP.equals(getColumnUsage());
	}

	/**
	 * Whether the attribute of the column is reached through a collection of the uploaded business
	 * object, for example the address lines of a supplier.
	 * 
	 * @return <code>true</code> if a step of the attribute path is a collection
	 */
	public boolean isColumnDefinitionForCollectionAttribute() {
		String attributeName = getAttributeName();
		BatchUploadDefinition uploadDefinition = getBatchUploadDefinition();
		if (attributeName == null || uploadDefinition == null) {
			return false;
		}
		BusinessObjectDefinition<?> objectDefinition = BusinessObjectDefinition.getInstance(uploadDefinition.getObjectClassName());
		if (objectDefinition == null || !objectDefinition.isAttributeDefined(attributeName)) {
			return false;
		}
		for (AttributeDefinition step : objectDefinition.getAttribute(attributeName).getAttributes()) {
			if (step.isCollection()) {
				return true;
			}
		}
		return false;
	}
}
