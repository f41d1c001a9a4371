package com.jalvolio.app.mdm.address.batch;

import com.jalvolio.app.mdm.batch.BatchUploadDefinitionForm;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.ui.form.control.SelectControl;

/**
 * Batch upload definition form for addresses. It uses a data source and references suppliers.
 * @see BatchUploadDefinitionForm
 *
 */

public class AddressBatchUploadDefinitionForm extends BatchUploadDefinitionForm 
{

  /**
   * Sets the invalid option mode of the data source control and calls the super class method
   */
  
  @Override
  protected void doBusinessObjectChanged()
  {
    SelectControl dataSourceControl = (SelectControl)getControl(BatchUploadDefinition.DATA_SOURCE);
    // The mode is set before calling the superclass, so it is already in place while the
    // superclass handles the change.
    dataSourceControl.setInvalidOptionMode(SelectControl.INVALID_OPTION_CLEAR);
    
    super.doBusinessObjectChanged();
  }
  
  /**
   * Returns the supplier definition as the reference business object definition
   */
  
  @Override
  protected BusinessObjectDefinition getReferenceBusinessObjectDefinition() 
  {
    return Supplier.DEFINITION;
  }
  
  @Override
  protected boolean hasDataSource()
  {
    // Address uploads always need a data source, which AddressBatchProcessor checks before
    // uploading.
    return true;
  }
}
