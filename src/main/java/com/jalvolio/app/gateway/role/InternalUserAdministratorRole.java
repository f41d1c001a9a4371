/*
 * Defines the role that administers users, contacts and organizations, and sets it up entirely in
 * its constructors. The protected constructor grants the user and organization submodules, CRUD on
 * users and organizations, and the user, contact, child-org and category data actions. It also
 * builds named ApplicationUser queries from three user-type filters and one organization filter.
 * Internal users and contacts are visible only when their organization id is in
 * GatewayRuntimeParameter.USER_INTERNAL_ORG_IDS; external and unaffiliated records have no
 * organization limit. Organizations are limited to that same id set, so the two visibility rules
 * stay aligned.
 */
package com.jalvolio.app.gateway.role;

import com.jalvolio.app.gateway.GatewayRuntimeParameter;
import com.jalvolio.app.gateway.org.OrganizationSubModule;
import com.jalvolio.app.mdm.user.AddCategoriesToUserAction;
import com.jalvolio.app.mdm.user.AddChildOrgsToUserAction;
import com.jalvolio.app.mdm.user.AdministerContactsAction;
import com.jalvolio.app.mdm.user.AdministerUsersAction;
import com.jalvolio.app.mdm.user.ContactSuspendAction;
import com.jalvolio.app.mdm.user.ContactUnsuspendAction;
import com.jalvolio.app.mdm.user.ConvertContactToUserAction;
import com.jalvolio.app.mdm.user.RemoveCategoriesFromUserAction;
import com.jalvolio.app.mdm.user.RemoveChildOrgsFromUserAction;
import com.jalvolio.app.module.AdministrationModule;
import com.jalvolio.app.user.ActivateUserAction;
import com.jalvolio.app.user.ApplicationUserSubModule;
import com.jalvolio.app.user.EditRolesAction;
import com.jalvolio.app.user.ResetPasswordAction;
import com.jalvolio.app.user.SuspendUserAction;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.ApplicationUser.UserType;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;
import com.jalvolio.or.expression.Expression;

import java.util.Arrays;

/**
 * Role for Internal User Administrators
 */
public class InternalUserAdministratorRole extends GatewayRole
{
	public final static String ROLE_REF = "Roles.Root.Internal User Administrator";
	
	/**
	 * Delegates to the named constructor first, then lets holders view and grant AdministratorRole
	 * and this role. Subclasses that call the protected constructor directly get the user and
	 * organization grants but not these role grants.
	 */
	public InternalUserAdministratorRole()
	{
		this("Internal User Administrator");
		
		grantView(AdministratorRole.class);
		grantGrant(AdministratorRole.class);
		
		grantView(InternalUserAdministratorRole.class);
		grantGrant(InternalUserAdministratorRole.class);
	}
	
