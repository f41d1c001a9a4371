/*
 * Holds one eagerly built Business Unit Manager group for application "ESP". It reuses the name as
 * the description, with external flag "N" and remote id "583", and it is not a system group.
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.security.group.BaseApplicationGroup;

public class BusinessUnitManagerGroup extends BaseApplicationGroup
{
	private static final BusinessUnitManagerGroup s_instance = new BusinessUnitManagerGroup();
	public static final String NAME = "Business Unit Manager"; 
	
	private BusinessUnitManagerGroup()
	{
		super( NAME , NAME , "N" , "583" , "ESP" );
	}
	
	public static BusinessUnitManagerGroup getInstance()
	{
		return s_instance;
	}
	
}
