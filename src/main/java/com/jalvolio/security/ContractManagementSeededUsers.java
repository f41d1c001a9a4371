/*
 * At class load, six fixed system accounts are seeded, one per index of the parallel arrays. For
 * each index, the code builds a SystemUser with that index's names, then loads the stored
 * ApplicationUser with the same username. It brings the password hash, type, HR info, the ECM
 * suite application's enabled flag, status and UUID into line, and then commits. The committed
 * users are kept in s_instance in array order. A PersistenceException during this becomes an
 * RMRuntimeException, so the class fails to initialize.
 */
package com.jalvolio.security;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.security.auth.AuthenticationProvider;
import com.jalvolio.security.auth.AuthenticationProviderFactory;
import com.jalvolio.security.auth.DefaultAuthenticationProvider;
import com.jalvolio.util.JDBCUtil;

import java.util.List;

/**
 * Seeds the system users used by the ContractManagement application.
 */
public class ContractManagementSeededUsers extends SystemUser {

    public static final String IO_UPLOADER_USER = "io__uploader";

	/**
	 * The array has one slot per entry of the parallel arrays below; the loop indexes all of them
	 * by i, so their lengths must match this one.
	 */
	private static ApplicationUser[] s_instance = new ApplicationUser[6];
	
	private static final String[] UUID = {"a7137a0355794e029f379d2894db85f5","Creator","System","SourcingAdmin_ID","io__uploader","ThirdPartySignAdmin_ID"};
	private static final String[] USERNAME= {"Scheduler","######","###System###","sadmin","io__uploader","thirdpartysignadmin"};
    private static final String[] PASSWORD= {"Scheduler","######","###System###","sadmin","io__uploader","thirdpartysignadmin"};
    private static final String[] FIRSTNAME= {"Scheduler","######","###System###","sadmin","io__uploader","thirdpartysignadmin"};
    private static final String[] LASTNAME= {"Scheduler","######","###System###","sadmin","io__uploader","thirdpartysignadmin"};
    /**
     * The first three users get the ECM application disabled and the last three get it enabled.
     */
    private static final boolean[] ACCOUNTSTATUS= {false,false,false,true,true,true};

  
    
	static {
		try {
			for(int i=0; i<s_instance.length ; i++){
				// The constructed object is not kept; only the ApplicationUser returned by
				// initApplicationUser is stored.
				new ContractManagementSeededUsers(USERNAME[i], FIRSTNAME[i], LASTNAME[i]);
				ApplicationUser appUser = initApplicationUser(USERNAME[i], PASSWORD[i], UUID[i], ACCOUNTSTATUS[i] );
				s_instance[i]= appUser;
			}
		} catch (PersistenceException e) {
			throw new RMRuntimeException(e);
		}
	}

    private ContractManagementSeededUsers(String username, String firstName, String lastName) {
        super(username, firstName, lastName, com.jalvolio.ui.app.Application.NAME,
        com.jalvolio.ui.app.Application.NAME);
    }
    
    /**
     * The shared array itself is returned, so a write by any caller is seen by every other caller.
     */
    public static ApplicationUser[] getInstance() {
        return s_instance;
    }
    
    private static ApplicationUser initApplicationUser(String USERNAME, String PASSWORD, String UUID, boolean ACCOUNTSTATUS ) throws PersistenceException {
         ObjectList<com.jalvolio.model.ApplicationUser> users = ApplicationUser.select()
            .where(ApplicationUser.USERNAME.isEqualTo(USERNAME)).execute();
        // Several records with the same username abort seeding instead of picking one.
        if (users.size() > 1) {
            throw new RMRuntimeException("Found more than one user named " + USERNAME + "!");
        }
        ApplicationUser user = (ApplicationUser)users.get(0);

        String password = getHashedPassword(PASSWORD);
        // The stored value is rewritten when it is blank or differs from the freshly computed
        // hash, so a changed password is reset on every class load. The refresh reloads the user
        // so the later commit does not write the old value back.
        if (user.getPassword() == null ||
            user.getPassword().trim().equals("") ||
            !password.equals(user.getPassword())) {
          JDBCUtil.executeUpdate("UPDATE APPLICATION_USER set password = '" + password + "' where username = '" + USERNAME + "'");
          user.refresh();
        }

        if (user.getType() == null) {
            user.setType(ApplicationUser.UserType.Internal_User.name());
        }
        
        user.updateHrInfo();

        //Enable or disable the ECM application according to the account status
	    List<SuiteApplication> userSuiteapplication = user.getOrCreateSuiteApplications();
        // Only applications named ECM, ignoring case, are touched. Each one is committed
        // immediately, before the user's own commit.
        for (SuiteApplication product : userSuiteapplication) {				
             if (product.getName().equalsIgnoreCase("ECM")) {
                if (ACCOUNTSTATUS)
                	product.setEnabled(true);
                else
                    product.setEnabled(false);
                 try {
					product.commit();
				} catch (PersistenceException e){
					throw new RMRuntimeException(e);
				}
            }
	    }
        
        // Status and UUID are filled only when null, so values that are already stored survive
        // reseeding.
        if(user.getUserStatus() == null)
    	   user.setUserStatus("Suspended");
        
        if (user.getUuId() == null){
        	 user.setUuId(UUID);
        }
        user.commit();
        return user;
    }
       
	private static String getHashedPassword(String PASSWORD) {
        AuthenticationProvider ap = AuthenticationProviderFactory.getInstance().getAuthenticationProvider();
        // Hashing needs the default provider; any other configured provider stops seeding with
        // RMRuntimeException.
        if (!(ap instanceof DefaultAuthenticationProvider)) {
            throw new RMRuntimeException("Expecting default authentication provider, found " + ap.getClass() +
                                            ", instead.");
        }
        DefaultAuthenticationProvider dap = (DefaultAuthenticationProvider)ap;
        return dap.getHashedPassword(PASSWORD);
    }
    
}
