/*
 * Drives a user with a temporary password through two applications on one thread. It uses the
 * start and logIn helpers from VSMApplicationTest. The user is seeded and committed first; the VSM
 * login is then refused and queues a redirect to the security application. That application is
 * started with the redirect's parameters and the session user name, and its change-password and
 * message dialogs are confirmed. Application, PersistenceService and the active instance are
 * thread-bound, so each switch between the two applications clears or re-binds them before the
 * next call.
 */
package com.jalvolio.app;

import static com.jalvolio.app.VSMApplicationTest.find;
import static com.jalvolio.app.VSMApplicationTest.logIn;
import static com.jalvolio.app.VSMApplicationTest.start;
import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.newUser;
import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.reload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.mdm.ApplicationUser.UserType;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.dialog.ChangePasswordDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.servlet.RequestContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.ApplicationInstance;
import nextapp.echo2.app.Command;
import nextapp.echo2.app.PasswordField;
import nextapp.echo2.webcontainer.command.BrowserRedirectCommand;

import org.junit.After;
import org.junit.Test;

/**
 * A user with a temporary password logs in to VSM and is sent to the change-password page, which
 * the security application serves in the user's language (the installed default one); the user
 * changes the password there, confirms, is sent back to VSM and logs in with the new password.
 */
public class SecurityApplicationTest
{
    /**
     * Unbinds whatever the test left on the thread, so the next test starts its own application,
     * persistence service and request context.
     */
    @After
    public void clear()
    {
        // a request of its own
        Application.clearInstance();
        PersistenceService.clearInstance();
        RequestContext.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void temporaryPasswordIsChangedAndLeadsBackToTheApplication() throws Exception
    {
        // Re-reads the user created by the helper through the model lookup; the cast to the mdm
        // subclass is what exposes setType.
        ApplicationUser user = ApplicationUser.findByKey(newUser("Secret-123", null).getId());
        ((com.jalvolio.model.mdm.ApplicationUser) user).setType(UserType.Internal_User.name());
        // The returned string is the plain temporary password that the VSM login below types in.
        String temporary = user.resetPasswordForUser();
        user.commit();
        // The user is committed and the service closed before the application starts, so the login
        // reads the stored temporary password.
        PersistenceService.closeInstance();

        Application vsm = start(VSMApplication.class, new HashMap<String, String[]>(), null);
        logIn(vsm.getDefaultWindow(), user.getUsername(), temporary);
        // The temporary password does not log the user in; instead a browser redirect is queued.
        assertFalse(vsm.isLoggedIn());
        // The return path is URL-encoded in the query, so "/melnenix/vsm" appears as
        // "%2Fmelnenix%2Fvsm".
        assertEquals("/melnenix/security?target=passwordExpired&return=%2Fmelnenix%2Fvsm", lastRedirect(vsm));

        // The same target and return as in the redirect above, decoded, as the servlet would hand
        // them to the new application.
        Map<String, String[]> parameters = new HashMap<String, String[]>();
        parameters.put("target", new String[] {"passwordExpired"});
        parameters.put("return", new String[] {"/melnenix/vsm"});
        // a request of its own
        Application.clearInstance();
        PersistenceService.clearInstance();
        // The user name goes into the stubbed session's "USERNAME" attribute, which is how the
        // security application learns who is changing the password.
        Application security = start(SecurityApplication.class, parameters, user.getUsername());
        // Fields in tree order: current password, new password, confirmation.
        List<PasswordField> fields = find(security.getDefaultWindow(), PasswordField.class);
        fields.get(0).setText(temporary);
        fields.get(1).setText("Better-456");
        fields.get(2).setText("Better-456");
        find(security.getDefaultWindow(), ChangePasswordDialog.class).get(0).doOK();
        // The message dialog only exists after the change succeeded, so get(0) would fail if it
        // had been refused.
        find(security.getDefaultWindow(), MessageDialog.class).get(0).doOK();
        assertEquals("/melnenix/vsm", lastRedirect(security));
        assertFalse(reload(user).isTemporaryPassword());

        // Starting the security application re-bound the thread to it, so VSM's instance and
        // persistence service are bound again before its window is used.
        ApplicationInstance.setActive(vsm);
        Application.setInstance(vsm);
        PersistenceService.setInstance(vsm.getPersistenceService());
        logIn(vsm.getDefaultWindow(), user.getUsername(), "Better-456");
        assertTrue(vsm.isLoggedIn());
        vsm.dispose();
        security.dispose();
    }

    /**
     * Reads the URI of the last command queued for the client; it throws if that command is not a
     * BrowserRedirectCommand or if none was queued.
     */
    private static String lastRedirect(Application app)
    {
        Command[] commands = app.getUpdateManager().getServerUpdateManager().getCommands();
        return ((BrowserRedirectCommand) commands[commands.length - 1]).getUri();
    }
}
