package com.jalvolio.app.user;

import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.provider;
import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.reload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.security.auth.AuthenticationException;
import com.jalvolio.security.auth.DefaultAuthenticationProviderTest;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.form.BaseForm;

import org.junit.After;
import org.junit.Test;

/**
 * U6: on another user's form the administrator suspends the user, who can no longer log in and
 * whose password cannot be reset meanwhile; activates the user again, who logs in with the new
 * password; and resets the password, which the administrator cannot do for their own user.
 */
public class UserStatusActionsTest
{
    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void administratorSuspendsActivatesAndResetsAnotherUser() throws Exception
    {
        ApplicationUser user = DefaultAuthenticationProviderTest.newUser("Secret-123", null);
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        ApplicationUser shown = ApplicationUser.findByKey(user.getId());
        shown.setRoles("Administrator");
        shown.commit();
        BaseForm form = FormManager.getFormManager(ApplicationUser.DEFINITION).createForm(shown, false);

        SuspendUserAction suspend = new SuspendUserAction();
        suspend.setForm(form);
        suspend.doAction();
        assertEquals("Suspended", reload(user).getUserStatus());
        try
        {
            provider().authenticate(null, user.getUsername(), "Secret-123");
            fail("a suspended user logged in");
        }
        catch (AuthenticationException e)
        {
            assertNotNull(e.getMessage());
        }
        ResetPasswordAction reset = new ResetPasswordAction();
        assertFalse(reset.isEnabledFor(form.getObject()));

        ActivateUserAction activate = new ActivateUserAction();
        activate.setForm(form);
        ApplicationUser activated = (ApplicationUser) form.getObject();
        activate.doAction();
        assertEquals("Active", reload(user).getUserStatus());
        String activatedPassword = activated.getNewPassword();
        assertEquals(user.getId(), provider().authenticate(null, user.getUsername(), activatedPassword).getId());

        reset.setForm(form);
        ApplicationUser resetUser = (ApplicationUser) form.getObject();
        assertTrue(reset.isEnabledFor(resetUser));
        assertFalse(reset.isEnabledFor(AdminUser.getInstance().getUser()));
        reset.doAction();
        assertFalse(resetUser.getNewPassword().equals(activatedPassword));
        assertEquals(user.getId(), provider().authenticate(null, user.getUsername(), resetUser.getNewPassword()).getId());
        assertTrue(reload(user).isTemporaryPassword());
        app.dispose();
    }
}
