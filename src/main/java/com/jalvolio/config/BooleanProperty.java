package com.jalvolio.config;

import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.security.Group;
import com.jalvolio.ui.form.control.ButtonGroupControl;
import com.jalvolio.ui.form.control.FormControl;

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

    /**
     * Reads "true" (in any case) as <code>true</code>, other text as <code>false</code>.
     */
    @Override
    public Object toValue(AdfConfiguredProperty configured, Object currentValue)
    {
        return configured.getValue() == null ? null : Boolean.valueOf(configured.getValue().trim());
    }

    /**
     * Creates a check box.
     */
    @Override
    public FormControl createControl(Group group, Configurable configurable)
    {
        return new ButtonGroupControl(getLabel(), false, Boolean.class, ButtonGroupControl.Style.CHECKBOX);
    }
}
