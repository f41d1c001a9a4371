package com.jalvolio.app.security.role;

import com.jalvolio.security.Role;

/**
 * The role of the accounts that call the web services; the applications grant the modules of
 * their services.
 */
public class WebServicesAccessRole extends Role
{
	/** The name of the role */
	public static final String NAME = "Web Services Access";

	public WebServicesAccessRole()
	{
		super(NAME);
	}
}
