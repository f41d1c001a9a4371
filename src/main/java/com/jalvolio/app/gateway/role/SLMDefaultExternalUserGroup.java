/*
 * Singleton group whose members are External_User accounts with the SLM suite application enabled.
 * The rule is written twice, as an in-memory test on a user object and as a query expression on
 * the type and applications fields. A change to one must be made to the other, or lookups and
 * membership checks will disagree.
 */
package com.jalvolio.app.gateway.role;

import com.jalvolio.app.security.group.BaseApplicationGroup;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.expression.Expression;

/**
 * Group for external users with SLM enabled.
 *
 */
public class SLMDefaultExternalUserGroup extends BaseApplicationGroup
{
	/**
	 * Eager singleton, created when the class loads; getInstance always returns this object.
	 */
	private static final SLMDefaultExternalUserGroup s_instance = new SLMDefaultExternalUserGroup();

	public static final String NAME = "SLM External User";

	private SLMDefaultExternalUserGroup()
	{
		// Differs from the internal SLM group's constructor only in the third argument.
		super(NAME, NAME, "Y", null, "SLM");
	}
	
	public static SLMDefaultExternalUserGroup getInstance()
	{
		return s_instance;
	}
	
	public boolean isDynamicMember(ApplicationUser user)
	{
		// The cast fails with ClassCastException for any user that is not the mdm subtype.
		com.jalvolio.model.mdm.ApplicationUser mdmUser = (com.jalvolio.model.mdm.ApplicationUser) user;
		boolean isExternalUser = mdmUser.isExternalUser();
		boolean slmEnabled = mdmUser.isSuiteAppEnabled("SLM");
		return isExternalUser && slmEnabled;
	}

	public Expression getDynamicExpression()
	{
		// Query form of isDynamicMember: External_User type, an application named SLM, and that
		// application enabled.
		return com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(com.jalvolio.model.mdm.ApplicationUser.UserType.External_User.name())
			.and(com.jalvolio.model.mdm.ApplicationUser.applications().name().isEqualTo("SLM"))
			.and(com.jalvolio.model.mdm.ApplicationUser.applications().enabled().isTrue());
	}
}
