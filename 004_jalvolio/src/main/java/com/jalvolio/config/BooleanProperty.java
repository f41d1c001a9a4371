package com.jalvolio.config;

/**
 * A {@link ConfigurableProperty} whose values are <code>true</code> or <code>false</code>, for
 * example whether a control is visible.
 */
public class BooleanProperty extends ConfigurableProperty<Boolean>
{
    /**
     * Creates a boolean property.
     *
     * @param componentType the type of component the property belongs to
     * @param name the name of the property
     */
    public BooleanProperty(String componentType, String name)
    {
        super(componentType, name);
    }
}
