package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;

/**
 * Adds fields to the base batch upload definition. DEFINITION is inherited from the base class, so
 * these attributes are looked up on that type's metadata.
 */
public class BatchUploadDefinition extends com.jalvolio.model.BatchUploadDefinition{
	
	/** Constructor */
	protected BatchUploadDefinition() {
	}
	
	/** Attribute for the persistent field {@link #isCreateFullIndex()} */
	public static final Attribute CREATE_FULL_INDEX = DEFINITION.getAttribute("createFullIndex");
	
	/** Get the value of the persistent field stored in the attribute {@link #CREATE_FULL_INDEX} */
	public Boolean isCreateFullIndex() {
		// A definition saved without the box checked (a new one is made in the generic form) has
		// no full index
		return Boolean.TRUE.equals(getValue(CREATE_FULL_INDEX, false));
	}
	
	/** Set the value of the persistent field stored in the attribute {@link #CREATE_FULL_INDEX} */
	public void setCreateFullIndex(final Boolean createFullIndex) {
		setValue(CREATE_FULL_INDEX, createFullIndex, false);
	}
	
	/** Attribute for the persistent field {@link #isEnableFieldTracking()} */
	public static final Attribute ENABLE_FIELD_TRACKING = DEFINITION.getAttribute("enableFieldTracking");
	
	/** Attribute for the persistent field {@link #isInsertOnly()} */
	public static final Attribute INSERT_ONLY = DEFINITION.getAttribute("insertOnly");

	/** Get the value of the persistent field stored in the attribute {@link #ENABLE_FIELD_TRACKING} */
	public Boolean isEnableFieldTracking() {
		// Same as isCreateFullIndex: if the field holds null, unboxing it throws.
		return (Boolean) getValue(ENABLE_FIELD_TRACKING, false);
	}
	
	/** Set the value of the persistent field stored in the attribute {@link #ENABLE_FIELD_TRACKING} */
	public void setEnableFieldTracking(final Boolean enableFieldTracking) {
		setValue(ENABLE_FIELD_TRACKING, enableFieldTracking, false);
	}
	
	/** Get the value of the persistent field stored in the attribute {@link #INSERT_ONLY} */
	public Boolean isInsertOnly() {
		return (Boolean) getValue(INSERT_ONLY, false);
	}
	
	/** Set the value of the persistent field stored in the attribute {@link #INSERT_ONLY} */
	public void setInsertOnly(final Boolean insertOnly) {
		setValue(INSERT_ONLY, insertOnly, false);
	}
	
	/** Attribute for the persistent field {@link #getBatchSize()} */
	public static final Attribute BATCH_SIZE = DEFINITION.getAttribute("batchSize");
	
	/** Get the value of the persistent field stored in the attribute {@link #BATCH_SIZE} */
	public Integer getBatchSize() {
		// An Integer that may hold null; unboxing it into an int throws in that case.
		return (Integer) getValue(BATCH_SIZE, false);
	}
	
	/** Set the value of the persistent field stored in the attribute {@link #BATCH_SIZE} */
	public void setBatchSize(final Integer batchSize) {
		setValue(BATCH_SIZE, batchSize, false);
	}


}
