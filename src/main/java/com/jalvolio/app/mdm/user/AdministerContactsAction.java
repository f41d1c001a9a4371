package com.jalvolio.app.mdm.user;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.ui.action.DataAction;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Serves only as a security token: the roles that grant it let their members administer contacts
 * (see <tt>ApplicationUser.canAdministerContacts()</tt>). Running it always throws
 * UnsupportedOperationException.
 */
public class AdministerContactsAction extends DataAction
{
	public AdministerContactsAction()
	{
		super(ApplicationUser.DEFINITION, MessageVSM.ADMINISTER_CONTACTS, MessageVSM.ADMINISTER_CONTACTS, null, false, false);
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		throw new UnsupportedOperationException("This action is intended just as a security token, to control the administration of contacts.");
	}
}
