/*
 * Generic insert action for application users, offered whenever any specific create action is
 * allowed, and hidden from the administration module.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.ui.action.InsertAction;

public class InsertUserAction extends InsertAction
{
	public InsertUserAction()
	{
		super(ApplicationUser.DEFINITION);
	}

	public boolean isAllowed()
	{
		// Builds a fresh instance of each of the five create actions on every call, checks all
		// five, then ORs the results.
		boolean createInternalUserAllowed = (new CreateInternalUserAction()).isAllowed();
		boolean createExternalUserAllowed = (new CreateExternalUserAction()).isAllowed();
		boolean createInternalContactAllowed = (new CreateInternalContactAction()).isAllowed();
		boolean createExternalContactAllowed = (new CreateExternalContactAction()).isAllowed();
		boolean createContactAllowed = (new CreateContactAction()).isAllowed();
		
		return createInternalUserAllowed || createExternalUserAllowed || createInternalContactAllowed || createExternalContactAllowed || createContactAllowed;
	}
	
	public boolean shouldDisplayInAdministrationModule()
	{
		return false;
	}
}
