package com.jalvolio.personalization;

import com.jalvolio.config.Configurable;
import com.jalvolio.i18n.Message;
import com.jalvolio.security.Group;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.control.TextFieldControl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A preference whose value is text: typed in, or chosen from the options it offers.
 */
public class StringPreference extends Preference
{
    private static final long serialVersionUID = 1L;

    /**
     * The values to choose from and their display, in the order added; empty to type the value.
     */
    private final Map<String, Message> _options = new LinkedHashMap<String, Message>();

    /**
     * Creates a preference whose value is text.
     *
     * @param category the category of preferences it is shown in
     * @param subcategory the title of the group of preferences it is shown in
     * @param label its label
     * @param defaultValue the value of users who have not chosen one, or <code>null</code>
     */
    public StringPreference(Message category, Message subcategory, Message label, String defaultValue)
    {
        super(category, subcategory, label, defaultValue);
    }

    /**
     * Offers a value to choose; a preference with options is chosen from a list.
     *
     * @param value the value
     * @param display what is shown for it
     *
     * @return this preference
     */
    public StringPreference addOption(String value, Message display)
    {
        _options.put(value, display);
        return this;
    }

    /**
     * Creates a list of the options, or a text field for a preference without options.
     */
    public FormControl createControl(Group group, Configurable configurable)
    {
        FormControl control;
        if (_options.isEmpty())
        {
            control = new TextFieldControl(getLabel(), false);
        }
        else
        {
            SelectControl select = new SelectControl(getLabel(), false);
            for (Map.Entry<String, Message> option : _options.entrySet())
            {
                select.addOption(option.getKey(), option.getValue());
            }
            control = select;
        }
        control.setValue(configurable.getValue(this));
        return control;
    }
}
