/*
 * Holds one eagerly built Supplier Application Manager group for "ESP" with external flag "Y" and
 * remote id "102". Once the base constructor has granted the administrator roles, it also gives
 * the external user administrator and data steward roles view and grant rights.
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.gateway.role.ExternalUserAdministratorRole;
import com.jalvolio.app.security.group.BaseApplicationGroup;
import com.jalvolio.app.security.role.DataStewardRole;

public class SupplierApplicationManagerGroup extends BaseApplicationGroup
{
	private static final SupplierApplicationManagerGroup s_instance = new SupplierApplicationManagerGroup();
	public static final String NAME = "Supplier Application Manager"; 
	private SupplierApplicationManagerGroup()
	{
		super( NAME , NAME , "Y" , "102" , "ESP" );
		
		grantView(ExternalUserAdministratorRole.class);
		grantGrant(ExternalUserAdministratorRole.class);
		grantView(DataStewardRole.class);
		grantGrant(DataStewardRole.class);

	}
	
	public static SupplierApplicationManagerGroup getInstance()
	{
		return s_instance;
	}
	
}
