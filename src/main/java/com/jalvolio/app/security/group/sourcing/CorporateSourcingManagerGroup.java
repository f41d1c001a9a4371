/*
 * Holds one eagerly built Corporate Sourcing Manager group for "ESP" with remote id "511". The
 * trailing true makes it a system group, so internal user administrators get view rights but no
 * grant rights.
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.security.group.BaseApplicationGroup;

public class CorporateSourcingManagerGroup extends BaseApplicationGroup
{
	private static final CorporateSourcingManagerGroup s_instance = new CorporateSourcingManagerGroup();
	public static final String NAME = "Corporate Sourcing Manager"; 
	private CorporateSourcingManagerGroup()
	{
		super( NAME , NAME , "N" , "511" , "ESP" , true);
	}
	
	public static CorporateSourcingManagerGroup getInstance()
	{
		return s_instance;
	}
	
}
