package com.jalvolio.app.gateway;

import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.AttributeManager;

/**
 * The manager the gateway applications give the names, descriptions and keywords of categories
 * and regions (see GatewayComponentFactory.createAttributeManager).
 */
class GatewayAttributeManager
	extends AttributeManager
{
	/**
	 * Creates the manager of an attribute.
	 * 
	 * @param attribute the attribute
	 */
	GatewayAttributeManager(AttributeDefinition attribute)
	{
		super(attribute);
	}
}
