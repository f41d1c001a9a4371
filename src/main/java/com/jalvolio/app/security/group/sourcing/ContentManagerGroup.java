/*
 * Holds one eagerly built Content Manager group for "ESP" with remote id "501". Because it is
 * flagged as a system group, internal user administrators can view it but not grant it.
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.security.group.BaseApplicationGroup;

public class ContentManagerGroup extends BaseApplicationGroup
{
	private static final ContentManagerGroup s_instance = new ContentManagerGroup();
	public static final String NAME = "Content Manager"; 
	private ContentManagerGroup()
	{
		super( NAME , NAME , "N" , "501" , "ESP" , true);
	}
	
	public static ContentManagerGroup getInstance()
	{
		return s_instance;
	}
	
}
