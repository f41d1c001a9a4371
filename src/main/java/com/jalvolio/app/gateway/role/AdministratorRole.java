/*
 * Extends the platform administrator role for the gateway with named user and contact lists,
 * organization access, and actions that link users to child organizations and categories.
 * grantObjects first runs the parent's grants. It then sets a row-level security query over all
 * users and contacts and adds base queries that split those records by their TYPE value. It
 * finishes with organization row-level security, organization CRUD and four data actions.
 * grantModules likewise builds on the parent, removing the application account sub-module and
 * adding the organization sub-module under one gateway administration module.
 */
package com.jalvolio.app.gateway.role;

import com.jalvolio.app.applicationaccount.ApplicationAccountSubModule;
import com.jalvolio.app.gateway.org.OrganizationSubModule;
import com.jalvolio.app.mdm.user.AddCategoriesToUserAction;
import com.jalvolio.app.mdm.user.AddChildOrgsToUserAction;
import com.jalvolio.app.mdm.user.RemoveCategoriesFromUserAction;
import com.jalvolio.app.mdm.user.RemoveChildOrgsFromUserAction;
import com.jalvolio.app.module.GatewayAdministrationModule;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;

import java.util.Arrays;

public class AdministratorRole extends com.jalvolio.app.security.role.AdministratorRole {
	
  /**
   * Default constructor.
   */ 
  public AdministratorRole() { }
  
  /**
   * Only this constructor grants anything; the no-argument one leaves view and grant rights unset.
   * With these calls, holders of this role may view and grant it.
   */
  public AdministratorRole(String name) {
    super(name);
    
    grantView(AdministratorRole.class);
    grantGrant(AdministratorRole.class);
  }

  protected void grantObjects() {
    super.grantObjects();
    
    // There is no where clause, so this role's row-level security covers user records of every
    // type, ordered by display name.
    ObjectQuery<ApplicationUser> allUsersAndContacts =
      com.jalvolio.model.mdm.ApplicationUser.select().
        orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME);
    allUsersAndContacts.setName(MessageVSM.ALL_USERS_AND_CONTACTS);
    setRowLevelSecurity(allUsersAndContacts);
    
    // Users here are the Internal_User and External_User types. Each base query below is named
    // with a message key and sorted ascending by display name.
    ObjectQuery<ApplicationUser> allUsers =
    	com.jalvolio.model.mdm.ApplicationUser.select().
    	    where(
                com.jalvolio.model.mdm.ApplicationUser.TYPE.isContainedIn(
                		Arrays.asList(
                				com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_User.name(), 
                				com.jalvolio.model.mdm.ApplicationUser.UserType.External_User.name()
                		)
                    )
            ).
    	    orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    allUsers.setName(MessageVSM.ALL_USERS);
    addBaseQuery(allUsers);
    
    // Contact-typed records match only this list among the base queries, because the internal and
    // external contact queries each match a single type.
    ObjectQuery<ApplicationUser> allContacts =
      com.jalvolio.model.mdm.ApplicationUser.select().
          where(
              com.jalvolio.model.mdm.ApplicationUser.TYPE.isContainedIn(
                  Arrays.asList(
                      com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_Contact.name(), 
                      com.jalvolio.model.mdm.ApplicationUser.UserType.External_Contact.name(),
                      com.jalvolio.model.mdm.ApplicationUser.UserType.Contact.name()
                  )
              )
          ).
          orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    allContacts.setName(MessageVSM.ALL_CONTACTS);
    addBaseQuery(allContacts);

    // Internal_User plus Internal_Contact; the external pair further down mirrors this with the
    // two External types.
    ObjectQuery<ApplicationUser> internalUsersAndContacts =
    	com.jalvolio.model.mdm.ApplicationUser.select().
          where(
              com.jalvolio.model.mdm.ApplicationUser.TYPE.isContainedIn(
                  Arrays.asList(
                      com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_User.name(), 
                      com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_Contact.name()
                  )
              )
          ).
    	  orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    internalUsersAndContacts.setName(MessageVSM.INTERNAL_USERS_AND_CONTACTS);
    addBaseQuery(internalUsersAndContacts);

