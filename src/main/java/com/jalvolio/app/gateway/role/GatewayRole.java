/*
 * Abstract, package-private base for the gateway roles, whose constructor grants what they share.
 * That is the administration module with inbox, profile and preferences sub-modules, CRUD on inbox
 * items, read access to suite applications and groups, and the view-preferences and
 * change-password actions.
 */
package com.jalvolio.app.gateway.role;

import com.jalvolio.app.mdm.user.EditPreferencesSubModule;
import com.jalvolio.app.mdm.user.EditProfileSubModule;
import com.jalvolio.app.module.AdministrationModule;
import com.jalvolio.app.user.ChangePasswordAction;
import com.jalvolio.app.user.ViewPreferencesAction;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.security.Role;
import com.jalvolio.ui.inbox.InboxSubModule;

abstract class GatewayRole extends Role {

  /**
   * Grants the modules, objects and actions shared by all gateway roles.
   */ 
  protected GatewayRole(String name) {
    super(name);

    AdministrationModule admin = new AdministrationModule();
    grantModule(admin, false);

    // All three sub-modules are bound to the same administration module instance granted above.
    grantSubModule(new InboxSubModule(admin));
    grantSubModule(new EditProfileSubModule(admin));
    grantSubModule(new EditPreferencesSubModule(admin));
    
    grantCRUD(InboxItem.DEFINITION);
    grantRead(SuiteApplication.DEFINITION);
    grantRead(AdfGroup.DEFINITION);

    grantDataAction(new ViewPreferencesAction());
    grantDataAction(new ChangePasswordAction());
  }
}
