package com.jalvolio.ui.dialog.preferences.mdm;

import com.jalvolio.model.ApplicationUser;
import com.jalvolio.personalization.Preference;
import com.jalvolio.ui.app.Application;

import java.util.List;

/**
 * The gateway's preferences form. The admin user is not offered the security question and answer,
 * which serve users who forget their password.
 */
public class PreferencesForm extends com.jalvolio.ui.dialog.preferences.PreferencesForm
{
    private static final long serialVersionUID = 1L;

    @Override
    protected List<Preference> getPreferences()
    {
        List<Preference> preferences = super.getPreferences();
        ApplicationUser user = Application.getInstance().getApplicationUser();
        if (user != null && user.isAdminUser())
        {
            preferences.remove(ApplicationUser.SECURITY_QUESTION);
            preferences.remove(ApplicationUser.SECURITY_ANSWER);
        }
        return preferences;
    }
}