    ObjectQuery<ApplicationUser> internalUsers =
    	com.jalvolio.model.mdm.ApplicationUser.select().
    	  where(
    	      com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(
    	          com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_User.name()
                    
            )
          ).
    	  orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    internalUsers.setName(MessageVSM.INTERNAL_USERS);
    addBaseQuery(internalUsers);

    ObjectQuery<ApplicationUser> internalContacts =
      com.jalvolio.model.mdm.ApplicationUser.select().
        where(
            com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(
                com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_Contact.name() 
            )
      ).
      	orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    internalContacts.setName(MessageVSM.INTERNAL_CONTACTS);
    addBaseQuery(internalContacts);
    
    ObjectQuery<ApplicationUser> externalUsersAndContacts =
    	com.jalvolio.model.mdm.ApplicationUser.select().
			where(
				com.jalvolio.model.mdm.ApplicationUser.TYPE.isContainedIn(
						Arrays.asList(
							com.jalvolio.model.mdm.ApplicationUser.UserType.External_User.name(),
							com.jalvolio.model.mdm.ApplicationUser.UserType.External_Contact.name()
						)
				)
			).
    	orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    externalUsersAndContacts.setName(MessageVSM.EXTERNAL_USERS_AND_CONTACTS);
    addBaseQuery(externalUsersAndContacts);
    
    ObjectQuery<ApplicationUser> externalUsers =
    	com.jalvolio.model.mdm.ApplicationUser.select().
    	  where(
    			com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(
                com.jalvolio.model.mdm.ApplicationUser.UserType.External_User.name()
            )
    	   ).
    	   orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    externalUsers.setName(MessageVSM.EXTERNAL_USERS);
    addBaseQuery(externalUsers);

    ObjectQuery<ApplicationUser> externalContacts =
    	com.jalvolio.model.mdm.ApplicationUser.select().
        where(
        		com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(
                com.jalvolio.model.mdm.ApplicationUser.UserType.External_Contact.name() 
            )
      ).
      	orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    externalContacts.setName(MessageVSM.EXTERNAL_CONTACTS);
    addBaseQuery(externalContacts);
    
    // Matches TYPE values outside the five types named above, so records of any other type still
    // get a list of their own.
    ObjectQuery<ApplicationUser> others =
		com.jalvolio.model.mdm.ApplicationUser.select().
    	  where(
				com.jalvolio.model.mdm.ApplicationUser.TYPE.isNotContainedIn(
						Arrays.asList(
								com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_User.name(), 
								com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_Contact.name(),
								com.jalvolio.model.mdm.ApplicationUser.UserType.External_User.name(),
								com.jalvolio.model.mdm.ApplicationUser.UserType.External_Contact.name(),
								com.jalvolio.model.mdm.ApplicationUser.UserType.Contact.name()
						)
				)
    	   ).
      	orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    others.setName(MessageVSM.OTHERS);
    addBaseQuery(others);

    // Organizations are likewise unfiltered for this role and are ordered by name.
    ObjectQuery<Organization> rlsOrg = Organization.select().orderBy(Organization.NAME);
    rlsOrg.setName(MessageVSM.ALL_ORGANIZATIONS);
    setRowLevelSecurity(rlsOrg);

    grantCRUD(Organization.DEFINITION);

    grantDataAction(new AddChildOrgsToUserAction());
    grantDataAction(new RemoveChildOrgsFromUserAction());
    grantDataAction(new AddCategoriesToUserAction());
    grantDataAction(new RemoveCategoriesFromUserAction());
  }

  /**
   * The parent runs first, so the revoke below acts after the inherited grants. Both sub-modules
   * are built on the same gateway administration module instance.
   */
  protected void grantModules() {
    super.grantModules();
    GatewayAdministrationModule admin = new GatewayAdministrationModule();
    revokeSubModule(new ApplicationAccountSubModule(admin));
    grantSubModule(new OrganizationSubModule(admin));
    
  }
}
