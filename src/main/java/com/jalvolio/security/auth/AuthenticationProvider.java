package com.jalvolio.security.auth;

import com.jalvolio.exception.InvalidLoginException;
import com.jalvolio.model.ApplicationUser;

/**
 * Authenticates users and changes their passwords; the provider of the installation is given by
 * {@link AuthenticationProviderFactory}.
 */
public interface AuthenticationProvider
{
    /**
     * Configures the provider.
     *
     * @param config the configuration
     *
     * @throws AuthenticationException if the provider cannot work with it
     */
    void init(AuthenticationProviderConfiguration config) throws AuthenticationException;

    /**
     * Authenticates a user and records the login.
     *
     * @param aaId the id of the application account logged in to, <code>null</code> for any
     * @param username the user name entered
     * @param enteredPassword the password entered
     *
     * @return the user
     *
     * @throws AuthenticationException if the user may not log in
     * @throws InvalidLoginException if the user name or the password is wrong
     */
    ApplicationUser authenticate(String aaId, String username, String enteredPassword) throws AuthenticationException, InvalidLoginException;

    /**
     * Changes the password of a user, once the current password is checked.
     *
     * @param user the user
     * @param oldPassword the current password as entered
     * @param newPassword the new password
     *
     * @throws AuthenticationException if the change cannot be recorded
     * @throws InvalidLoginException if the current password is wrong
     */
    void changePassword(ApplicationUser user, String oldPassword, String newPassword) throws AuthenticationException, InvalidLoginException;

    /**
     * Releases what the provider holds.
     */
    void close();
}
