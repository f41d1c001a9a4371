/*
 * Builds the preferences tab that edits a user's "General" preferences through a
 * PreferenceCategoryForm and saves them. For admin users, the content builder drops the security
 * question and answer preferences, then registers the tab on every control so that any edit
 * enables save. Saving writes the form. If a default language preference value exists, it also
 * switches the application locale and queues a browser cookie named "language" with that code. A
 * successful save disables save until the next edit.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Language;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.personalization.Preference;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.action.SaveTabAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.dialog.preferences.mdm.PreferenceCategoryForm;
import com.jalvolio.ui.form.RelatedTab;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.group.ControlGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.servlet.http.Cookie;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.webcontainer.command.BrowserSetCookieCommand;

/**
 * This is the tab for editing the general preferences of a user
 */

class UserPreferencesTab
extends RelatedTab
implements BaseActionListener
{
	private SaveTabAction _save;

	/**
	 * This form is rebuilt by createRelatedContent and is the one saveChanges writes; saving
	 * before content is built would find it null.
	 */
	private PreferenceCategoryForm _form;

	UserPreferencesTab()
	{
		super(Message.PREFERENCES);
		setIconName("preferences");
		setStateful(false);

		// add the standard data actions
		_save = new SaveTabAction(this);
		addStandardDataAction(_save);
	}

	protected Component createRelatedContent(Persistent object)
	{
		ApplicationUser user = (ApplicationUser)object;

		UserPreferences usersPreferences = UserPreferences.getInstance(user);

		List<Preference> generalPreferences = new ArrayList<Preference>();

		// Only preferences whose category equals the General message are kept.
		for (Preference pref : usersPreferences.getPreferences())
		{
			if (Message.GENERAL.equals(pref.getCategory()))
			{
				generalPreferences.add(pref);
			}
		}

		ListIterator<Preference> iter = generalPreferences.listIterator();
		while(iter.hasNext())
		{
			Preference pref = iter.next();
			// The security question and answer are found by comparing labels with their translated
			// text, so the match uses the current language. An iterator is used so that items can
			// be removed safely while looping.
			if(user.isAdminUser() && 
        	(pref.getLabel().equalsIgnoreCase(MessageAdministration.PLEASE_SELECT_A_SECURITY_QUESTION.getTranslatedText())
        	|| pref.getLabel().equalsIgnoreCase(MessageAdministration.PLEASE_SELECT_A_SECURITY_ANSWER.getTranslatedText())))
			{
				iter.remove();		
			}
		}
		_form = new PreferenceCategoryForm(null, generalPreferences, user);

		for (ControlGroup group : _form.getControlGroups())
		{
			for (FormControl ctrl : group.getControls())
			{
				// Every control reports changes to this tab, and actionPerformed then enables
				// save.
				ctrl.addActionListener(this);
			}
		}
		return _form;
	}

	public void setObject(Persistent object)
	{
        if (isSelected())
		{
			setContent(createRelatedContent(object));
		}
	}

	public void saveChanges() throws ValidationException, PersistenceException
	{
		try
		{
			_form.saveChanges();
			// The language is read from the default-language preference after the form is saved,
			// so it reflects the value just saved. A null value leaves the locale and cookie
			// unchanged.
			Language newLanguage = (Language) Language.PREFERENCE_DEFAULT.getValue();
			if (newLanguage != null)
			{
				Application.getInstance().setLocale(newLanguage.getLocale());

				// set the language cookie with the new language code
				BrowserSetCookieCommand cookieCommand = new BrowserSetCookieCommand(new Cookie("language",
						newLanguage.getLanguageCode()));
				// The cookie command is queued on the application and is sent to the browser
				// rather than set directly.
				Application.getInstance().enqueueCommand(cookieCommand);
			}

			// Save is disabled only after a successful save; a failure keeps it enabled.
			_save.setEnabled(false);
		}
		catch (RMException e)
		{
			// An RMException from saving is rethrown as a ValidationException, which matches this
			// method's declared exceptions.
			throw new ValidationException(e);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		_save.setEnabled(true);		
	}
}
