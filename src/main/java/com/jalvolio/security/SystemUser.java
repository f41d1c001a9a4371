package com.jalvolio.security;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceException;

import java.util.Calendar;
import java.util.Date;

/**
 * A user the program itself needs (the admin user, the gateway administrator, the users of the
 * contract management application). Creating the object creates the user, with its application
 * account, when the database has none of that user name; the installer does so on an empty
 * database by initializing the subclasses, which then set the password and what else they need.
 */
public abstract class SystemUser
{
    private final String _username;

    private final String _aaId;

    private final String _companyName;

    /**
     * The user id, read once the subclass has set the password.
     */
    private UserId _userId;

    /**
     * Creates the system user, and the user in the database when it is missing: with its name, its
     * application account as default account, the initial expiration date of its password, the
     * language of the server's default locale and the type of an internal user, but no password
     * and no status.
     *
     * @param username the user name
     * @param firstName the first name
     * @param lastName the last name
     * @param aaId the id of the application account of the user
     * @param companyName the company name of the application account, when it is created
     */
    protected SystemUser(String username, String firstName, String lastName, String aaId, String companyName)
    {
        _username = username;
        _aaId = aaId;
        _companyName = companyName;
        try
        {
            if (ApplicationUser.select().where(ApplicationUser.USERNAME.isEqualTo(username)).execute().isEmpty())
            {
                ApplicationAccount account = getApplicationAccount(aaId);
                if (account.getCompanyName() == null)
                {
                    account.setCompanyName(companyName);
                }
                ApplicationUser user = ApplicationUser.DEFINITION.newInstance();
                user.setUsername(username);
                user.getContact().setFirstName(firstName);
                user.getContact().setLastName(lastName);
                user.setDisplayName(firstName + " " + lastName);
                user.setDefaultApplicationAccount(account);
                user.setExpirationDate(getInitialExpirationDate());
                user.setLanguage(user.getDefaultLanguage());
                ((com.jalvolio.model.mdm.ApplicationUser) user).setType(com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_User.name());
                user.commit();
            }
        }
        catch (PersistenceException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /**
     * Returns the application account of an id, a new one (saved with the next commit) when there
     * is none.
     *
     * @param aaId the id of the account
     *
     * @return the account
     */
    protected static ApplicationAccount getApplicationAccount(String aaId)
    {
        try
        {
            return ApplicationAccount.findByKey(aaId);
        }
        catch (NoSuchObjectException e)
        {
            ApplicationAccount account = ApplicationAccount.DEFINITION.newInstance();
            account.setId(aaId);
            return account;
        }
    }

    /**
     * Returns the expiration date of the password of a new system user: ten years from now, as for
     * the admin user once the password is changed.
     *
     * @return the date
     */
    protected Date getInitialExpirationDate()
    {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, 10);
        return cal.getTime();
    }

    /**
     * Returns the user, as loaded by the persistence service of the thread.
     *
     * @return the user
     */
    public ApplicationUser getUser()
    {
        try
        {
            return ApplicationUser.findByUsername(_username, false, false);
        }
        catch (NoSuchObjectException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /**
     * Returns the user id, with which an application works for the system user.
     *
     * @return the user id
     */
    public synchronized UserId getUserId()
    {
        if (_userId == null)
        {
            ApplicationUser user = getUser();
            _userId = new UserId(_aaId, _companyName, user.getId(), _username, user.getPassword());
        }
        return _userId;
    }
}
