package com.jalvolio.security.auth;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.InvalidLoginException;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.PreviousPassword;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.security.AdminUser;
import com.jalvolio.security.hash.HashingAlgorithm;
import com.jalvolio.security.hash.HashingAlgorithmFactory;
import com.jalvolio.ui.app.Application;

import java.util.Base64;
import java.util.Calendar;


/**
 * Default authentication provider. Authenticate the user against the database comparing the hashed passwords.
 * 
 */
public class DefaultAuthenticationProvider implements AuthenticationProvider
{
    private static final Logger s_log = Logger.getLogger(DefaultAuthenticationProvider.class.getName());
    
    private AuthenticationProviderConfiguration _config;
     
    /**
     * @see com.jalvolio.security.auth.AuthenticationProvider#init(com.jalvolio.security.auth.AuthenticationProviderConfiguration)
     */
    @Override
    public void init(AuthenticationProviderConfiguration config) throws AuthenticationException {
        _config = config;
     }
   
    /**
     * @see AuthenticationProvider#authenticate(String, String, String)
     */ 
    @Override
    public ApplicationUser authenticate(String aaId, String username, String enteredPassword) throws AuthenticationException, InvalidLoginException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Authenticating (" + username + ")");
        }

        ApplicationUser user = null;
        try
        {
            user = ApplicationUser.findByCustomer(aaId, username);

            // Inactive or no user found 
        } catch (RMException e) {
            throw new InvalidLoginException(Message.INVALID_USERNAME_PASSWORD);
        }
        
        //check if user is suspended
        if (user.isSuspended())
            throw new AuthenticationException(Message.YOUR_ACCOUNT_IS_SUSPENDED);
        
        validatePassword(enteredPassword, user, Message.INVALID_USERNAME_PASSWORD);
        
        // TODO: The calls above should be done in 1-transaction.
        // Is it OK to execute this call in a separate transaction?
        persistLoginSuccess(user);
                                
        return user;
    }
    
    /**
     * @param enteredPassword
     * @param user
     * @param message
     * @throws InvalidLoginException
     * @throws AuthenticationException
     */
    private void validatePassword(String enteredPassword, ApplicationUser user, Message message) throws InvalidLoginException, AuthenticationException {
        String dbPassword = user.getPassword();

        // Check if the hashed entered password is the stored one
        String enteredPasswordHashed = getHashedPassword(enteredPassword);
        if (dbPassword == null || !dbPassword.equals(enteredPasswordHashed))
        {
            persistLoginFailure(user);
            throw new InvalidLoginException(message);
        } 
    }
    
    
    /**
     * Hashes the password. Without a configuration, the salt and hashing algorithm
     * are read from the application properties; otherwise the configured
     * {@linkplain PasswordComparator} and salt are used.
     * 
     * @param password
     * @return the hashed password
     */
    public String getHashedPassword(String password)
    {
        if( _config == null ) {
            	            
            byte[] salt = null;            
            HashingAlgorithm hashingAlgorithm = null;
            
            String encodedSalt = ApplicationProperties.AUTHENTICATION_SALT;
            if (encodedSalt.length() > 0 )
            {                
                try {
                    salt = Base64.getMimeDecoder().decode(encodedSalt);
                    
                } catch (IllegalArgumentException e) {
                    s_log.error(e);
                    throw new RuntimeException(e);
                }
            }

            String algorithm = ApplicationProperties.AUTHENTICATION_HASHING_ALGORITHM;
            
            if (algorithm.length() > 0) {
                hashingAlgorithm = HashingAlgorithmFactory.getInstance().createHashingAlgorithm(algorithm);
            }
            
            PasswordComparator comparator = new HashingPasswordComparator(hashingAlgorithm, salt);
            String hashedPassword = comparator.getHashingAlgorithm().hash(password, salt, false);
            
            return hashedPassword;
        }
        else
        {
            //Just get the hashed based on the recieved config.
            PasswordComparator passwordComparator = _config.getComparator();
            String hashedPassword = passwordComparator.getHashingAlgorithm().hash(password, _config.getSalt(), false);
            
            return hashedPassword;
        }
        
    }
    
    /**
     * @param user
     * @throws AuthenticationException
     */
    private void persistLoginSuccess(ApplicationUser user)  throws AuthenticationException {
        
        // Do not reset the account of an administrator who has never logged in
        // and whose password has expired
        if( user.isAdminUser() && user.getLastAccessDate() == null && user.hasExpirationDatePassed() ) {
            return;
        }
        
        user.setLastAccessDate(Calendar.getInstance().getTime());
        user.setLoginFailedAttemptsCount(0.0);
        user.setActive();
        try {
        	user.commit();
        } catch (PersistenceException e) {
            throw new AuthenticationException(e);
        }
        
    }

    /**
     * @param user User to persist
     * @throws AuthenticationException
     */
    private void persistLoginFailure(ApplicationUser user)  throws AuthenticationException {
        
        double noOfFailedLoginAttempts = 0;
        if( user.getLoginFailedAttemptsCount() != null ) {
            noOfFailedLoginAttempts = user.getLoginFailedAttemptsCount();
        }
        noOfFailedLoginAttempts += 1; 
        user.setLoginFailedAttemptsCount(new Double(noOfFailedLoginAttempts));
        try
        {
            if (noOfFailedLoginAttempts >= ApplicationProperties.getNumberOfLoginFailedAttempts().intValue())
            {
                user.suspend();
            }
            else
            {
                user.commit();
            }
        }
        catch( PersistenceException e)
        {
            throw new AuthenticationException(e);
        }
    }

    @Override
    public void close() {
        //No hardware/software resources allocated.
    }

    @Override
    public void changePassword(ApplicationUser user, String oldPassword, String newPassword) throws AuthenticationException, InvalidLoginException {
        
        
        if (s_log.isDebugEnabled()) {
            s_log.debug("In change password, Authenticating (" + user + ")");
        }
        validatePassword(oldPassword, user, Message.INVALID_CURRENT_PASSWORD);
       
        //copy old password
        saveOldPassword( user.getUsername(), user.getPassword());
        
        // Change password
        user.setPassword(getHashedPassword(newPassword));
        Calendar expirationDate = Calendar.getInstance();
        
        // Just set # of years to 10 if administration user
        if( user.isAdminUser() ) {        
            expirationDate.add(Calendar.YEAR, 10);  
        } else {
            expirationDate.add(Calendar.DATE, ApplicationProperties.getPasswordExpirationPeriod());
        }
        
        
        // setting the date of password expiry 
        user.setExpirationDate(expirationDate.getTime());
        try {
        	user.commit();
        }
        catch( PersistenceException e) {
            throw new AuthenticationException(e);
        }

        //updates the last access date and resets the user status to active
        persistLoginSuccess(user);

        Application.getInstance().setUnhashedPassword(newPassword);
    	Application.getInstance().setHashedPassword(getHashedPassword(newPassword));
        
        if( user.isAdminUser() ) {
            
            AdminUser.getInstance().resetPassword(user.getPassword());
            
        }
        
           
    }

    /**
     * saves the old password of given user
     * @param username
     * @param oldHashedPassword
     * @throws AuthenticationException
     */
    public void saveOldPassword( String username, String oldHashedPassword) throws AuthenticationException
    {
        //if old password is null, or username is null - do not save
        if( oldHashedPassword == null || username == null ) {
            return;
        }
    
        //if the old password was the username itself - do not save
        if( getHashedPassword(username).equals(oldHashedPassword) ) {
            return;
        }
    
        PreviousPassword previousPassword = PreviousPassword.DEFINITION.newInstance();
    
        previousPassword.setUsername(username);
        previousPassword.setPassword(oldHashedPassword);    
        previousPassword.setPasswordCreationDate( Calendar.getInstance().getTime());
        
        try
        {
            previousPassword.commit();
        } catch (PersistenceException e) {
            throw new AuthenticationException(e);
        }

    
    }
    
}
