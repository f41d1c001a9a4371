package com.jalvolio.app.security.role;

import com.jalvolio.security.GroupManager;
import com.jalvolio.security.Role;

/**
 * The role every user has (ref "Roles.Root.Default"). It grants nothing of its own: the values
 * configured on it are the defaults of all groups and roles, which store only what differs.
 */
public class DefaultRole extends Role
{
	/** The name of the role */
	public static final String NAME = "Default";

	public DefaultRole()
	{
		super(NAME);
	}

	/**
	 * Returns the default role of the group manager.
	 * 
	 * @return the default role
	 */
	public static DefaultRole getInstance()
	{
		return (DefaultRole) GroupManager.getInstance().getRole("Roles.Root." + NAME);
	}
}
