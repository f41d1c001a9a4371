/*
 * Holds one eagerly built Organizational Supplier Manager group for "ESP" with external flag "N"
 * and remote id "610". It is not a system group, so internal user administrators can view and
 * grant it.
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.security.group.BaseApplicationGroup;

public class OrganizationalSupplierManagerGroup extends BaseApplicationGroup
{
	private static final OrganizationalSupplierManagerGroup s_instance = new OrganizationalSupplierManagerGroup();
	public static final String NAME = "Organizational Supplier Manager";
	private OrganizationalSupplierManagerGroup()
	{
		super( NAME , NAME , "N" , "610" , "ESP" );
	}
	
	public static OrganizationalSupplierManagerGroup getInstance()
	{
		return s_instance;
	}
	
}
