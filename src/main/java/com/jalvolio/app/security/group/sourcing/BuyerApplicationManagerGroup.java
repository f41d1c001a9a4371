/*
 * Holds one eagerly built Buyer Application Manager group for "ESP", with external flag "N" and
 * remote id "101".
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.security.group.BaseApplicationGroup;

public class BuyerApplicationManagerGroup extends BaseApplicationGroup
{
	private static final BuyerApplicationManagerGroup s_instance = new BuyerApplicationManagerGroup();
	public static final String NAME = "Buyer Application Manager"; 
	/**
	 * NAME is a compile-time constant, so this constructor sees it even though s_instance is
	 * created first.
	 */
	private BuyerApplicationManagerGroup()
	{
		super( NAME , NAME , "N" , "101" , "ESP" );
	}
	
	public static BuyerApplicationManagerGroup getInstance()
	{
		return s_instance;
	}
	
}
