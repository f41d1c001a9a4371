package com.jalvolio.ui.dialog.preferences.mdm;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.personalization.Preference;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.module.Module;

import java.util.List;

/**
 * PreferenceCategoryForm lets the user edit preferences in a certain category.  It overrides the base form to call
 * sync() on the user after the preferences in the current category are saved.
 *
 */
public class PreferenceCategoryForm extends com.jalvolio.ui.dialog.preferences.PreferenceCategoryForm
{

    /**
     * This is the user that is resynced after a save. It is the user passed in, or the
     * application's current user when that is null.
     */
    private ApplicationUser _user = null;

    /**
     * Constructs a new form for the specified module, preferences and user.
     *
     */
    public PreferenceCategoryForm(Module module, List<Preference> categoryPrefs, ApplicationUser user)
    {


        super(module, categoryPrefs, user);
        _user = user;

        // The fallback applies only to this field; super still receives the original argument,
        // which may be null.
        if (_user == null)
        {
            _user = (ApplicationUser)Application.getInstance().getApplicationUser();
        }

    }

    /**
     * Saves the changes made to the preferences on this form.
     */
    @Override
    public void saveChanges() throws ValidationException, PersistenceException, RMException
    {
        // The base save runs first, so sync sees the stored preferences. If it throws, sync is
        // skipped.
        super.saveChanges();

        // resync user so the changes take effect
        _user.sync();
    }

}
