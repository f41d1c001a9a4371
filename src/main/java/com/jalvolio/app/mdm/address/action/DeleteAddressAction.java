/*
 * Keeps the address delete action away from primary addresses. On a form it hides the action for a
 * saved primary address; on a table it disables the action when any selected address is primary.
 */
package com.jalvolio.app.mdm.address.action;

import com.jalvolio.model.mdm.Address;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DeleteAction;

import java.util.Collection;

public class DeleteAddressAction extends DeleteAction {
	public DeleteAddressAction() {
		super(Address.DEFINITION);
	}
	
	@Override
	public void resetState() {
		super.resetState();
		boolean isEnabled;
		if(getForm() != null) {
			Address address = (Address)getForm().getObject();
			if(address != null && address.isSaved()) {
				boolean isAddressPrimary = address.checkAddressForPrimaryAddress();
				setVisible(!isAddressPrimary);
			}
		}
		else if (getTable() != null) {
			setEnabled(true);
			Collection<Persistent> selectedObjects = getTable().getSelectedObjects();
			// An empty selection leaves the action enabled.
			isEnabled = true;
			for (Persistent object : selectedObjects) {
				Address address = (Address) object;
				if (address.checkAddressForPrimaryAddress()) {
					isEnabled = false;
				}
			}
			setEnabled(isEnabled);
		}
	}
}
