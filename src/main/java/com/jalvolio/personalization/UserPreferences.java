package com.jalvolio.personalization;

import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.i18n.Language;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.Currency;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.personalization.general.StyleSheetPreference;
import com.jalvolio.security.PersonalGroup;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.table.BaseTable;

import java.util.List;

/**
 * The preferences of a user: the component whose properties are the {@link Preference}s. The value
 * of a preference is the one stored in the user's personal group, else the preference's default;
 * the group is read once, when a value is first asked. Values are set through the personal group:
 * <tt>PersonalGroup.getInstance(user, true).setValue(UserPreferences.getInstance(user), preference, value)</tt>,
 * then <tt>commit()</tt>.
 */
public class UserPreferences implements Configurable
{
    /**
     * The component type of the preferences, under which their values are stored.
     */
    public static final String COMPONENT_TYPE = "preferences";

    /**
     * The preferences of the framework. They are named here so that they are registered before the
     * stored values of a user are read.
     */
    private static final Preference[] s_frameworkPreferences = { Language.PREFERENCE_DEFAULT, Currency.CURRENCY_PREFERENCE, Module.PREFERENCE_DEFAULT,
            BaseTable.PREFERENCE_DEFAULT_PAGE_SIZE, InboxItem.PREFERENCE_SEND_EMAIL, InboxItem.PREFERENCE_SEND_EMAIL_ON_JOB_COMPLETION,
            ApplicationUser.SECURITY_QUESTION, ApplicationUser.SECURITY_ANSWER, StyleSheetPreference.PREFERENCE_DEFAULT };

    /**
     * The user, <code>null</code> for none: then every preference has its default.
     */
    private final ApplicationUser _user;

    /**
     * The personal group of the user, once read; <code>null</code> before or if the user has none.
     */
    private PersonalGroup _group;

    private boolean _groupRead;

    private UserPreferences(ApplicationUser user)
    {
        _user = user;
    }

    /**
     * Returns the preferences of the user of the current application.
     *
     * @return the preferences; outside an application, those of no user
     */
    public static UserPreferences getInstance()
    {
        Application app = Application.getInstance();
        return getInstance(app == null ? null : app.getApplicationUser());
    }

    /**
     * Returns the preferences of a user.
     *
     * @param user the user
     *
     * @return the preferences
     */
    public static UserPreferences getInstance(ApplicationUser user)
    {
        return new UserPreferences(user);
    }

    /**
     * Returns every preference, in the order they were created.
     *
     * @return the preferences
     */
    public List<Preference> getPreferences()
    {
        return Preference.getPreferences();
    }

    /**
     * Returns the value of a preference as text, as it is stored.
     *
     * @param preference the preference
     *
     * @return the text, or <code>null</code> for no value
     */
    public String getString(ConfigurableProperty<?> preference)
    {
        return preference.toString(getValue(preference));
    }

    /**
     * Converts a stored value of a preference, found by its name, to the value of the preference.
     *
     * @param configured the stored row
     *
     * @return the value
     */
    public Object toValue(AdfConfiguredProperty configured)
    {
        return ConfigurableProperty.getProperty(COMPONENT_TYPE, configured.getName()).toValue(configured, null);
    }

    public String getComponentType()
    {
        return COMPONENT_TYPE;
    }

    /**
     * The preferences of every user are one component, of this ref.
     */
    public String getRef()
    {
        return "user";
    }

    public boolean isBase()
    {
        return true;
    }

    /**
     * Returns the value the user has chosen for a preference, else its default. A value set as
     * text, its stored form, is converted to the preference's value.
     */
    public Object getValue(ConfigurableProperty<?> property)
    {
        if (!_groupRead && _user != null)
        {
            _group = PersonalGroup.getInstance(_user, false);
            _groupRead = true;
        }
        Object value = _group == null ? null : _group.getValue(this, property, false);
        if (value instanceof String && property instanceof Preference)
        {
            value = ((Preference) property).toValue((String) value);
        }
        return value != null ? value : getUnconfiguredValue(property);
    }

    /**
     * Returns the default of a preference.
     */
    public Object getUnconfiguredValue(ConfigurableProperty<?> property)
    {
        return ((Preference) property).getDefault();
    }

    /**
     * Preferences are not inserted by groups; nothing is recorded.
     */
    public void setCreatedByGroupRef(String groupRef)
    {
    }
}
