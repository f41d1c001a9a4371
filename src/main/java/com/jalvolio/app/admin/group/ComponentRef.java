package com.jalvolio.app.admin.group;

import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;

/**
 * A component known to a group's configuration only by its type and ref, such as a module or a
 * report: its values are only those the group configures.
 */
class ComponentRef implements Configurable
{
   private final String _componentType;
   private final String _ref;

   ComponentRef(String componentType, String ref)
   {
      _componentType = componentType;
      _ref = ref;
   }

   public String getComponentType()
   {
      return _componentType;
   }

   public String getRef()
   {
      return _ref;
   }

   public boolean isBase()
   {
      return true;
   }

   public Object getValue(ConfigurableProperty<?> property)
   {
      return null;
   }

   public Object getUnconfiguredValue(ConfigurableProperty<?> property)
   {
      return null;
   }

   public void setCreatedByGroupRef(String groupRef)
   {
   }
}
