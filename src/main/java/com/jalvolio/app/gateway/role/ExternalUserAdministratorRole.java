/*
 * Defines the gateway role that administers external users and contacts tied to the caller's
 * suppliers. The constructor grants view and grant rights, the user sub-module and CRUD on users.
 * It builds one peers expression and reuses it in the row-level security query and in each base
 * query, so every list holds only External_User or External_Contact records linked to those
 * suppliers. It ends by granting seven user-management data actions, covering activation, role
 * editing, contact conversion, password reset and suspension.
 */
package com.jalvolio.app.gateway.role;

import com.jalvolio.app.gateway.GatewayRuntimeParameter;
import com.jalvolio.app.mdm.user.AdministerContactsAction;
import com.jalvolio.app.mdm.user.AdministerUsersAction;
import com.jalvolio.app.mdm.user.ConvertContactToUserAction;
import com.jalvolio.app.module.AdministrationModule;
import com.jalvolio.app.user.ActivateUserAction;
import com.jalvolio.app.user.ApplicationUserSubModule;
import com.jalvolio.app.user.EditRolesAction;
import com.jalvolio.app.user.ResetPasswordAction;
import com.jalvolio.app.user.SuspendUserAction;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;
import com.jalvolio.or.expression.Expression;

import java.util.Arrays;

public class ExternalUserAdministratorRole extends GatewayRole {
  
  public final static String NAME = "External User Administrator";
  
  /**
   * Default constructor.
   */ 
  public ExternalUserAdministratorRole() {
    super(NAME);
    
    // Holders of the internal user administrator role, of this role and of the gateway
    // administrator role may view and grant this role.
    grantView(InternalUserAdministratorRole.class);
    grantGrant(InternalUserAdministratorRole.class);

    grantView(ExternalUserAdministratorRole.class);
    grantGrant(ExternalUserAdministratorRole.class);

    grantView(AdministratorRole.class);
    grantGrant(AdministratorRole.class);
    
    grantSubModule(new ApplicationUserSubModule(new AdministrationModule()));
    
    // A record is a peer when its own supplier id equals USER_SUPPLIER_ID, or when a supplier
    // reached through its applications has an id in USER_SUPPLIER_IDS; either branch is enough.
    Expression peers = ApplicationUser.supplier().id().
        isEqualTo(GatewayRuntimeParameter.USER_SUPPLIER_ID).
        or(
            ApplicationUser.applications().supplier().id().
            isContainedIn(GatewayRuntimeParameter.USER_SUPPLIER_IDS)
        );

    // Both external types are combined with peers, so records of internal types and records of
    // unrelated suppliers do not match.
    ObjectQuery<com.jalvolio.model.ApplicationUser> allUsersAndContacts =
      ApplicationUser.select().
        where(
          ApplicationUser.TYPE.isContainedIn(
              Arrays.asList(
                  ApplicationUser.UserType.External_User.name(), 
                  ApplicationUser.UserType.External_Contact.name()
              )
          ).
          and(peers)
        ).
        orderBy(ApplicationUser.DISPLAY_NAME);
    allUsersAndContacts.setName(MessageVSM.ALL_USERS_AND_CONTACTS);
    setRowLevelSecurity(allUsersAndContacts);
    
    // Here peers is joined through the query's and after the where, rather than inside it. The
    // type and peers conditions are the same as in the external users query below.
    ObjectQuery<com.jalvolio.model.ApplicationUser> allUsers =
      ApplicationUser.select().
        where(
          ApplicationUser.TYPE.isEqualTo(ApplicationUser.UserType.External_User.name())
        ).
        and(peers).
        orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    allUsers.setName(MessageVSM.ALL_USERS);
    addBaseQuery(allUsers);
    
    // Contacts for this role mean External_Contact only; Contact-typed records are not included,
    // unlike in the contact administrator's list.
    ObjectQuery<com.jalvolio.model.ApplicationUser> allContacts =
      ApplicationUser.select().
        where(
          ApplicationUser.TYPE.isEqualTo(ApplicationUser.UserType.External_Contact.name())
        ).
        and(peers).
        orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    allContacts.setName(MessageVSM.ALL_CONTACTS);
    addBaseQuery(allContacts);

    // Uses the same conditions as the row-level security query, listed under its own name.
    ObjectQuery<com.jalvolio.model.ApplicationUser> externalUsersAndContacts =
    	ApplicationUser.select().
          where(
              ApplicationUser.TYPE.isContainedIn(
                  Arrays.asList(
                      ApplicationUser.UserType.External_User.name(), 
                      ApplicationUser.UserType.External_Contact.name()
                  )
              ).
              and(peers)
          ).
    	  orderBy(ApplicationUser.DISPLAY_NAME);
    externalUsersAndContacts.setName(MessageVSM.EXTERNAL_USERS_AND_CONTACTS);
    addBaseQuery(externalUsersAndContacts);

    ObjectQuery<com.jalvolio.model.ApplicationUser> externalUsers =
    	ApplicationUser.select().
    	  where(ApplicationUser.TYPE.
    	      isEqualTo(
    	          ApplicationUser.UserType.External_User.name()
              ).and(peers)
          ).
    	  orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    externalUsers.setName(MessageVSM.EXTERNAL_USERS);
    addBaseQuery(externalUsers);

    ObjectQuery<com.jalvolio.model.ApplicationUser> externalContacts =
        ApplicationUser.select().
            where(
                ApplicationUser.TYPE.
                    isEqualTo(ApplicationUser.UserType.External_Contact.name()).
                    and(peers)
            ).
            orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
       externalContacts.setName(MessageVSM.EXTERNAL_CONTACTS);
       addBaseQuery(externalContacts);
    
    grantCRUD(ApplicationUser.DEFINITION);
    
    grantDataAction(new ActivateUserAction());
    grantDataAction(new AdministerUsersAction());
    grantDataAction(new AdministerContactsAction());
    grantDataAction(new ConvertContactToUserAction());
    grantDataAction(new EditRolesAction());
    grantDataAction(new ResetPasswordAction());
    grantDataAction(new SuspendUserAction());
  }
}
