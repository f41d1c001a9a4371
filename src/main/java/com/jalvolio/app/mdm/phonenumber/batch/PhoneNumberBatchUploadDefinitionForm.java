/*
 * Sets up the upload definition form for supplier phone numbers. The form requires a data source
 * and uses suppliers as the reference object. When the business object changes, the data source
 * select clears an invalid option before the inherited handling runs.
 */
package com.jalvolio.app.mdm.phonenumber.batch;

import com.jalvolio.app.mdm.batch.BatchUploadDefinitionForm;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.ui.form.control.SelectControl;

public class PhoneNumberBatchUploadDefinitionForm extends BatchUploadDefinitionForm
{

	@Override
	protected boolean hasDataSource() {
		return true;
	}
	
	@Override
	protected void doBusinessObjectChanged() 
	{
		SelectControl dataSourceControl = (SelectControl)getControl(BatchUploadDefinition.DATA_SOURCE);
		dataSourceControl.setInvalidOptionMode(SelectControl.INVALID_OPTION_CLEAR);
		super.doBusinessObjectChanged();
	}

	@Override
	protected BusinessObjectDefinition getReferenceBusinessObjectDefinition() 
	{
		return Supplier.DEFINITION;
	}
}
