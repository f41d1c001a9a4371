/*
 * Checks the password policy through ChangePasswordDialog, using the user, hashing provider and
 * reload helpers of DefaultAuthenticationProviderTest. The test opens an authenticated application
 * as a new user, then changes the password three times, reloading the user before each change and
 * each check so the stored hash is read fresh. collectTextFields walks the dialog's components
 * parent-first, which gives the order current, new, confirmed that changePassword relies on.
 */
package com.jalvolio.ui.dialog;

import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.newUser;
import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.provider;
import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.reload;
import static org.junit.Assert.assertEquals;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.PreviousPassword;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.UserId;
import com.jalvolio.ui.app.Application;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.text.TextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * A user changes the own password in the dialog: the policy refuses a short new password and a
 * password used before, and the change to a good one is saved with the old one kept as history.
 */
public class ChangePasswordDialogTest
{
    @After
    public void closeService()
    {
        PersistenceService.closeInstance();
    }

    @Test
    public void policyRefusesBadPasswordsAndAcceptsAGoodOne() throws Exception
    {
        ApplicationUser user = newUser("Secret-123", null);
        String oldHash = user.getPassword();
        Application app = Application.createAuthenticatedInstance(new UserId(user.getDefaultApplicationAccount().getId(), null, user.getId(),
                user.getUsername(), oldHash));
        try
        {
            // "Short-1" is refused, so the stored hash is still the original one.
            changePassword(reload(user), "Secret-123", "Short-1");
            assertEquals(oldHash, reload(user).getPassword());

            changePassword(reload(user), "Secret-123", "Better-456");
            assertEquals(provider().getHashedPassword("Better-456"), reload(user).getPassword());
            // The accepted change leaves one PreviousPassword row for the user name.
            assertEquals(1, PreviousPassword.DEFINITION.select().where(PreviousPassword.USERNAME.isEqualTo(user.getUsername())).execute().size());

            // "Secret-123" is now in the history, so going back to it is refused and the hash
            // stays that of "Better-456".
            changePassword(reload(user), "Better-456", "Secret-123");
            assertEquals(provider().getHashedPassword("Better-456"), reload(user).getPassword());
        }
        finally
        {
            // Disposed in finally so a failed assertion does not leave the application instance
            // behind.
            app.dispose();
        }
    }

    /*
     * Fills the current, new and confirmed password of the dialog and presses its button
     */
    private static void changePassword(ApplicationUser user, String currentPassword, String newPassword)
    {
        ChangePasswordDialog dialog = new ChangePasswordDialog(Message.CHANGE_PASSWORD, false);
        dialog.setUser(user);
        List<TextComponent> fields = new ArrayList<TextComponent>();
        collectTextFields(dialog, fields);
        // Indices follow collectTextFields' depth-first order; the new password is entered twice
        // so the confirmation matches.
        fields.get(0).setText(currentPassword);
        fields.get(1).setText(newPassword);
        fields.get(2).setText(newPassword);
        dialog.doOK();
    }

    /**
     * Package-visible so ForgetUserNamePasswordDialogTest can reuse it; it appends to the given
     * list rather than returning one.
     */
    static void collectTextFields(Component component, List<TextComponent> fields)
    {
        for (Component child : component.getComponents())
        {
            if (child instanceof TextComponent)
            {
                fields.add((TextComponent) child);
            }
            // Recurses into every child, text components included, so nested fields are found
            // after their parent's earlier siblings.
            collectTextFields(child, fields);
        }
    }
}
