package com.jalvolio.security;

import com.jalvolio.config.ConfigurableProperty;

import java.io.Serializable;

/**
 * A change of a configured property of a group not saved yet: a value set (an update of a base
 * component, action U, or a property of an inserted one, action I) or deleted.
 */
public class PendingPropertyUpdate implements Serializable
{
	private final String _componentType;

	private final String _ref;

	private final ConfigurableProperty _property;

	private final Object _baseValue;

	private Object _value;

	private boolean _insert;

	private boolean _delete;

	PendingPropertyUpdate(String componentType, String ref, ConfigurableProperty property, Object baseValue, Object value, boolean insert, boolean delete)
	{
		_componentType = componentType;
		_ref = ref;
		_property = property;
		_baseValue = baseValue;
		_value = value;
		_insert = insert;
		_delete = delete;
	}

	public String getComponentType()
	{
		return _componentType;
	}

	public String getRef()
	{
		return _ref;
	}

	public ConfigurableProperty getProperty()
	{
		return _property;
	}

	/** Returns the value the component has when no group configures it */
	public Object getBaseValue()
	{
		return _baseValue;
	}

	public Object getValue()
	{
		return _value;
	}

	void setValue(Object value)
	{
		_value = value;
	}

	/** Whether the property belongs to a component the group inserted (action I) */
	public boolean isInsert()
	{
		return _insert;
	}

	void setInsert(boolean insert)
	{
		_insert = insert;
	}

	/** Whether the property of a base component is updated (action U) */
	public boolean isUpdate()
	{
		return !_insert;
	}

	/** Whether the stored value is deleted */
	public boolean isDelete()
	{
		return _delete;
	}

	void setDelete(boolean delete)
	{
		_delete = delete;
	}

	@Override
	public String toString()
	{
		return (_delete ? "Delete(" : _insert ? "Insert(" : "Update(") + _componentType + ", " + _ref + ", " + (_property == null ? null : _property.getName()) + ", " + _value + ")";
	}
}
