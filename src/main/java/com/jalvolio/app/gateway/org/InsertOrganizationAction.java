package com.jalvolio.app.gateway.org;

import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.org.Organization;
import com.jalvolio.ui.action.InsertAction;
import com.jalvolio.ui.app.Application;

public class InsertOrganizationAction extends InsertAction
{
	public InsertOrganizationAction()
	{
		super(Organization.DEFINITION);
	}

	@Override
	public void resetState()
	{
		super.resetState();

		ApplicationUser actor = (ApplicationUser)Application.getInstance().getApplicationUser();

		// SystemAdministrators/Admins internal users can always create organizations
		if (!actor.isSystemAdministrator() && !actor.isAdminLoggedIn())
		{
			// InternalUserAdministrators may only create organizations from a related table tab
			if (actor.isInternalUserAdministrator())
			{
				// We are on a related table tab
				if (this.getTable() != null && this.getTable().getRelatedTableTab() != null)
				{
					this.setEnabled(true);
				}
				// We are not on a related table tab, so InternalUserAdministrators cannot insert here
				else
				{
					this.setEnabled(false);
				}
			}
		}
	}
}
