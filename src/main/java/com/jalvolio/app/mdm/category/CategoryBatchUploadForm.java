package com.jalvolio.app.mdm.category;

import com.jalvolio.app.mdm.batch.BatchUploadForm;

/**
 * The form of a category batch upload: the master data upload form, whose tabs of uploaded
 * categories offer no data actions.
 */
public class CategoryBatchUploadForm extends BatchUploadForm {
}
