/*
 * Holds one eagerly built Divisional Sourcing Manager group for "ESP" with remote id "521". The
 * trailing true makes it a system group, so internal user administrators may view it but not grant
 * it.
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.security.group.BaseApplicationGroup;

public class DivisionalSourcingManagerGroup extends BaseApplicationGroup
{
	private static final DivisionalSourcingManagerGroup s_instance = new DivisionalSourcingManagerGroup();
	public static final String NAME = "Divisional Sourcing Manager";
	private DivisionalSourcingManagerGroup()
	{
		super( NAME , NAME , "N" , "521" , "ESP" , true);
	}
	
	public static DivisionalSourcingManagerGroup getInstance()
	{
		return s_instance;
	}
	
}
