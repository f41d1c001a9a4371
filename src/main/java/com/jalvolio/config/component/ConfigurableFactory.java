package com.jalvolio.config.component;

import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.exception.RMRuntimeException;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A component a group inserted (the ADF_CONFIGURED_PROPERTY rows with action I of one component
 * type and ref): the values of its properties, from which {@link #newInstance(Configurable)}
 * creates the component. {@link #getFactory(String, String)} gives the factory of a component
 * type; this class itself creates nothing.
 */
public class ConfigurableFactory implements Serializable
{
    private final String _componentType;
    private final String _ref;
    private final Map<ConfigurableProperty, Object> _valuesByProperty = new LinkedHashMap<ConfigurableProperty, Object>();

    /**
     * Creates an empty factory.
     *
     * @param componentType the component type, for example "query"
     * @param ref the ref of the component
     */
    protected ConfigurableFactory(String componentType, String ref)
    {
        _componentType = componentType;
        _ref = ref;
    }

    /**
     * Returns an empty factory for a component of a type: queries, form controls and table
     * columns can be created; other types get a factory that only keeps their values.
     *
     * @param componentType the component type
     * @param ref the ref of the component
     *
     * @return the factory
     */
    public static ConfigurableFactory getFactory(String componentType, String ref)
    {
        switch (componentType)
        {
        case "query":
            return new ObjectQueryFactory(ref);
        case "control":
            return new FormControlFactory(ref);
        case "column":
            return new ColumnFactory(ref);
        default:
            return new ConfigurableFactory(componentType, ref);
        }
    }

    public String getComponentType()
    {
        return _componentType;
    }

    public String getRef()
    {
        return _ref;
    }

    public Object getValue(ConfigurableProperty property)
    {
        return _valuesByProperty.get(property);
    }

    public void setValue(ConfigurableProperty property, Object value)
    {
        _valuesByProperty.put(property, value);
    }

    public void removeProperty(ConfigurableProperty property)
    {
        _valuesByProperty.remove(property);
    }

    /**
     * Returns the values by property, in the order they were set (the live map).
     *
     * @return the values
     */
    public Map<ConfigurableProperty, Object> getValuesByProperty()
    {
        return _valuesByProperty;
    }

    public int getPropertyCount()
    {
        return _valuesByProperty.size();
    }

    public boolean isEmpty()
    {
        return _valuesByProperty.isEmpty();
    }

    /**
     * Creates the component from the values.
     *
     * @param parent the component the new one belongs to, for example the table of a column
     *
     * @return the component
     *
     * @throws RMRuntimeException always here: components of this type cannot be created
     */
    public Object newInstance(Configurable parent)
    {
        throw new RMRuntimeException("Components of type " + _componentType + " cannot be created (" + _ref + ")");
    }

    @Override
    public String toString()
    {
        return _componentType + "." + _ref + _valuesByProperty;
    }
}
