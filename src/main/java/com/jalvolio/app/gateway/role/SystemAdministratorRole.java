/*
 * Gateway variant of the platform SystemAdministratorRole that widens the inherited grants with
 * unrestricted user and organization access. The constructor adds a query for matching-algorithm
 * implementations and adjusts submodules on a GatewayAdministrationModule. It also makes every
 * organization visible and grants organization CRUD and the child-org and category actions.
 * grantObjects runs the inherited grants first, then installs an all-users row-level security
 * query with no type or organization filter. It also adds base queries that split users by type,
 * with a final query for any type outside the five named ones.
 */
package com.jalvolio.app.gateway.role;

import com.jalvolio.app.applicationaccount.ApplicationAccountSubModule;
import com.jalvolio.app.gateway.org.OrganizationSubModule;
import com.jalvolio.app.mdm.user.AddCategoriesToUserAction;
import com.jalvolio.app.mdm.user.AddChildOrgsToUserAction;
import com.jalvolio.app.mdm.user.RemoveCategoriesFromUserAction;
import com.jalvolio.app.mdm.user.RemoveChildOrgsFromUserAction;
import com.jalvolio.app.module.DsfMonitorModule;
import com.jalvolio.app.module.GatewayAdministrationModule;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.Implementation;
import com.jalvolio.model.mdm.ApplicationUser.UserType;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;

import java.util.Arrays;

/**
 * System Administrator Role for Gateway.
 *
 */
public class SystemAdministratorRole extends com.jalvolio.app.security.role.SystemAdministratorRole
{

	public SystemAdministratorRole()
	{
		// Selects Implementation records whose implemented interface name equals the
		// MatchingAlgorithm class name, compared as a string.
		ObjectQuery<Implementation> matchingAlgorithms = Implementation.select()
				.where(Implementation.INTERFACE_IMPLEMENTED.isEqualTo("com.jalvolio.app.mdm.matching.MatchingAlgorithm"))
				.orderBy(Implementation.NAME);
		matchingAlgorithms.setName(MessageVSM.MATCHING_ALGORITHMS);
		addBaseQuery(matchingAlgorithms);
		
		GatewayAdministrationModule admin = new GatewayAdministrationModule();
		grantSubModule(new OrganizationSubModule(admin));
		// Revoked rather than left out, so the submodule is removed even if the inherited role
		// grants it.
		revokeSubModule(new ApplicationAccountSubModule(admin));
		grantSubModule(new DsfMonitorModule(admin));
		
		// Row Level Security
		ObjectQuery<Organization> rlsOrg = Organization.select().orderBy(Organization.NAME);
		rlsOrg.setName(MessageVSM.ALL_ORGANIZATIONS);
		setRowLevelSecurity(rlsOrg);
		grantCRUD(Organization.DEFINITION);
		grantDataAction(new AddChildOrgsToUserAction());
		grantDataAction(new RemoveChildOrgsFromUserAction());
		grantDataAction(new AddCategoriesToUserAction());
		grantDataAction(new RemoveCategoriesFromUserAction());			
	}

	protected void grantObjects()
	{
	    // Calls the inherited grantObjects before adding the user queries below.
	    super.grantObjects();
	    
		// Add base queries
		ObjectQuery<ApplicationUser> allUsersAndContacts = com.jalvolio.model.mdm.ApplicationUser.select()
				.orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME);
		// The row-level security for users has no filter, so a system administrator sees every
		// user and contact regardless of type or organization.
		allUsersAndContacts.setName(MessageVSM.ALL_USERS_AND_CONTACTS);
		setRowLevelSecurity(allUsersAndContacts);
			
		
		// Unlike the internal administrator's queries, none of these type queries carries an
		// organization condition.
		ObjectQuery<ApplicationUser> allUsers = com.jalvolio.model.mdm.ApplicationUser.select()
				.where(com.jalvolio.model.mdm.ApplicationUser.TYPE.isContainedIn(Arrays.asList(new String[] {UserType.Internal_User.name(), UserType.External_User.name()})))
				.orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		allUsers.setName(MessageVSM.ALL_USERS);
		addBaseQuery(allUsers);

		ObjectQuery<ApplicationUser> allContacts = com.jalvolio.model.mdm.ApplicationUser.select()
				.where(com.jalvolio.model.mdm.ApplicationUser.TYPE.isContainedIn(Arrays.asList(new String[] {UserType.Internal_Contact.name(), UserType.External_Contact.name(), UserType.Contact.name()})))
				.orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		allContacts.setName(MessageVSM.ALL_CONTACTS);
		addBaseQuery(allContacts);
		
		ObjectQuery<ApplicationUser> internalUsersAndContacts = com.jalvolio.model.mdm.ApplicationUser.select()
				.where(com.jalvolio.model.mdm.ApplicationUser.TYPE.isContainedIn(Arrays.asList(new String[] {UserType.Internal_User.name(), UserType.Internal_Contact.name()})))
				.orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		internalUsersAndContacts.setName(MessageVSM.INTERNAL_USERS_AND_CONTACTS);
		addBaseQuery(internalUsersAndContacts);

		ObjectQuery<ApplicationUser> internalUsers = com.jalvolio.model.mdm.ApplicationUser.select()
				.where(com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(UserType.Internal_User.name()))
				.orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		internalUsers.setName(MessageVSM.INTERNAL_USERS);
		addBaseQuery(internalUsers);

		ObjectQuery<ApplicationUser> internalContacts = com.jalvolio.model.mdm.ApplicationUser.select()
				.where(com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(UserType.Internal_Contact.name()))
				.orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		internalContacts.setName(MessageVSM.INTERNAL_CONTACTS);
		addBaseQuery(internalContacts);
		
		ObjectQuery<ApplicationUser> externalUsersAndContacts = com.jalvolio.model.mdm.ApplicationUser.select()
				.where(com.jalvolio.model.mdm.ApplicationUser.TYPE.isContainedIn(Arrays.asList(new String[] {UserType.External_User.name(), UserType.External_Contact.name()})))
				.orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		externalUsersAndContacts.setName(MessageVSM.EXTERNAL_USERS_AND_CONTACTS);
		addBaseQuery(externalUsersAndContacts);
		
		ObjectQuery<ApplicationUser> externalUsers = com.jalvolio.model.mdm.ApplicationUser.select()
				.where(com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(UserType.External_User.name()))
				.orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		externalUsers.setName(MessageVSM.EXTERNAL_USERS);
		addBaseQuery(externalUsers);
		
		ObjectQuery<ApplicationUser> externalContacts = com.jalvolio.model.mdm.ApplicationUser.select()
				.where(com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(UserType.External_Contact.name()))
				.orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		externalContacts.setName(MessageVSM.EXTERNAL_CONTACTS);
		addBaseQuery(externalContacts);

		// Uses the negation of the five named types, so together with the type queries above it
		// catches rows whose type is any other value.
		ObjectQuery<ApplicationUser> others = com.jalvolio.model.mdm.ApplicationUser.select()
				.where(com.jalvolio.model.mdm.ApplicationUser.TYPE.isNotContainedIn(Arrays.asList(new String[] {
						UserType.Internal_User.name(), UserType.Internal_Contact.name(), UserType.External_User.name(),
						UserType.External_Contact.name(), UserType.Contact.name()})))
				.orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
		others.setName(MessageVSM.OTHERS);
		addBaseQuery(others);
	}
}
