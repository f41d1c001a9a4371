package com.jalvolio.config;

import com.jalvolio.exception.RMRuntimeException;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A property that groups can configure on a kind of component, for example the "visible"
 * property of controls. Each property is known by its component type and name; a configured
 * value is stored as text in the ADF_CONFIGURED_PROPERTY table under that name.
 *
 * @param <T> the type of the values of this property
 */
public abstract class ConfigurableProperty<T> implements Serializable
{
    /**
     * Every property created so far, keyed "componentType.name"; the first property created with
     * a key is the one kept.
     */
    private static final Map<String, ConfigurableProperty<?>> s_propertiesByKey = new ConcurrentHashMap<String, ConfigurableProperty<?>>();

    private final String _componentType;

    private final String _name;

    /**
     * Creates a property and registers it, so that {@link #getProperty(String, String)} finds it.
     *
     * @param componentType the type of component the property belongs to, for example "control"
     * @param name the name of the property
     */
    protected ConfigurableProperty(String componentType, String name)
    {
        _componentType = componentType;
        _name = name;
        s_propertiesByKey.putIfAbsent(componentType + "." + name, this);
    }

    /**
     * Returns the registered property of a component type with the specified name.
     *
     * @param componentType the component type
     * @param name the name of the property
     *
     * @return the property
     *
     * @throws RMRuntimeException if no such property has been created; for the "preferences"
     *     component type the message starts with "Unrecognized preference"
     */
    public static ConfigurableProperty<?> getProperty(String componentType, String name)
    {
        ConfigurableProperty<?> property = s_propertiesByKey.get(componentType + "." + name);
        if (property == null)
        {
            String kind = "preferences".equals(componentType) ? "preference" : "property";
            throw new RMRuntimeException("Unrecognized " + kind + " " + componentType + "." + name);
        }
        return property;
    }

    /**
     * Returns the type of component this property belongs to.
     *
     * @return the component type
     */
    public String getComponentType()
    {
        return _componentType;
    }

    /**
     * Returns the name of this property.
     *
     * @return the name
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Converts a value of this property to the text that is stored for it.
     *
     * @param value the value, or <code>null</code>
     *
     * @return the text, or <code>null</code> for a <code>null</code> value
     */
    public String toString(Object value)
    {
        if (value == null)
        {
            return null;
        }
        return value.toString();
    }

    /**
     * Resolves a deserialized property to the registered one, since properties are compared by
     * identity (a serialized group cache holds them as keys).
     *
     * @return the registered property
     *
     * @throws ObjectStreamException never
     */
    protected Object readResolve() throws ObjectStreamException
    {
        return getProperty(_componentType, _name);
    }
}
