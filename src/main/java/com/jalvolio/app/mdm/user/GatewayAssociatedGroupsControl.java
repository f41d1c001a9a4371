/*
 * Associated-groups control that can hold a suite application, builds its user service from the
 * shown user, and refuses to remove a user's dynamic membership in the "Internal User" or
 * "External User" group.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.app.user.AssociatedGroupsTab;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.services.mdm.ApplicationUserService;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;

/**
 * The Associated Roles control.
 */
public class GatewayAssociatedGroupsControl extends AssociatedGroupsTab.AssociatedGroupsControl
{
	/**
	 * Set only through setApplication and null until then.
	 */
	private SuiteApplication _app;
	
	public GatewayAssociatedGroupsControl(Group.GroupType type, ApplicationUser user)
	{
		super(type, user);
	}
	
	protected void setApplication(SuiteApplication app) 
	{
		_app = app;
	}
	
	protected <R extends Persistent> R getApplication() 
	{
		// Unchecked cast: the caller picks R, so a wrong type fails only where the result is used.
		return (R) _app;
	}
	
	@Override
	protected ApplicationUserService getApplicationUserService()
	{
		// getUser() must return a com.jalvolio.model.mdm.ApplicationUser or this cast throws
		// ClassCastException; a new service is created on each call.
		return new ApplicationUserService((com.jalvolio.model.mdm.ApplicationUser) getUser());
	}
	
	@Override
	protected boolean canRemoveDynamicMember(Group group, ApplicationUser user)
	{
		// For either named group with dynamic membership, shows an error dialog and returns false;
		// every other case follows the superclass rule.
		if (group.isDynamicMember(user) && ("Internal User".equals(group.getName()) || "External User".equals(group.getName())))
		{
			Message msg = MessageVSM.YOU_CAN_T_REMOVE_USER_ROLE.args(group.getName());
			new MessageDialog(Message.ERROR, msg, Buttons.OK).setVisible(true);
			return false;
		}
		return super.canRemoveDynamicMember(group, user);
	}
}
