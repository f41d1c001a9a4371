/*
 * Holds one eagerly built Key Commodity Manager group for "ESP" with external flag "N" and remote
 * id "590". It is not a system group, so internal user administrators may also grant it.
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.security.group.BaseApplicationGroup;

public class KeyCommodityManagerGroup extends BaseApplicationGroup
{
	private static final KeyCommodityManagerGroup s_instance = new KeyCommodityManagerGroup();
	public static final String NAME = "Key Commodity Manager";
	private KeyCommodityManagerGroup()
	{
		super( NAME , NAME , "N" , "590" , "ESP" );
	}
	
	public static KeyCommodityManagerGroup getInstance()
	{
		return s_instance;
	}
	
}
