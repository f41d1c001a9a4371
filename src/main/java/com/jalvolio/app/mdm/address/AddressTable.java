/*
 * Shows a supplier's address columns. setSupplier removes the insert and delete actions for
 * discontinued or deleted suppliers, and, in the VSM application, also when the user is a data
 * requestor and the supplier's data source is the master.
 */
package com.jalvolio.app.mdm.address;

import com.jalvolio.app.VSMApplication;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.table.BaseTable;

public class AddressTable extends BaseTable {
	public AddressTable() {

		super(Address.DEFINITION);
		addColumn(Address.TYPE, true);
		addColumn(Address.STREET1, true);
		addColumn(Address.STREET2);
		addColumn(Address.CITY);
		addColumn(Address.STATE);
		addColumn(Address.COUNTRY);
		addColumn(Address.POSTAL_CODE);
	}

	public void setSupplier(Supplier supplier) {
		if (supplier.isDiscontinued() || supplier.isDeleted()) {
			removeInsertAction();
			removeDeleteAction();
		}
		
		//VSM Specific stuff
		if (Application.getInstance() instanceof VSMApplication) {
			VSMApplication vsmAppInstance = (VSMApplication) Application
					.getInstance();
			// All three conditions must hold; any one alone keeps the actions.
			if (vsmAppInstance != null && vsmAppInstance.isUserDataRequestor() && (supplier.getDataSource().isMaster())) {
				removeDeleteAction();
				removeInsertAction();
			}
		}
	}
}
