/*
 * Shows a user's child organizations in add/remove form mode. Once attached to a tab, it replaces
 * the inherited data actions with an add action and a remove action, each bound to the tab's user,
 * and adds each one only when the action is allowed.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.app.gateway.org.OrganizationTable;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.UserChildOrg;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.table.TableMode;

/**
 * This table displays the child organizations of a user
 */

public class UserChildOrgTable
extends OrganizationTable
{
 
	public UserChildOrgTable()
	{
		setMode(TableMode.FORM_ADD_REMOVE);
	}

	@Override
	public void setRelatedTableTab(RelatedTableTab tab)
	{
		super.setRelatedTableTab(tab);

		// The inherited actions are cleared first, so the table offers only the two user-bound
		// actions below.
		removeAllDataActions();

		AddChildOrgsToUserAction add = UserChildOrg.DEFINITION.createDataAction(AddChildOrgsToUserAction.class);
		if (add.isAllowed())
		{
			// The user is set before the action is added, because the action reads it when it
			// runs.
			add.setUser((ApplicationUser)tab.getForm().getObject());
			addDataAction(add);
		}


		RemoveChildOrgsFromUserAction remove = UserChildOrg.DEFINITION.createDataAction(RemoveChildOrgsFromUserAction.class);
		if (remove.isAllowed())
		{
			remove.setUser((ApplicationUser)tab.getForm().getObject());
			addDataAction(remove);
		}

	}
}
