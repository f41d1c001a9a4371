/*
 * Holds one eagerly built Supplier Agent group for "ESP" with external flag "Y" and remote id
 * "122". After the base setup runs, the external user administrator and data steward roles also
 * get view and grant rights.
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.gateway.role.ExternalUserAdministratorRole;
import com.jalvolio.app.security.group.BaseApplicationGroup;
import com.jalvolio.app.security.role.DataStewardRole;

public class SupplierAgentGroup extends BaseApplicationGroup
{
	private static final SupplierAgentGroup s_instance = new SupplierAgentGroup();
	public static final String NAME = "Supplier Agent"; 
	private SupplierAgentGroup()
	{
		super( NAME , NAME , "Y" , "122" , "ESP" );
		
		grantView(ExternalUserAdministratorRole.class);
		grantGrant(ExternalUserAdministratorRole.class);
		grantView(DataStewardRole.class);
		grantGrant(DataStewardRole.class);
	}
	
	public static SupplierAgentGroup getInstance()
	{
		return s_instance;
	}
	
}
