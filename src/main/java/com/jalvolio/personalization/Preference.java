package com.jalvolio.personalization;

import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.security.Group;
import com.jalvolio.ui.form.control.FormControl;

import java.util.ArrayList;
import java.util.List;

/**
 * A setting each user chooses for himself, such as the language or the number of rows of a table
 * page. It is a property of the component {@link UserPreferences}, known by the untranslated text
 * of its label; the users' values are kept in their personal groups. A preference shows in the
 * preferences of its category, under its subcategory.
 */
public abstract class Preference extends ConfigurableProperty<Object>
{
    private static final long serialVersionUID = 1L;

    /**
     * Every preference created, in the order created.
     */
    private static final List<Preference> s_preferences = new ArrayList<Preference>();

    private final Message _category;

    private final Message _subcategory;

    private final Message _label;

    private final Object _default;

    /**
     * Creates and registers a preference.
     *
     * @param category the category of preferences it is shown in, for example {@link Message#GENERAL}
     * @param subcategory the title of the group of preferences it is shown in
     * @param label its label; its untranslated text names the preference
     * @param defaultValue the value of users who have not chosen one, or <code>null</code>
     */
    protected Preference(Message category, Message subcategory, Message label, Object defaultValue)
    {
        super(UserPreferences.COMPONENT_TYPE, label.getUnTranslatedText());
        _category = category;
        _subcategory = subcategory;
        _label = label;
        _default = defaultValue;
        synchronized (s_preferences)
        {
            s_preferences.add(this);
        }
    }

    /**
     * Returns every preference created so far.
     */
    static List<Preference> getPreferences()
    {
        synchronized (s_preferences)
        {
            return new ArrayList<Preference>(s_preferences);
        }
    }

    /**
     * Returns the category of preferences the preference is shown in.
     */
    public Message getCategory()
    {
        return _category;
    }

    /**
     * Returns the title of the group of preferences the preference is shown in.
     */
    public Message getSubcategory()
    {
        return _subcategory;
    }

    /**
     * Returns the label of the preference.
     */
    public Message getLabel()
    {
        return _label;
    }

    /**
     * Returns the value of users who have not chosen one.
     */
    public Object getDefault()
    {
        return _default;
    }

    /**
     * Returns the value the current user has chosen, else the default.
     */
    public Object getValue()
    {
        return UserPreferences.getInstance().getValue(this);
    }

    /**
     * Converts the stored text of the preference to its value.
     *
     * @param text the text, or <code>null</code>
     *
     * @return the value; here the text itself
     */
    public Object toValue(String text)
    {
        return text;
    }

    @Override
    public Object toValue(AdfConfiguredProperty configured, Object currentValue)
    {
        return toValue(configured.getValue());
    }

    /**
     * Creates the control the value of the preference is chosen with, showing the value it has.
     *
     * @param group the group whose value is edited, the personal group of a user
     * @param configurable the preferences of that user
     *
     * @return the control
     */
    public abstract FormControl createControl(Group group, Configurable configurable);
}
