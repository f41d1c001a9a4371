/*
 * Extends the same-named base role with view and grant rights over the internal-user administrator
 * and administrator roles, access to the Clarity module, and PGM as the default application.
 */
package com.jalvolio.app.security.role.pm;

import com.jalvolio.app.gateway.role.AdministratorRole;
import com.jalvolio.app.gateway.role.InternalUserAdministratorRole;
import com.jalvolio.app.module.ClarityModule;

public class ClarityUserRole extends com.jalvolio.app.security.role.ClarityUserRole
{

    public ClarityUserRole()
    {
        grantView(InternalUserAdministratorRole.class);
        grantGrant(InternalUserAdministratorRole.class);
        grantView(AdministratorRole.class);
        grantGrant(AdministratorRole.class);
        grantModule(new ClarityModule());
        setDefaultApplications("PGM");
    }
}
