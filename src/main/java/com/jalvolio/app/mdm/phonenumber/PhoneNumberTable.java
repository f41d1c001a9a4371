/*
 * Lists a supplier's phone numbers by type and number. setSupplier removes the insert and delete
 * actions when the supplier is discontinued or deleted. It also removes them when the running
 * application is a VSMApplication whose user is a data requestor and the supplier's data source is
 * a master.
 */
package com.jalvolio.app.mdm.phonenumber;

import com.jalvolio.app.VSMApplication;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.table.BaseTable;

public class PhoneNumberTable extends BaseTable {
    public PhoneNumberTable() {
        super(SupplierPhoneNumber.DEFINITION);
        addColumn(SupplierPhoneNumber.TYPE);
        addColumn(SupplierPhoneNumber.NUMBER, true);
    }
    public void setSupplier(Supplier supplier) {
        if (supplier.isDiscontinued() || supplier.isDeleted()) {
            removeInsertAction();
            removeDeleteAction();
        }
        // The instanceof test also fails on null, so this branch is skipped when there is no
        // application instance.
        if (Application.getInstance() instanceof VSMApplication) {
            VSMApplication vsmAppInstance = (VSMApplication) Application.getInstance();
            if (vsmAppInstance != null && vsmAppInstance.isUserDataRequestor()) {
                if (supplier.getDataSource().isMaster()) {
                    removeDeleteAction();
                    removeInsertAction();
                }
            }
        }
    }
}
