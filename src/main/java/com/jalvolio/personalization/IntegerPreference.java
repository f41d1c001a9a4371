package com.jalvolio.personalization;

import com.jalvolio.config.Configurable;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.security.Group;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.NumberControl;

/**
 * A preference whose value is a whole number.
 */
public class IntegerPreference extends Preference
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a preference whose value is a whole number.
     *
     * @param category the category of preferences it is shown in
     * @param subcategory the title of the group of preferences it is shown in
     * @param label its label
     * @param defaultValue the value of users who have not chosen one
     */
    public IntegerPreference(Message category, Message subcategory, Message label, int defaultValue)
    {
        super(category, subcategory, label, Integer.valueOf(defaultValue));
    }

    /**
     * Returns the value the current user has chosen, else the default.
     *
     * @return the value
     */
    public int getInt()
    {
        return ((Number) getValue()).intValue();
    }

    /**
     * Reads the number; blank text is no value.
     */
    @Override
    public Object toValue(String text)
    {
        return text == null || text.trim().length() == 0 ? null : Integer.valueOf(text.trim());
    }

    public FormControl createControl(Group group, Configurable configurable)
    {
        FormControl control = new NumberControl(getLabel(), true, SimpleType.INTEGER, 0, Format.NONE);
        control.setValue(configurable.getValue(this));
        return control;
    }
}
