/*
 * Holds one eagerly built Buyer Agent group for "ESP", using the name as the description, external
 * flag "N" and remote id "121".
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.security.group.BaseApplicationGroup;

public class BuyerAgentGroup extends BaseApplicationGroup
{
	private static final BuyerAgentGroup s_instance = new BuyerAgentGroup();
	public static final String NAME = "Buyer Agent"; 
	private BuyerAgentGroup()
	{
		super( NAME , NAME , "N" , "121" , "ESP" );
	}
	
	public static BuyerAgentGroup getInstance()
	{
		return s_instance;
	}
	
}
