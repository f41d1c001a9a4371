/*
 * Deletes supplier phone numbers, except that a phone reported as primary by
 * checkPhoneForPrimaryPhone cannot be deleted. On a form the action is hidden for a saved primary
 * phone. On a table it is disabled while any selected phone is primary.
 */
package com.jalvolio.app.mdm.phonenumber.action;

import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DeleteAction;

import java.util.Collection;

public class DeleteSupplierPhoneNumberAction extends DeleteAction {
    public DeleteSupplierPhoneNumberAction() {
        super(SupplierPhoneNumber.DEFINITION);
    }

    public void resetState() {
        super.resetState();
        if (getForm() != null) {
            SupplierPhoneNumber phone = (SupplierPhoneNumber) getForm().getObject();
            if (phone != null) {
                // An unsaved phone keeps whatever visibility super.resetState left.
                if (phone.isSaved()) {
                    boolean isPhonePrimary = phone.checkPhoneForPrimaryPhone();
                    setVisible(!isPhonePrimary);
                }
            }

        } else if (getTable() != null) {
            setEnabled(true);
            Collection<Persistent> selectedObjects = getTable().getSelectedObjects();
            // Starts enabled, so an empty selection leaves the action enabled. One primary phone
            // among the selection disables it.
            boolean isEnabled = true;
            for (Persistent object: selectedObjects) {
                SupplierPhoneNumber phone = (SupplierPhoneNumber) object;
                boolean isPhonePrimary = phone.checkPhoneForPrimaryPhone();
                if (isPhonePrimary) {
                    isEnabled = false;
                }
            }
            setEnabled(isEnabled);
        }
    }
}
