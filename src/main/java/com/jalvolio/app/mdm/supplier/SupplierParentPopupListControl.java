package com.jalvolio.app.mdm.supplier;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.control.PopupListControl;
import com.jalvolio.ui.table.BaseTable;

public class SupplierParentPopupListControl extends PopupListControl
{
	public SupplierParentPopupListControl(Message label, boolean required, BusinessObjectDefinition<? extends Persistent> bod)
	{
		super(label, required, bod);
	}

	/**
	 * Sets up the parent picker for the supplier being edited. Setting the caller supplier makes
	 * SupplierTable limit results to the form's data source and drop that supplier's descendants.
	 * Creating new suppliers from the popup is disabled.
	 */
	public BaseTable getTable()
	{
		SupplierTable supTable = (SupplierTable) super.getTable();
		Supplier myFormSupplier = (Supplier) getForm().getObject();
		supTable.setCallerSupplier(myFormSupplier);
		supTable.removeInsertAction();

		/*
		 *  Add the data source for the caller form - we need to restrict the dropdown list by this data source
		 *  Cannot use Supplier.getDataSource() because the caller form may have a different datasource specified on the form
		 */
		DataSource supplierSource = (DataSource) getForm().getControl(Supplier.DATA_SOURCE).getValue();
		supTable.setCallerSuppplierDataSource(supplierSource);

		return supTable;
	}

}
