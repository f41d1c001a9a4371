package com.jalvolio.config.component;

import com.jalvolio.config.Configurable;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;

/**
 * Creates a control a group inserted into a form: the default control of the attribute in
 * {@link FormControl#ATTRIBUTE}.
 */
public class FormControlFactory extends ConfigurableFactory
{
    FormControlFactory(String ref)
    {
        super("control", ref);
    }

    /**
     * Adds the control to its form, or creates it alone without a form.
     *
     * @param parent the form, or <code>null</code>
     *
     * @return the new control
     */
    @Override
    public Object newInstance(Configurable parent)
    {
        Attribute attribute = (Attribute) getValue(FormControl.ATTRIBUTE);
        if (parent instanceof BaseForm)
        {
            return ((BaseForm) parent).addControl(attribute);
        }
        return attribute.createDefaultControl();
    }
}
