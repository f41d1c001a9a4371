/*
 * Holds one eagerly built Buyer Observer group for "ESP", using the name as the description,
 * external flag "N" and remote id "531".
 */
package com.jalvolio.app.security.group.sourcing;

import com.jalvolio.app.security.group.BaseApplicationGroup;

public class BuyerObserverGroup extends BaseApplicationGroup
{
	private static final BuyerObserverGroup s_instance = new BuyerObserverGroup();
	public static final String NAME = "Buyer Observer"; 
	private BuyerObserverGroup()
	{
		super( NAME , NAME , "N" , "531" , "ESP" );
	}
	
	public static BuyerObserverGroup getInstance()
	{
		return s_instance;
	}
	
}
