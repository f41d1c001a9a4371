/*
 * Holds the single AdminUser object for the "admin" account. Loading the class also checks that
 * account's stored user record. It gives that record a hashed default password when the stored one
 * is empty, and a default application account for the application when none is set or the current
 * one is "AA-admin". The object is created first and the database check runs next, in the class's
 * static initialization order.
 */
package com.jalvolio.security;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.ApplicationUserAccount;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.security.auth.AuthenticationProvider;
import com.jalvolio.security.auth.AuthenticationProviderFactory;
import com.jalvolio.security.auth.DefaultAuthenticationProvider;
import com.jalvolio.ui.app.Application;
import com.jalvolio.util.JDBCUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * A convenience wrapper for the admin user
 */
public class AdminUser extends SystemUser {

  /**
   * Created before the static block below runs, because static initializers run in textual order.
   * USERNAME is a compile-time constant, so the constructor sees its value even though it is
   * declared further down.
   */
  private static AdminUser s_instance = new AdminUser();

  static {
    // A PersistenceException here is rethrown unchecked, so initializing AdminUser fails and the
    // class cannot be used.
    try {
      initApplicationUser();
    } catch( PersistenceException e) {
      throw new RMRuntimeException( e );
    }
  }

  private AdminUser() {
    super( USERNAME, "System", "Administrator", Application.NAME, Application.NAME );    
  }
  
  /** 
   * Gets a single instance of the AdminUser singleton
   * @return the admin user
   */
  public static AdminUser getInstance() {
    return s_instance;
  }
  
  /**
   * The username of the admin user
   */
  private final static String USERNAME = "admin";
  
  /**
   * The default password of the admin user
   */
  private final static String PASSWORD = "admin";

  @SuppressWarnings("unchecked")
  private static ApplicationUser initApplicationUser() throws PersistenceException {
    
    // Ensure the admin user has a (default) internal password and a default application account
    ObjectList users = ApplicationUser.select().where( ApplicationUser.USERNAME.isEqualTo( USERNAME ) ).execute();
    // More than one row with the admin username stops class loading.
    if ( users.size() > 1 ) {
      throw new RMRuntimeException( "Found more than one user named admin!" );
    }
    ApplicationUser user = (ApplicationUser)users.get( 0 );
    // Only a null or blank stored password is replaced; any existing password is kept as it is.
    if ( user.getPassword() == null || user.getPassword().trim().equals( "" ) ) {
      
      String password = getHashedPassword();
      // The hash is written with a direct update, so refresh() is needed to reload the user object
      // with the new value.
      JDBCUtil.executeUpdate( "UPDATE APPLICATION_USER set password = '" + password + "' where username = '" + USERNAME + "'" );
      user.refresh();
    
    }
    // The account is reassigned when none is set or when the current account id equals "AA-admin",
    // compared ignoring case.
    if ( user.getDefaultApplicationAccount() == null || user.getDefaultApplicationAccount().getId().equalsIgnoreCase(  "AA-admin" ) ) {

      ApplicationAccount appAcct = getApplicationAccount( Application.NAME );
      user.setDefaultApplicationAccount( appAcct );
      // The user is committed with its new default account before the user-account link is created
      // and committed separately.
      user.commit();
      ApplicationUserAccount appUserAcct = ApplicationUserAccount.DEFINITION.newInstance();
      appUserAcct.setUser( user );
      appUserAcct.setAccount( appAcct );
      user.addApplicationUserAccount( appUserAcct );
      appUserAcct.commit();

    }
    
    return user;
  }
  
  private static String getHashedPassword() {

    AuthenticationProvider ap = AuthenticationProviderFactory.getInstance().getAuthenticationProvider();
    // Hashing the default password needs the default provider, so any other configured provider
    // stops initialization with an exception.
    if ( !( ap instanceof DefaultAuthenticationProvider ) ) {
      throw new RMRuntimeException( "Expecting default authentication provider, found " + ap.getClass() + ", instead." );
    }
    DefaultAuthenticationProvider dap = (DefaultAuthenticationProvider)ap;
    return dap.getHashedPassword( PASSWORD );

  }

  /**
   * Reset the hashed password associated with the admin user.
   * @param hashedPassword the password to reset
   */
  public void resetPassword( String hashedPassword ) {
    // A null argument leaves the current password unchanged.
    if ( hashedPassword != null ) {
      this.getUserId().setPassword( hashedPassword );    
    }
  }

  @Override
  protected Date getInitialExpirationDate() {
    // The initial expiration is the moment of the call.
    Calendar cal = Calendar.getInstance();
    Date currentDate = cal.getTime();
    return currentDate;
  }

}
