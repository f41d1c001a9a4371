package com.jalvolio.security;

import com.jalvolio.config.ConfigurableProperty;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values a group configures for the properties of one component (a component type and a ref,
 * for example "control" and "orders.status").
 */
class ComponentProperties implements Serializable
{
	private final String _componentType;

	private final String _ref;

	private final Map<ConfigurableProperty, Object> _valuesByProperty = new LinkedHashMap<ConfigurableProperty, Object>();

	ComponentProperties(String componentType, String ref)
	{
		_componentType = componentType;
		_ref = ref;
	}

	String getComponentType()
	{
		return _componentType;
	}

	String getRef()
	{
		return _ref;
	}

	Object getValue(ConfigurableProperty property)
	{
		return _valuesByProperty.get(property);
	}

	void setValue(ConfigurableProperty property, Object value)
	{
		_valuesByProperty.put(property, value);
	}

	void removeProperty(ConfigurableProperty property)
	{
		_valuesByProperty.remove(property);
	}

	boolean propertyExists(ConfigurableProperty property)
	{
		return _valuesByProperty.containsKey(property);
	}

	boolean isEmpty()
	{
		return _valuesByProperty.isEmpty();
	}

	/** Returns the values by property (the live map) */
	Map<ConfigurableProperty, Object> getValuesByProperty()
	{
		return _valuesByProperty;
	}
}
