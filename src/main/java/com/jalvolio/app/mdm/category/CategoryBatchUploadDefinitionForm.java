/*
 * Category upload definition form that additionally shows the create-full-index option.
 */
package com.jalvolio.app.mdm.category;

import com.jalvolio.app.mdm.batch.BatchUploadDefinitionForm;

public class CategoryBatchUploadDefinitionForm extends BatchUploadDefinitionForm {
	public CategoryBatchUploadDefinitionForm() {
		showCreateFullIndexOption();
	}
}