	protected InternalUserAdministratorRole(String name)
	{
		super(name);

		// Users and Organizations submodule
		AdministrationModule admin = new AdministrationModule();
		// Both submodules are built on the same AdministrationModule instance.
		grantSubModule(new ApplicationUserSubModule(admin));
		grantSubModule(new OrganizationSubModule(admin));
		
		// Three type filters are built once and reused below: internal types, external types and
		// unaffiliated contacts.
		Expression internalExpr = ApplicationUser.TYPE.isContainedIn(Arrays.asList(
				new String[] {UserType.Internal_User.name(), UserType.Internal_Contact.name()}));
		Expression externalExpr = ApplicationUser.TYPE.isContainedIn(Arrays.asList(
				new String[] {UserType.External_User.name(), UserType.External_Contact.name()}));
		Expression unAffiliatedExpr = ApplicationUser.TYPE.isContainedIn(Arrays.asList(
				new String[] {UserType.Contact.name(), UserType.Contact.name()}));
		// Ties a user to the organization ids held in the runtime parameter rather than to a fixed
		// list. It is applied to every internal-type filter in this constructor and never to the
		// external or unaffiliated ones.
		Expression peersAndSubordinates = ApplicationUser.organization().id().isContainedIn(GatewayRuntimeParameter.USER_INTERNAL_ORG_IDS);

		// Add base queries
		ObjectQuery<com.jalvolio.model.ApplicationUser> allUsersAndContacts = ApplicationUser.select()
				.where(internalExpr.and(peersAndSubordinates)
					.or(externalExpr)
					.or(unAffiliatedExpr)).orderBy(ApplicationUser.DISPLAY_NAME);
		// This combined query is installed as the row-level security for users, not as a base
		// query. For example, an Internal_User whose organization is outside the id set is hidden,
		// while an External_Contact from any organization is visible.
		allUsersAndContacts.setName(MessageVSM.ALL_USERS_AND_CONTACTS);
		setRowLevelSecurity(allUsersAndContacts);
			
		
		// The organization filter is attached only to the Internal_User comparison; the
		// External_User comparison is chained on with no organization condition.
		ObjectQuery<com.jalvolio.model.ApplicationUser> allUsers = ApplicationUser.select().where(ApplicationUser.TYPE.isEqualTo(UserType.Internal_User.name()).and(peersAndSubordinates))
				.or(ApplicationUser.TYPE.isEqualTo(UserType.External_User.name())).orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		allUsers.setName(MessageVSM.ALL_USERS);
		addBaseQuery(allUsers);

		// Covers the three contact types. Only Internal_Contact is limited by organization;
		// External_Contact and Contact are not.
		ObjectQuery<com.jalvolio.model.ApplicationUser> allContacts = ApplicationUser.select().where(ApplicationUser.TYPE.isEqualTo(UserType.Internal_Contact.name()).and(peersAndSubordinates))
				.or(ApplicationUser.TYPE.isEqualTo(UserType.External_Contact.name()))
				.or(ApplicationUser.TYPE.isEqualTo(UserType.Contact.name()))
				.orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		allContacts.setName(MessageVSM.ALL_CONTACTS);
		addBaseQuery(allContacts);
		
		// Reuses internalExpr with the organization filter, so it matches the internal part of the
		// row-level security query.
		ObjectQuery<com.jalvolio.model.ApplicationUser> internalUsersAndContacts = ApplicationUser.select()
				.where(
					internalExpr.and(peersAndSubordinates)).orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		internalUsersAndContacts.setName(MessageVSM.INTERNAL_USERS_AND_CONTACTS);
		addBaseQuery(internalUsersAndContacts);

		ObjectQuery<com.jalvolio.model.ApplicationUser> internalUsers = ApplicationUser.select().where(ApplicationUser.TYPE.isEqualTo(UserType.Internal_User.name()).and(peersAndSubordinates)).orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		internalUsers.setName(MessageVSM.INTERNAL_USERS);
		addBaseQuery(internalUsers);

		ObjectQuery<com.jalvolio.model.ApplicationUser> internalContacts = ApplicationUser.select().where(ApplicationUser.TYPE.isEqualTo(UserType.Internal_Contact.name()).and(peersAndSubordinates)).orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		internalContacts.setName(MessageVSM.INTERNAL_CONTACTS);
		addBaseQuery(internalContacts);
		
		// External records carry no organization condition in any query here.
		ObjectQuery<com.jalvolio.model.ApplicationUser> externalUsersAndContacts = ApplicationUser.select()
				.where(externalExpr)
					.orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		externalUsersAndContacts.setName(MessageVSM.EXTERNAL_USERS_AND_CONTACTS);
		addBaseQuery(externalUsersAndContacts);
		
		ObjectQuery<com.jalvolio.model.ApplicationUser> externalUsers = ApplicationUser.select().where(ApplicationUser.TYPE.isEqualTo(UserType.External_User.name())).orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		externalUsers.setName(MessageVSM.EXTERNAL_USERS);
		addBaseQuery(externalUsers);
		
		ObjectQuery<com.jalvolio.model.ApplicationUser> externalContacts = ApplicationUser.select().where(ApplicationUser.TYPE.isEqualTo(UserType.External_Contact.name())).orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		externalContacts.setName(MessageVSM.EXTERNAL_CONTACTS);
		addBaseQuery(externalContacts);
		
		// CRUD covers ApplicationUser records; which rows are reachable is set by the row-level
		// security query above.
		grantCRUD(ApplicationUser.DEFINITION);

		grantDataAction(new ActivateUserAction());
		grantDataAction(new AdministerUsersAction());
		grantDataAction(new AdministerContactsAction());
		grantDataAction(new ConvertContactToUserAction());
		grantDataAction(new EditRolesAction());
		grantDataAction(new ResetPasswordAction());
		grantDataAction(new SuspendUserAction());
		grantDataAction(new ContactSuspendAction());
		grantDataAction(new ContactUnsuspendAction());

		// Row Level Security
		Expression orgWhere = Organization.ID.isContainedIn(GatewayRuntimeParameter.USER_INTERNAL_ORG_IDS);

		// Uses the same runtime id set as peersAndSubordinates, so the organizations visible here
		// are exactly those whose internal members are visible.
		ObjectQuery<Organization> rlsOrg = Organization.select().where(orgWhere).orderBy(Organization.NAME);
		rlsOrg.setName(MessageVSM.ALL_ORGANIZATIONS);
		setRowLevelSecurity(rlsOrg);
		grantCRUD(Organization.DEFINITION);
		// These four actions are granted together with organization CRUD, after organization
		// row-level security is set.
		grantDataAction(new AddChildOrgsToUserAction());
		grantDataAction(new RemoveChildOrgsFromUserAction());
		grantDataAction(new AddCategoriesToUserAction());
		grantDataAction(new RemoveCategoriesFromUserAction());
	}
}
