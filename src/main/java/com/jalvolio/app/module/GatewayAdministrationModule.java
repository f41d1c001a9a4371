/*
 * Extends the administration module's submodule list. The inherited entries stay first, followed
 * by data sync monitoring, organizations, profile editing and preferences editing, in that order.
 */
package com.jalvolio.app.module;

import com.jalvolio.app.gateway.org.OrganizationSubModule;
import com.jalvolio.app.mdm.user.EditPreferencesSubModule;
import com.jalvolio.app.mdm.user.EditProfileSubModule;
import com.jalvolio.ui.module.SubModule;

import java.util.List;

public class GatewayAdministrationModule extends AdministrationModule
{
    @Override
    protected List<SubModule> createSubModules()
    {
        // The inherited list is changed in place, so it has to be a mutable list.
        List<SubModule> subModules = super.createSubModules();
        subModules.add(new DsfMonitorModule(this));
        subModules.add(new OrganizationSubModule(this));
        subModules.add(new EditProfileSubModule(this));
        subModules.add(new EditPreferencesSubModule(this));
        return subModules;
    }
}
