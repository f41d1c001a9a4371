package com.jalvolio.ui.dialog.preferences;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.personalization.Preference;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.form.PlainForm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The form on which the current user edits his preferences: a group per category holding the
 * category's form, as the component factory creates it.
 */
public class PreferencesForm extends PlainForm
{
    private static final long serialVersionUID = 1L;

    private final List<PreferenceCategoryForm> _categoryForms = new ArrayList<PreferenceCategoryForm>();

    /**
     * Creates the form.
     */
    public PreferencesForm()
    {
        setTitle(Message.PREFERENCES);
        Map<Message, List<Preference>> byCategory = new LinkedHashMap<Message, List<Preference>>();
        for (Preference preference : getPreferences())
        {
            List<Preference> preferences = byCategory.get(preference.getCategory());
            if (preferences == null)
            {
                preferences = new ArrayList<Preference>();
                byCategory.put(preference.getCategory(), preferences);
            }
            preferences.add(preference);
        }
        for (Map.Entry<Message, List<Preference>> category : byCategory.entrySet())
        {
            addGroup(category.getKey(), 1);
            PreferenceCategoryForm categoryForm = ComponentFactory.getInstance().createPreferenceCategoryForm(null, category.getValue());
            addControl(categoryForm);
            _categoryForms.add(categoryForm);
        }
    }

    /**
     * Returns the preferences the form offers: every preference of the current user.
     *
     * @return the preferences, a list the caller may change
     */
    protected List<Preference> getPreferences()
    {
        return UserPreferences.getInstance().getPreferences();
    }

    /**
     * Saves the form of each category.
     */
    @Override
    public void saveChanges() throws ValidationException, PersistenceException, RMException
    {
        for (PreferenceCategoryForm categoryForm : _categoryForms)
        {
            categoryForm.saveChanges();
        }
    }
}
