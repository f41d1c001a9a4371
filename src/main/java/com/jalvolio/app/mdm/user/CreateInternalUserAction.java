/*
 * Named action on the ApplicationUser definition for internal users, with no icon and both flags
 * false; running it always throws UnsupportedOperationException, and its exception text describes
 * it as a security token.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.ui.action.DataAction;

import nextapp.echo2.app.event.ActionEvent;

public class CreateInternalUserAction extends DataAction
{
	public CreateInternalUserAction()
	{
		super(ApplicationUser.DEFINITION, MessageVSM.CREATE_INTERNAL_USER, MessageVSM.CREATE_INTERNAL_USER, null, false, false);
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		throw new UnsupportedOperationException("This action is intended just as a security token, to control creation of internal users.");
	}
}
