/*
 * Builds the self-service preferences screen from the preferences form made by the component
 * factory, plus one Save button. The button's listener stores the form's changes, then reports the
 * outcome in a dialog: a confirmation on success, or an error after rolling back.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.dialog.preferences.PreferencesForm;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.event.ActionEvent;

/**
 * The sub-module in which users edit their own preferences: the preferences form of the
 * application with a Save button.
 */
public class EditPreferencesSubModule extends SubModule
{
	private static final Message EDIT_PREFERENCES = new Message("Edit Preferences");
	private static final Message SAVE = new Message("Save");

	public EditPreferencesSubModule(ModuleWithSubModules module)
	{
		super(module, EDIT_PREFERENCES, "preferences");
	}

	@Override
	protected Component createContent()
	{
		// Declared final because the Save listener below captures it; each call of createContent
		// makes a new form and a new button.
		final PreferencesForm form = ComponentFactory.getInstance().createPreferencesForm();
		BaseButton save = new BaseButton(SAVE);
		save.addActionListener(new BaseActionListener()
		{
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e)
			{
				try
				{
					form.saveChanges();
					// Reached only when saveChanges returns without throwing an RMException.
					new MessageDialog(Message.PREFERENCES, MessageAdministration.PREFERENCES_CHANGED, Buttons.OK).setVisible(true);
				}
				catch (RMException ex)
				{
					// The persistence instance is rolled back before the error dialog opens, so
					// nothing saveChanges left uncommitted carries into a later commit.
					PersistenceService.rollbackInstance();
					new ErrorDialog(ex).setVisible(true);
				}
			}
		});
		// The button is added as a data action of the form itself, so the returned form is the
		// whole content.
		form.addDataAction(save);
		return form;
	}
}
