package com.jalvolio.app.security.role;

import com.jalvolio.app.admin.group.AddUsersToGroupAction;
import com.jalvolio.app.admin.group.RemoveUsersFromGroupAction;
import com.jalvolio.app.user.ActivateUserAction;
import com.jalvolio.app.user.EditRolesAction;
import com.jalvolio.app.user.ResetPasswordAction;
import com.jalvolio.app.user.SuspendUserAction;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.security.Role;

/**
 * The administrator of an application's users: creates, edits and deletes them, activates,
 * suspends and resets their passwords, grants them roles and puts them in groups. Subclasses widen the objects and
 * modules through {@link #grantObjects()} and {@link #grantModules()}.
 */
public class AdministratorRole extends Role
{
	/** The name of the role */
	public static final String NAME = "Administrator";

	public AdministratorRole()
	{
		this(NAME);
	}

	public AdministratorRole(String name)
	{
		super(name);
		grantObjects();
		grantModules();
	}

	/**
	 * Grants the rights on the business objects and the data actions of the role.
	 */
	protected void grantObjects()
	{
		grantCRUD(ApplicationUser.DEFINITION);
		grantRead(AdfGroup.DEFINITION);
		grantDataAction(new ActivateUserAction());
		grantDataAction(new SuspendUserAction());
		grantDataAction(new ResetPasswordAction());
		grantDataAction(new EditRolesAction());
		// the user tables of the group screens and of a supplier's contacts expect them
		grantDataAction(new AddUsersToGroupAction());
		grantDataAction(new RemoveUsersFromGroupAction());
	}

	/**
	 * Grants the modules of the role; the framework has none of its own, the applications add
	 * their administration module.
	 */
	protected void grantModules()
	{
	}
}
