/*
 * Defines the gateway role for administering contacts, which holders of the internal user
 * administrator and gateway administrator roles may view and grant. Its constructor grants the
 * user sub-module, CRUD on users and the administer-contacts action. It limits visible records
 * through row-level security and two named base queries. Internal contacts are restricted to
 * organizations in the USER_INTERNAL_ORG_IDS runtime parameter, while external and plain contacts
 * are not.
 */
package com.jalvolio.app.gateway.role;

import com.jalvolio.app.gateway.GatewayRuntimeParameter;
import com.jalvolio.app.mdm.user.AdministerContactsAction;
import com.jalvolio.app.module.AdministrationModule;
import com.jalvolio.app.user.ApplicationUserSubModule;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;
import com.jalvolio.or.expression.Expression;

import java.util.Arrays;

public class ContactAdministratorRole extends GatewayRole {
  
  /**
   * Default constructor.
   */ 
  public ContactAdministratorRole() {
    super("Contact Administrator");
    
    grantView(InternalUserAdministratorRole.class);
    grantGrant(InternalUserAdministratorRole.class);

    grantView(AdministratorRole.class);
    grantGrant(AdministratorRole.class);
    
    grantSubModule(new ApplicationUserSubModule(new AdministrationModule()));

    // Matches records whose organization id is among the ids that the USER_INTERNAL_ORG_IDS
    // runtime parameter supplies.
    Expression peersAndSubordinates =
      ApplicationUser.organization().id().isContainedIn(GatewayRuntimeParameter.USER_INTERNAL_ORG_IDS);
      
    // The or sits outside the where, so an External_Contact or Contact record passes without the
    // organization check; only Internal_Contact records must belong to a listed organization.
    ObjectQuery<com.jalvolio.model.ApplicationUser> allContacts =
      ApplicationUser.select().
        where(
          ApplicationUser.TYPE.isEqualTo(ApplicationUser.UserType.Internal_Contact.name()).
            and(peersAndSubordinates)
        ).
        or(
          ApplicationUser.TYPE.isContainedIn(
            Arrays.asList(
                ApplicationUser.UserType.External_Contact.name(),
                ApplicationUser.UserType.Contact.name()
            )
          )
        ).
        orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
    allContacts.setName(MessageVSM.ALL_CONTACTS);
    setRowLevelSecurity(allContacts);
    
    ObjectQuery<com.jalvolio.model.ApplicationUser> internalContacts =
        ApplicationUser.select().
            where(
                ApplicationUser.TYPE.
                    isEqualTo(ApplicationUser.UserType.Internal_Contact.name()).
                    and(peersAndSubordinates)
            ).
            orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
       internalContacts.setName(MessageVSM.INTERNAL_CONTACTS);
       addBaseQuery(internalContacts);
      
       // Unlike the internal contacts list, this one is not narrowed by organization, and it
       // leaves out Contact-typed records.
       ObjectQuery<com.jalvolio.model.ApplicationUser> externalContacts =
           ApplicationUser.select().
               where(
                   ApplicationUser.TYPE.
                       isEqualTo(ApplicationUser.UserType.External_Contact.name())
               ).
               orderBy(ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
      externalContacts.setName(MessageVSM.EXTERNAL_CONTACTS);
      addBaseQuery(externalContacts);
    
    grantCRUD(ApplicationUser.DEFINITION);

    grantDataAction(new AdministerContactsAction());
  }
}
