/*
 * Holds one eagerly built Event Manager group for "ESP" with remote id "541", flagged as a system
 * group. Internal user administrators can only view it.
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.security.group.BaseApplicationGroup;

public class EventManagerGroup extends BaseApplicationGroup
{
	private static final EventManagerGroup s_instance = new EventManagerGroup();
	public static final String NAME = "Event Manager"; 
	private EventManagerGroup()
	{
		super( NAME , NAME , "N" , "541" , "ESP" , true);
	}
	
	public static EventManagerGroup getInstance()
	{
		return s_instance;
	}
	
}
