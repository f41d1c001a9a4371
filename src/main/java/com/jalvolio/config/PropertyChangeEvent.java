package com.jalvolio.config;

import java.util.EventObject;

/**
 * Tells a {@link PropertyChangeListener} that the value of a setting has changed. The source is
 * the {@link PropertyDefinition} of the setting; its <code>getValue()</code> gives the new value.
 */
public class PropertyChangeEvent extends EventObject
{
    /**
     * Creates an event for a changed setting.
     *
     * @param source the definition of the setting
     */
    public PropertyChangeEvent(PropertyDefinition source)
    {
        super(source);
    }
}
