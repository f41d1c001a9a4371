/*
 * Role for internal users that limits user rows to the current user's own record, grants read-only
 * access to organizations and categories, and grants view of InternalUserAdministratorRole.
 * Membership requires the user to be internal, and the user query is narrowed to the Internal_User
 * type.
 */
package com.jalvolio.app.gateway.role;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.mdm.ApplicationUser.UserType;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.expression.RuntimeParameter;

/**
 * Role for internal users.
 *
 */
public class InternalUserRole extends GatewayRole
{
	public InternalUserRole()
	{
		this("Internal User");
	}
	
	protected InternalUserRole(String name)
	{
		super(name);
		
		grantView(InternalUserAdministratorRole.class);
		
		// Row Level Security
		ObjectQuery<ApplicationUser> rls = ApplicationUser.select().where(ApplicationUser.ID.isEqualTo(RuntimeParameter.USER_ID)).orderBy(ApplicationUser.DISPLAY_NAME);
		// Matches only the row whose ID equals the runtime USER_ID, so each user sees just their
		// own record.
		rls.setName(Message.ALL_USERS);
		setRowLevelSecurity(rls);
		
		// User is permitted to read all organizations and categories.
		grantRead(Organization.DEFINITION);
		grantRead(Category.DEFINITION);
	}

	/**
	 * With no dynamic expression, membership is only the isInternal check. Otherwise the inherited
	 * check must pass as well. The cast throws ClassCastException if the user is not the mdm
	 * subtype.
	 */
	public boolean isDynamicMember(ApplicationUser user)
	{
		boolean internal = ((com.jalvolio.model.mdm.ApplicationUser) user).isInternal();
		
		return ((getDynamicExpression() == null) ? internal : (super.isDynamicMember(user) && internal));
	}

	public ObjectQuery<ApplicationUser> getUserQuery()
	{
		// Adds an Internal_User type condition to whatever query the superclass returns.
		return super.getUserQuery().and(com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(UserType.Internal_User.name()));
	}
}
