/*
 * Region batch upload definition form that also shows the create-full-index option.
 */
package com.jalvolio.app.mdm.region;

import com.jalvolio.app.mdm.batch.BatchUploadDefinitionForm;

public class RegionBatchUploadDefinitionForm extends BatchUploadDefinitionForm
{
    public RegionBatchUploadDefinitionForm() {
		showCreateFullIndexOption();
	}

}
