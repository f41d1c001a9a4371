/*
 * Runs two scenarios on the user form. The first creates a user with a known password, binds the
 * suspend, activate and reset actions to that user's form in turn, and checks each step by
 * reloading the stored user and logging in through the authentication provider. The second starts
 * a loopback listener, points the mail host at it, starts the full application, saves a new user
 * twice, answers the follow-up dialog with OK and then Cancel, and checks that each new address
 * shows up in the captured mail. The @After hook clears the application and persistence after each
 * test.
 */
package com.jalvolio.app.user;

import static com.jalvolio.app.VSMApplicationTest.find;
import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.provider;
import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.reload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvolio.app.VSMApplicationTest;
import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.security.auth.AuthenticationException;
import com.jalvolio.security.auth.DefaultAuthenticationProviderTest;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.dialog.ForgetUserNamePasswordDialogTest;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * U6: on another user's form the administrator suspends the user, who can no longer log in and
 * whose password cannot be reset meanwhile; activates the user again, who logs in with the new
 * password; and resets the password, which the administrator cannot do for their own user. A new
 * user saved on the form gets a new password (e-mailed to an address it has) whether another user
 * is asked for or not.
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
        // The user starts with the known password "Secret-123", which is used below to prove the
        // suspended user cannot log in.
        ApplicationUser user = DefaultAuthenticationProviderTest.newUser("Secret-123", null);
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        // The form works on this loaded copy; `user` is kept only for its id and username, and
        // reload() reads its stored state.
        ApplicationUser shown = ApplicationUser.findByKey(user.getId());
        shown.setRoles("Administrator");
        shown.commit();
        BaseForm form = FormManager.getFormManager(ApplicationUser.DEFINITION).createForm(shown, false);

        SuspendUserAction suspend = new SuspendUserAction();
        suspend.setForm(form);
        suspend.doAction();
        // reload() reads the status back from storage, not from the form's object.
        assertEquals("Suspended", reload(user).getUserStatus());
        try
        {
            // Logging in with the correct password must throw AuthenticationException, and that
            // exception must carry a message.
            provider().authenticate(null, user.getUsername(), "Secret-123");
            fail("a suspended user logged in");
        }
        catch (AuthenticationException e)
        {
            assertNotNull(e.getMessage());
        }
        ResetPasswordAction reset = new ResetPasswordAction();
        // This same action object is bound to the form later; at this point it must be disabled
        // for the suspended user.
        assertFalse(reset.isEnabledFor(form.getObject()));

        ActivateUserAction activate = new ActivateUserAction();
        activate.setForm(form);
        // The form's object is captured before activation because doAction() puts the new password
        // on it, and that password is read below.
        ApplicationUser activated = (ApplicationUser) form.getObject();
        activate.doAction();
        assertEquals("Active", reload(user).getUserStatus());
        String activatedPassword = activated.getNewPassword();
        // The returned user's id must match, which proves the password set by activation works for
        // login.
        assertEquals(user.getId(), provider().authenticate(null, user.getUsername(), activatedPassword).getId());

        reset.setForm(form);
        ApplicationUser resetUser = (ApplicationUser) form.getObject();
        assertTrue(reset.isEnabledFor(resetUser));
        // Reset stays disabled for the administrator's own user even while it is enabled for the
        // other user.
        assertFalse(reset.isEnabledFor(AdminUser.getInstance().getUser()));
        reset.doAction();
        // A reset must give a password that differs from the one set by activation. The user must
        // be able to log in with it, and it must be marked temporary.
        assertFalse(resetUser.getNewPassword().equals(activatedPassword));
        assertEquals(user.getId(), provider().authenticate(null, user.getUsername(), resetUser.getNewPassword()).getId());
        assertTrue(reload(user).isTemporaryPassword());
        app.dispose();
    }

    @Test
    public void newUserIsMailedPasswordWhicheverTheAnswer() throws Exception
    {
        // Port 0 lets the system pick a free port, the backlog is 1, and the socket only listens
        // on the loopback address.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final StringBuilder mails = new StringBuilder();
        // receive() is called twice, once for each loop pass below, and appends what it reads into
        // the shared `mails` builder.
        new Thread(() -> {
            ForgetUserNamePasswordDialogTest.receive(server, mails);
            ForgetUserNamePasswordDialogTest.receive(server, mails);
        }).start();
        // The mail host property is set before the application starts and points at the listener's
        // port.
        new ApplicationProperties().setProperty("LOTS.event.MAILHOST", "localhost:" + server.getLocalPort());
        ApplicationWithModules app = VSMApplicationTest.start();
        VSMApplicationTest.logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        Organization org = Organization.DEFINITION.newInstance();
        // The nanoTime suffix keeps the organization code unique across runs against the same
        // database.
        org.setCode("QU" + System.nanoTime());
        org.setName("Users");
        org.commit();
        // A single form is reused for both new users.
        BaseForm form = FormManager.getFormManager(ApplicationUser.DEFINITION).createForm(ApplicationUser.DEFINITION.newInstance(), true);
        // The first pass answers the dialog with OK, the second with Cancel; both must still
        // produce a mail.
        for (boolean another : new boolean[] { true, false })
        {
            // The address is built from the unique username, so the check below can find this
            // pass's mail among those already received.
            String username = "new" + System.nanoTime();
            form.getControl(ApplicationUser.contact().firstName()).setValue("New");
            form.getControl(ApplicationUser.contact().lastName()).setValue("User");
            form.getControl(ApplicationUser.DISPLAY_NAME).setValue("New User");
            form.getControl(ApplicationUser.contact().email()).setValue(username + "@localhost");
            form.getControl(ApplicationUser.USERNAME).setValue(username);
            // TYPE and ORGANIZATION are taken from the mdm ApplicationUser class, not from the
            // imported model class.
            form.getControl(com.jalvolio.model.mdm.ApplicationUser.TYPE).setValue("Internal_User");
            form.getControl(com.jalvolio.model.mdm.ApplicationUser.ORGANIZATION).setValue(org);
            form.saveChanges();
            // The last MessageDialog found is taken to be the one the save just opened.
            List<MessageDialog> dialogs = find(app.getDefaultWindow(), MessageDialog.class);
            if (another)
            {
                dialogs.get(dialogs.size() - 1).doOK();
            }
            else
            {
                dialogs.get(dialogs.size() - 1).doCancel();
            }
            // `mails` keeps text from earlier passes, so the check looks for this pass's address.
            assertTrue(mails.toString(), mails.toString().contains(username + "@localhost"));
        }
        app.dispose();
        // The listener is closed only after the application is disposed.
        server.close();
    }
}
