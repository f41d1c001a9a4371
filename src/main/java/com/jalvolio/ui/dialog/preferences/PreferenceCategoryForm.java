package com.jalvolio.ui.dialog.preferences;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.personalization.Preference;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.security.PersonalGroup;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.PlainForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.module.Module;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The form on which a user edits the preferences of one category: a group of controls per
 * subcategory, in the order the preferences come. Saving stores the values in the user's personal
 * group.
 */
public class PreferenceCategoryForm extends PlainForm
{
    private static final long serialVersionUID = 1L;

    private final UserPreferences _preferences;

    private final PersonalGroup _group;

    /**
     * The control of each preference.
     */
    private final Map<Preference, FormControl> _controls = new LinkedHashMap<Preference, FormControl>();

    /**
     * Creates the form, in edit mode.
     *
     * @param module the module the preferences belong to, <code>null</code> for the general ones
     * @param categoryPrefs the preferences
     * @param user the user whose preferences are edited, <code>null</code> for the current user
     */
    public PreferenceCategoryForm(Module module, List<Preference> categoryPrefs, ApplicationUser user)
    {
        if (user == null)
        {
            user = Application.getInstance().getApplicationUser();
        }
        _preferences = UserPreferences.getInstance(user);
        _group = PersonalGroup.getInstance(user, true);
        Map<Message, List<Preference>> bySubcategory = new LinkedHashMap<Message, List<Preference>>();
        for (Preference preference : categoryPrefs)
        {
            List<Preference> preferences = bySubcategory.get(preference.getSubcategory());
            if (preferences == null)
            {
                preferences = new ArrayList<Preference>();
                bySubcategory.put(preference.getSubcategory(), preferences);
            }
            preferences.add(preference);
        }
        for (Map.Entry<Message, List<Preference>> subcategory : bySubcategory.entrySet())
        {
            addGroup(subcategory.getKey(), 1, false);
            for (Preference preference : subcategory.getValue())
            {
                FormControl control = preference.createControl(_group, _preferences);
                addControl(control);
                _controls.put(preference, control);
            }
        }
        setMode(FormMode.EDIT);
    }

    /**
     * Checks the controls, then stores their values in the personal group of the user and commits.
     */
    @Override
    public void saveChanges() throws ValidationException, PersistenceException, RMException
    {
        validateControls();
        for (Map.Entry<Preference, FormControl> entry : _controls.entrySet())
        {
            _group.setValue(_preferences, entry.getKey(), entry.getValue().getValue());
        }
        _group.commit();
    }
}
