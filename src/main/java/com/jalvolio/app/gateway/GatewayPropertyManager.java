/*
 * Supplies the gateway's property definitions: initPropertyDefinitions() runs
 * GatewayPropertyDefinitions.init(), and getProperties() takes the inherited collection and drops
 * the four Equifax discovery settings unless Equifax is the configured discovery provider.
 */
package com.jalvolio.app.gateway;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.config.PropertyManager;

import java.util.Collection;

class GatewayPropertyManager extends PropertyManager
{
	protected void initPropertyDefinitions()
	{
		GatewayPropertyDefinitions.init();
	}

   @Override
   public Collection<PropertyDefinition> getProperties()
   {
      Collection<PropertyDefinition> properties = super.getProperties();
      
      // The provider test runs on each getProperties() call rather than once at init, and the
      // removals act on the very collection that super.getProperties() returned before it is
      // handed back.
      if (!GatewayProperties.isDiscoveryProvider("Equifax"))
      {
         properties.remove(GatewayPropertyDefinitions.EQUIFAX_DISCOVERY_ENABLED);
         properties.remove(GatewayPropertyDefinitions.EQUIFAX_DISCOVERY_PASSWORD);
         properties.remove(GatewayPropertyDefinitions.EQUIFAX_DISCOVERY_URL);
         properties.remove(GatewayPropertyDefinitions.EQUIFAX_DISCOVERY_USERNAME);
      }
      
      return properties;
   }
}
