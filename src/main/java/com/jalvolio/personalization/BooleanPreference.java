package com.jalvolio.personalization;

import com.jalvolio.config.Configurable;
import com.jalvolio.i18n.Message;
import com.jalvolio.security.Group;
import com.jalvolio.ui.form.control.ButtonGroupControl;
import com.jalvolio.ui.form.control.FormControl;

/**
 * A preference that is on or off, chosen with a check box.
 */
public class BooleanPreference extends Preference
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a preference that is on or off.
     *
     * @param category the category of preferences it is shown in
     * @param subcategory the title of the group of preferences it is shown in
     * @param label its label
     * @param defaultValue the value of users who have not chosen one
     */
    public BooleanPreference(Message category, Message subcategory, Message label, Boolean defaultValue)
    {
        super(category, subcategory, label, defaultValue);
    }

    /**
     * Reads "true", in any case, as on and other text as off.
     */
    @Override
    public Object toValue(String text)
    {
        return text == null ? null : Boolean.valueOf(text.trim());
    }

    public FormControl createControl(Group group, Configurable configurable)
    {
        FormControl control = new ButtonGroupControl(getLabel(), false, Boolean.class, ButtonGroupControl.Style.CHECKBOX);
        control.setValue(configurable.getValue(this));
        return control;
    }
}
