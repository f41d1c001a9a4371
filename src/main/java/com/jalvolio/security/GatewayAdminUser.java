/*
 * Ensures the gateway administrator record exists in its expected shape when the class loads. The
 * field initializer first creates the singleton. The static block then loads the user named
 * USERNAME, sets a password hash only if none is stored, and defaults the type. It also gets or
 * creates the suite applications, assigns the System Administrator role, defaults the status to
 * Active and the UUID to a new value, and then commits. A persistence failure becomes an
 * RMRuntimeException, and the class fails to initialize.
 */
package com.jalvolio.security;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.security.auth.AuthenticationProvider;
import com.jalvolio.security.auth.AuthenticationProviderFactory;
import com.jalvolio.security.auth.DefaultAuthenticationProvider;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.UuidUtil;

/**
 * Seeds the gateway system administrator user.
 */
public class GatewayAdminUser extends SystemUser {

	/**
	 * This initializer runs before the static block. USERNAME is a compile-time constant, so the
	 * constructor already sees its value.
	 */
	private static GatewayAdminUser s_instance = new GatewayAdminUser();   
	public static final String USERNAME = "gwadmin";
	private static final String PASSWORD = "gwadmin";

	static {
		try {
			initApplicationUser();
		} catch (PersistenceException e) {
			throw new RMRuntimeException(e);
		}
	}
    
    private GatewayAdminUser() {
        super(USERNAME, "Gateway System", "Administrator", com.jalvolio.ui.app.Application.NAME,
    			com.jalvolio.ui.app.Application.NAME);
    }
    
    public static GatewayAdminUser getInstance() {
        return s_instance;
    }
    
    private static ApplicationUser initApplicationUser() throws PersistenceException {
        ObjectList<com.jalvolio.model.ApplicationUser> users = ApplicationUser.select()
            .where(ApplicationUser.USERNAME.isEqualTo(USERNAME)).execute();
        // Several records with this username abort initialization.
        if (users.size() > 1) {
            throw new RMRuntimeException("Found more than one user named " + USERNAME + "!");
        }
        ApplicationUser user = (ApplicationUser)users.get(0);

        String password = getHashedPassword();
        // Writes a blank hash directly, then refresh reloads the user so later
        // changes commit on top of it.
        if (user.getPassword() == null ||
            user.getPassword().trim().equals("")) {
          JDBCUtil.executeUpdate("UPDATE APPLICATION_USER set password = '" + password + "' where username = '" + USERNAME + "'");
          user.refresh();
        }

        // Type, status and UUID are defaulted only when null, while the role is assigned on every
        // load.
        if (user.getType() == null) {
            user.setType(ApplicationUser.UserType.Internal_User.name());
        }
       
        user.getOrCreateSuiteApplications();
        user.setRoles("System Administrator");
        user.updateHrInfo();
        if(user.getUserStatus() == null)
            user.setUserStatus("Active");
        
        // A UUID is generated only when none is stored, so an existing id stays stable across
        // loads.
        if (user.getUuId() == null){
        	String uuId = UuidUtil.newUuid();
        	user.setUuId(uuId);
        }

        user.commit();
        return user;
    }
    
    private static String getHashedPassword() {
        AuthenticationProvider ap = AuthenticationProviderFactory.getInstance().getAuthenticationProvider();
        // Any provider other than the default one stops initialization with RMRuntimeException.
        if (!(ap instanceof DefaultAuthenticationProvider)) {
            throw new RMRuntimeException("Expecting default authentication provider, found " + ap.getClass() +
                                            ", instead.");
        }
        DefaultAuthenticationProvider dap = (DefaultAuthenticationProvider)ap;
        return dap.getHashedPassword(USERNAME);
    }
    
}
