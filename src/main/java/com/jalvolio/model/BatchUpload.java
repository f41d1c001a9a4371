package com.jalvolio.model;

import com.jalvolio.batch.BatchProcessingDirective;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.file.AttachmentUtil;
import com.jalvolio.file.FileException;
import com.jalvolio.file.FileManager;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.attributes.BatchUploadAttributes;
import com.jalvolio.model.attributes.BatchUploadDefinitionAttributes;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.util.ClassUtil;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * BatchUpload business object: one upload of a file through a batch upload definition, with the
 * counts of what it did.
 */
public class BatchUpload extends Persistent {

	/** Constructor */
	protected BatchUpload() {
	}

	public static final BusinessObjectDefinition<BatchUpload> DEFINITION = (BusinessObjectDefinition<BatchUpload>) MetadataManager
			.getInstance().getType("com.jalvolio.model.BatchUpload");

	/** Attributes of com.jalvolio.model.BatchUpload */
	private static final BatchUploadAttributes ATTRIBUTES = new BatchUploadAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getUploadDefinition()} */
	public static final Attribute UPLOAD_DEFINITION = DEFINITION.getAttribute("uploadDefinition");

	/** Attribute for the persistent field {@link #getStatus()} */
	public static final Attribute STATUS = DEFINITION.getAttribute("status");

	/** Attribute for the persistent field {@link #getFileDelimiter()} */
	public static final Attribute FILE_DELIMITER = DEFINITION.getAttribute("fileDelimiter");

	/** Attribute for the persistent field {@link #getInsertsCount()} */
	public static final Attribute INSERTS_COUNT = DEFINITION.getAttribute("insertsCount");

	/** Attribute for the persistent field {@link #getUpdatesCount()} */
	public static final Attribute UPDATES_COUNT = DEFINITION.getAttribute("updatesCount");

	/** Attribute for the persistent field {@link #getSkippedCount()} */
	public static final Attribute SKIPPED_COUNT = DEFINITION.getAttribute("skippedCount");

	/** Attribute for the persistent field {@link #getInsertErrorsCount()} */
	public static final Attribute INSERT_ERRORS_COUNT = DEFINITION.getAttribute("insertErrorsCount");

	/** Attribute for the persistent field {@link #getUpdateErrorsCount()} */
	public static final Attribute UPDATE_ERRORS_COUNT = DEFINITION.getAttribute("updateErrorsCount");

	/** Attribute for the persistent field {@link #getPercentComplete()} */
	public static final Attribute PERCENT_COMPLETE = DEFINITION.getAttribute("percentComplete");

	/** Attribute for the persistent field {@link #getMasteredCount()} */
	public static final Attribute MASTERED_COUNT = DEFINITION.getAttribute("masteredCount");

	/** Attribute for the persistent field {@link #getDuplicatesCount()} */
	public static final Attribute DUPLICATES_COUNT = DEFINITION.getAttribute("duplicatesCount");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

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

	/** Get the value of the persistent field stored in the attribute {@link #UPLOAD_DEFINITION} */
	public BatchUploadDefinition getUploadDefinition() {
		return (BatchUploadDefinition) getValue(UPLOAD_DEFINITION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #UPLOAD_DEFINITION} */
	public void setUploadDefinition(final BatchUploadDefinition uploadDefinition) {
		setValue(UPLOAD_DEFINITION, uploadDefinition, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STATUS} */
	public String getStatus() {
		return (String) getValue(STATUS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATUS} */
	public void setStatus(final String status) {
		setValue(STATUS, status, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #FILE_DELIMITER} */
	public String getFileDelimiter() {
		return (String) getValue(FILE_DELIMITER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #FILE_DELIMITER} */
	public void setFileDelimiter(final String fileDelimiter) {
		setValue(FILE_DELIMITER, fileDelimiter, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #INSERTS_COUNT} */
	public Integer getInsertsCount() {
		return (Integer) getValue(INSERTS_COUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #INSERTS_COUNT} */
	public void setInsertsCount(final Integer insertsCount) {
		setValue(INSERTS_COUNT, insertsCount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #UPDATES_COUNT} */
	public Integer getUpdatesCount() {
		return (Integer) getValue(UPDATES_COUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #UPDATES_COUNT} */
	public void setUpdatesCount(final Integer updatesCount) {
		setValue(UPDATES_COUNT, updatesCount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SKIPPED_COUNT} */
	public Integer getSkippedCount() {
		return (Integer) getValue(SKIPPED_COUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SKIPPED_COUNT} */
	public void setSkippedCount(final Integer skippedCount) {
		setValue(SKIPPED_COUNT, skippedCount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #INSERT_ERRORS_COUNT} */
	public Integer getInsertErrorsCount() {
		return (Integer) getValue(INSERT_ERRORS_COUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #INSERT_ERRORS_COUNT} */
	public void setInsertErrorsCount(final Integer insertErrorsCount) {
		setValue(INSERT_ERRORS_COUNT, insertErrorsCount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #UPDATE_ERRORS_COUNT} */
	public Integer getUpdateErrorsCount() {
		return (Integer) getValue(UPDATE_ERRORS_COUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #UPDATE_ERRORS_COUNT} */
	public void setUpdateErrorsCount(final Integer updateErrorsCount) {
		setValue(UPDATE_ERRORS_COUNT, updateErrorsCount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PERCENT_COMPLETE} */
	public Integer getPercentComplete() {
		return (Integer) getValue(PERCENT_COMPLETE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PERCENT_COMPLETE} */
	public void setPercentComplete(final Integer percentComplete) {
		setValue(PERCENT_COMPLETE, percentComplete, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MASTERED_COUNT} */
	public Integer getMasteredCount() {
		return (Integer) getValue(MASTERED_COUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MASTERED_COUNT} */
	public void setMasteredCount(final Integer masteredCount) {
		setValue(MASTERED_COUNT, masteredCount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DUPLICATES_COUNT} */
	public Integer getDuplicatesCount() {
		return (Integer) getValue(DUPLICATES_COUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DUPLICATES_COUNT} */
	public void setDuplicatesCount(final Integer duplicatesCount) {
		setValue(DUPLICATES_COUNT, duplicatesCount, false);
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

	/** Get the attributes for navigating through the 'uploadDefinition' association */
	public static BatchUploadDefinitionAttributes uploadDefinition() {
		return ATTRIBUTES.uploadDefinition();
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Start a query on BatchUpload */
	public static ObjectQuery<BatchUpload> select() {
		return new ObjectQuery<BatchUpload>(DEFINITION);
	}

	/** Find one BatchUpload by its key, including a logically deleted one */
	public static BatchUpload findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** A new upload starts with all its counts at 0 */
	protected void onInsert() throws RMException {
		super.onInsert();
		for (Attribute count : new Attribute[] { INSERTS_COUNT, UPDATES_COUNT, SKIPPED_COUNT, INSERT_ERRORS_COUNT, UPDATE_ERRORS_COUNT,
				MASTERED_COUNT, DUPLICATES_COUNT }) {
			if (getValue(count, false) == null) {
				setValue(count, Integer.valueOf(0), false);
			}
		}
	}

	/**
	 * Attaches a copy of a file to the upload (see AttachmentUtil).
	 *
	 * @param file the file
	 * @throws FileException if it cannot be copied
	 */
	public void attachFile(final File file) throws FileException {
		FileManager.copyFile(file.getPath(), new File(AttachmentUtil.getActualAttachmentDirectory(this), file.getName()).getPath());
	}

	/**
	 * Get the directives of the upload: the default ones of the processor its definition names
	 * (called by name, so that the business object does not depend on the processors' forms)
	 */
	@SuppressWarnings("unchecked")
	public List<BatchProcessingDirective> getBatchDirectives() {
		try {
			Object processor = ClassUtil.newInstance(getUploadDefinition().getDefinitionType());
			return (List<BatchProcessingDirective>) processor.getClass().getMethod("getDefaultDirectives").invoke(processor);
		} catch (RMException | ReflectiveOperationException e) {
			throw new RMRuntimeException(e);
		}
	}
}
