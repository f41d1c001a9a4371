/*
 * Configures a batch upload definition form that keeps batch commits enabled. On each business
 * object change, it makes the data source select clear an invalid option before the base class
 * handles the change.
 */
package com.jalvolio.app.mdm.supplier.batch;

import com.jalvolio.app.mdm.batch.BatchUploadDefinitionForm;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.ui.form.control.SelectControl;

public class SupplierBatchUploadDefinitionForm extends BatchUploadDefinitionForm {
	
	public SupplierBatchUploadDefinitionForm() {
		super();
		setEnableBatchCommits(true);
	}

	@Override
	protected void doBusinessObjectChanged() {
		SelectControl dsControl = (SelectControl) getControl(BatchUploadDefinition.DATA_SOURCE);
		dsControl.setInvalidOptionMode(SelectControl.INVALID_OPTION_CLEAR);
		// This is reapplied on every change as well as in the constructor, ahead of the base
		// handler.
		setEnableBatchCommits(true);
		super.doBusinessObjectChanged();
	}	
}
