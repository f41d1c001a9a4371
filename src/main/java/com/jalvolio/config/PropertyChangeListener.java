package com.jalvolio.config;

import java.util.EventListener;

/**
 * Is told when the value of a setting changes; see
 * {@link PropertyDefinition#addListener(PropertyChangeListener)}.
 */
public interface PropertyChangeListener extends EventListener
{
    /**
     * Called after the value of the setting has changed.
     *
     * @param e the event, whose source is the definition of the setting
     */
    void propertyChanged(PropertyChangeEvent e);
}
