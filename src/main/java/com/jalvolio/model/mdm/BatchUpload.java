package com.jalvolio.model.mdm;

/**
 * An upload of a file of business objects; supplier uploads also count the records mastered and
 * the duplicates found, which the base batch upload keeps.
 */
public class BatchUpload extends com.jalvolio.model.BatchUpload {

	/** Constructor */
	protected BatchUpload() {
	}
}
