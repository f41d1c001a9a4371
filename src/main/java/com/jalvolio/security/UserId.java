package com.jalvolio.security;

import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;

import java.io.Serializable;

/**
 * Who work is done for outside a login (a job, a service call, a system user): the application
 * account, the user and the user's hashed password. An application is logged in as the user through
 * <tt>Application.createAuthenticatedInstance(UserId)</tt>.
 */
public class UserId implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String _aaId;

    private final String _id;

    private final String _username;

    private String _password;

    /**
     * Creates a user id.
     *
     * @param aaId the id of the application account (application_account.aa_id)
     * @param companyName the company name of the application account (the account gives it, it is
     *     not kept)
     * @param id the id of the user (application_user.au_id)
     * @param username the user name
     * @param password the hashed password, or <code>null</code>
     */
    public UserId(String aaId, String companyName, String id, String username, String password)
    {
        _aaId = aaId;
        _id = id;
        _username = username;
        _password = password;
    }

    /**
     * Returns the user id of the user the current thread works for (see
     * {@link ApplicationUser#getInstance()}), in the application account of the thread.
     *
     * @return the user id, <code>null</code> if the thread works for no user
     */
    public static UserId getInstance()
    {
        ApplicationUser user = ApplicationUser.getInstance();
        if (user == null)
        {
            return null;
        }
        ApplicationAccount account = ApplicationAccount.getInstance() != null ? ApplicationAccount.getInstance() : user.getApplicationAccount();
        return new UserId(account == null ? null : account.getId(), account == null ? null : account.getCompanyName(), user.getId(),
                user.getUsername(), user.getPassword());
    }

    /**
     * @return the id of the application account
     */
    public String getApplicationAccountId()
    {
        return _aaId;
    }

    /**
     * @return the id of the user (application_user.au_id)
     */
    public String getId()
    {
        return _id;
    }

    /**
     * @return the user name
     */
    public String getUsername()
    {
        return _username;
    }

    /**
     * @return the hashed password, or <code>null</code>
     */
    public String getPassword()
    {
        return _password;
    }

    /**
     * Sets the hashed password, once it changed.
     *
     * @param password the hashed password
     */
    public void setPassword(String password)
    {
        _password = password;
    }
}
