package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.Persistent;

/**
 * BatchUploadObject business object: a business object a batch upload created or updated, or the
 * error of a row it could not upload.
 */
public class BatchUploadObject extends Persistent {

	/** Constructor */
	protected BatchUploadObject() {
	}

	public static final BusinessObjectDefinition<BatchUploadObject> DEFINITION = (BusinessObjectDefinition<BatchUploadObject>) MetadataManager
			.getInstance().getType("com.jalvolio.model.BatchUploadObject");

	/** Attribute for the batch upload of the row */
	public static final Attribute BATCH_UPLOAD = DEFINITION.getAttribute("batchUpload");

	/** Attribute for what the upload did with the row (created, updated, create_error ...) */
	public static final Attribute STATUS = DEFINITION.getAttribute("status");

	/** Attribute for the error of a row that could not be uploaded */
	public static final Attribute ERROR_MESSAGE = DEFINITION.getAttribute("errorMessage");
}
