package com.jalvolio.app.mdm.region;

import com.jalvolio.app.mdm.batch.BatchUploadForm;

/**
 * The form of a region batch upload: the master data upload form, whose tabs of uploaded regions
 * offer no data actions.
 */
public class RegionBatchUploadForm extends BatchUploadForm
{
}
