package com.jalvolio.config;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.security.Group;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.TextFieldControl;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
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
     * Returns the properties created so far for a component type, for example to edit the
     * configuration of a component.
     *
     * @param componentType the component type
     *
     * @return the properties, by name
     */
    public static List<ConfigurableProperty<?>> getProperties(String componentType)
    {
        List<ConfigurableProperty<?>> properties = new ArrayList<ConfigurableProperty<?>>();
        for (ConfigurableProperty<?> property : s_propertiesByKey.values())
        {
            if (property._componentType.equals(componentType))
            {
                properties.add(property);
            }
        }
        properties.sort(Comparator.comparing(ConfigurableProperty::getName));
        return properties;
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
     * Converts the text stored for a configured property back to a value of this property; the
     * reverse of {@link #toString(Object)}. This property keeps the text as it is.
     *
     * @param configured the stored row
     * @param currentValue the value the component has before this row is applied, or <code>null</code>
     *
     * @return the value, or <code>null</code> for no text
     */
    public Object toValue(AdfConfiguredProperty configured, Object currentValue)
    {
        return configured.getValue();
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

    /**
     * Creates the control that edits the value of this property for a component, in a group's
     * configuration: here a text field of the stored text, labelled with the name in words.
     *
     * @param group the group whose configuration is edited
     * @param configurable the component
     *
     * @return the control
     */
    public FormControl createControl(Group group, Configurable configurable)
    {
        return new TextFieldControl(getLabel(), false);
    }

    /**
     * Returns the name in words, for example "Show Logical Deletes" for "showLogicalDeletes".
     *
     * @return the label
     */
    protected Message getLabel()
    {
        return new Message(MetadataManager.toWords(_name));
    }
}
