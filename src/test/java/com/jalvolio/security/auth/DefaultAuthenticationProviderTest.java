package com.jalvolio.security.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.InvalidLoginException;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.security.SystemUser;
import com.jalvolio.security.UserId;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;

import java.util.Date;

import org.junit.After;
import org.junit.Test;

/**
 * Logins against the installed database: a right password logs in and is recorded; wrong ones are
 * counted and the account is suspended at the configured limit, after which even the right
 * password is refused.
 */
public class DefaultAuthenticationProviderTest
{
    /**
     * Creates an active user of the admin user's account with a password, on the installed database.
     */
    public static ApplicationUser newUser(String password, String email) throws Exception
    {
        SystemInitializer.initializeDatabase();
        // creates the admin user, missing when a test emptied the database after AdminUser was initialized
        new SystemUser("admin", "System", "Administrator", Application.NAME, Application.NAME)
        {
        };
        ApplicationUser user = ApplicationUser.DEFINITION.newInstance();
        user.setUsername("user" + System.nanoTime());
        user.getContact().setEmail(email);
        user.setDefaultApplicationAccount(AdminUser.getInstance().getUser().getDefaultApplicationAccount());
        user.setPassword(provider().getHashedPassword(password));
        user.setExpirationDate(new Date(System.currentTimeMillis() + 86400000L));
        user.setActive();
        user.commit();
        PersistenceService.closeInstance();
        return user;
    }

    public static DefaultAuthenticationProvider provider()
    {
        return (DefaultAuthenticationProvider) AuthenticationProviderFactory.getInstance().getAuthenticationProvider();
    }

    /**
     * Reads a user again, in a persistence service of its own that is closed again (so no
     * transaction is left open).
     */
    public static ApplicationUser reload(ApplicationUser user) throws Exception
    {
        PersistenceService current = PersistenceService.getInstance();
        PersistenceService.setInstance(new PersistenceService());
        try
        {
            return ApplicationUser.findByKey(user.getId());
        }
        finally
        {
            PersistenceService.closeInstance();
            PersistenceService.setInstance(current);
        }
    }

    /**
     * Ends the transaction of the thread, which would keep other tests from dropping the tables.
     */
    @After
    public void closeService()
    {
        PersistenceService.closeInstance();
    }

    @Test
    public void rightPasswordLogsIn() throws Exception
    {
        ApplicationUser user = newUser("Secret-123", null);
        assertEquals(user.getId(), provider().authenticate(null, user.getUsername().toUpperCase(), "Secret-123").getId());
        assertNotNull(reload(user).getLastAccessDate());
    }

    @Test
    public void storedHashIsRefusedAsPasswordInHeadlessApplication() throws Exception
    {
        ApplicationUser user = newUser("Secret-123", null);
        Application app = Application.createInstance(new UserId(null, null, user.getId(), user.getUsername(), null), false);
        try
        {
            provider().authenticate(null, user.getUsername(), user.getPassword());
            fail();
        }
        catch (InvalidLoginException e)
        {
            assertEquals(Message.INVALID_USERNAME_PASSWORD, e.getReason());
        }
        finally
        {
            app.dispose();
        }
        assertEquals(1, reload(user).getLoginFailedAttemptsCount(), 0);
    }

    @Test
    public void wrongPasswordsAreCountedUntilSuspended() throws Exception
    {
        ApplicationUser user = newUser("Secret-123", null);
        new ApplicationProperties().setProperty("LOTS.auth.LOGIN_FAILED_ATTEMPTS", "2");
        try
        {
            for (int attempt = 1; attempt <= 2; attempt++)
            {
                try
                {
                    provider().authenticate(null, user.getUsername(), "wrong");
                    fail();
                }
                catch (InvalidLoginException e)
                {
                    assertEquals(Message.INVALID_USERNAME_PASSWORD, e.getReason());
                }
                assertEquals(attempt, reload(user).getLoginFailedAttemptsCount(), 0);
            }
            assertTrue(reload(user).isSuspended());
            try
            {
                provider().authenticate(null, user.getUsername(), "Secret-123");
                fail();
            }
            catch (AuthenticationException e)
            {
                assertEquals(Message.YOUR_ACCOUNT_IS_SUSPENDED, e.getReason());
            }
        }
        finally
        {
            new ApplicationProperties().setProperty("LOTS.auth.LOGIN_FAILED_ATTEMPTS", "5");
        }
    }
}
