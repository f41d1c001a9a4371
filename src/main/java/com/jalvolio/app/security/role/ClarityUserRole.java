package com.jalvolio.app.security.role;

import com.jalvolio.model.Report;
import com.jalvolio.security.Role;

/**
 * A user of the reports (Clarity): reads the report definitions; the applications grant their
 * report module.
 */
public class ClarityUserRole extends Role
{
	/** The name of the role */
	public static final String NAME = "Clarity User";

	public ClarityUserRole()
	{
		super(NAME);
		grantRead(Report.DEFINITION);
	}
}
