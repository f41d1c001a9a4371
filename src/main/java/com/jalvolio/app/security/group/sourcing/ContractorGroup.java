/*
 * Holds one eagerly built Contractor group for "ESP" with external flag "N" and remote id "8002";
 * it is not a system group.
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.security.group.BaseApplicationGroup;

public class ContractorGroup extends BaseApplicationGroup
{
	private static final ContractorGroup s_instance = new ContractorGroup();
	public static final String NAME = "Contractor";
	private ContractorGroup()
	{
		super( NAME , NAME , "N" , "8002" , "ESP" );
	}
	
	public static ContractorGroup getInstance()
	{
		return s_instance;
	}
	
}
