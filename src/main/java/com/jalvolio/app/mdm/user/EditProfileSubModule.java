package com.jalvolio.app.mdm.user;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;

import nextapp.echo2.app.Component;

/**
 * The sub-module in which users edit their own profile: the form of the current user, opened for
 * editing.
 */
public class EditProfileSubModule extends SubModule
{
	private static final Message EDIT_PROFILE = new Message("Edit Profile");

	public EditProfileSubModule(ModuleWithSubModules module)
	{
		super(module, EDIT_PROFILE, "user");
	}

	@Override
	protected Component createContent()
	{
		ApplicationUser user = Application.getInstance().getApplicationUser();
		return user == null ? null : FormManager.getFormManager(user.getDefinition()).createForm(user, true);
	}
}
