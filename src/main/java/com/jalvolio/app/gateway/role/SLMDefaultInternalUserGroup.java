/*
 * Singleton group whose members are Internal_User accounts with the SLM suite application enabled.
 * It checks this both as an in-memory test and as a query expression, and the two must express the
 * same rule. It mirrors the external SLM group except for the user type and the third constructor
 * argument.
 */
package com.jalvolio.app.gateway.role;

import com.jalvolio.app.security.group.BaseApplicationGroup;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.expression.Expression;

/**
 * Group for internal users with SLM enabled.
 *
 */
public class SLMDefaultInternalUserGroup extends BaseApplicationGroup
{
	/**
	 * Eager singleton, created when the class loads; the private constructor prevents other
	 * instances.
	 */
	private static final SLMDefaultInternalUserGroup s_instance = new SLMDefaultInternalUserGroup();

	public static final String NAME = "SLM Internal User";

	private SLMDefaultInternalUserGroup()
	{
		super(NAME, NAME, "N", null, "SLM");
	}
	
	public static SLMDefaultInternalUserGroup getInstance()
	{
		return s_instance;
	}
	
	public boolean isDynamicMember(ApplicationUser user)
	{
		// The cast fails with ClassCastException for any user that is not the mdm subtype.
		com.jalvolio.model.mdm.ApplicationUser mdmUser = (com.jalvolio.model.mdm.ApplicationUser) user;
		
		boolean isInternalUser = mdmUser.isInternalUser();
		boolean slmEnabled = mdmUser.isSuiteAppEnabled("SLM");
		return isInternalUser && slmEnabled;
	}

	public Expression getDynamicExpression()
	{
		// Query form of isDynamicMember: Internal_User type, an application named SLM, and that
		// application enabled.
		return com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_User.name())
			.and(com.jalvolio.model.mdm.ApplicationUser.applications().name().isEqualTo("SLM"))
			.and(com.jalvolio.model.mdm.ApplicationUser.applications().enabled().isTrue());
	}
}
