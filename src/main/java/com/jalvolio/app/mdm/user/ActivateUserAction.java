/*
 * Narrows the inherited activate action. After the base class sets the enabled state, the action
 * is turned off when any selected user is external and that user's supplier is discontinued or
 * deleted.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.table.BaseTable;

import java.util.List;

public class ActivateUserAction extends com.jalvolio.app.user.ActivateUserAction {
	
	@Override
	public void resetState() {
		super.resetState();
		
		boolean enabled = isEnabled();
		
		if (getTable() != null) {
			BaseTable table = getTable();
			List<Persistent> selectedObjects = table.getSelectedObjects();
			
			for (Persistent selectedObject : selectedObjects) {
				ApplicationUser applicationUser = (ApplicationUser) selectedObject;
				Supplier supplier = applicationUser.getSupplier();
				
				// A single such user disables the action for the whole selection, so the loop
				// stops at the first match.
				if (applicationUser.isExternalUser() && (supplier.isDiscontinued() || supplier.isDeleted())) {
					enabled = false;
					break;
				}
			}
		}
		setEnabled(enabled);
	}
	
	
}
