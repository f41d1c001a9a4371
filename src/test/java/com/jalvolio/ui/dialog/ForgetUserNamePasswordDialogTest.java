/*
 * Tests the forgotten password reset end to end against a one-connection SMTP server that runs on
 * a loopback socket in a thread of the test. The LOTS.event.MAILHOST property is pointed at that
 * server's port, ForgetUserNamePasswordDialog is driven in the admin user's session, and the
 * captured message is parsed with JavaMail to read the new password, which must then authenticate.
 * Two failure cases, an admin with no e-mail address and a mail host port with nothing listening,
 * must leave the old password working and its stored hash unchanged.
 */
package com.jalvolio.ui.dialog;

import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.newUser;
import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.provider;
import static com.jalvolio.security.auth.DefaultAuthenticationProviderTest.reload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.security.UserId;
import com.jalvolio.ui.app.Application;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import nextapp.echo2.app.text.TextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * A user who forgot the password enters the user name: a new password is set and e-mailed, from
 * the admin user's address, through the SMTP server of the settings (here one the test runs); the
 * user logs in with it.
 */
public class ForgetUserNamePasswordDialogTest
{
    @After
    public void closeService()
    {
        PersistenceService.closeInstance();
    }

    @Test
    public void forgottenPasswordIsResetAndMailed() throws Exception
    {
        // Port 0 lets the system choose a free port, a backlog of 1 fits the single expected
        // connection, and binding to loopback keeps it local.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final StringBuilder data = new StringBuilder();
        Thread smtp = new Thread()
        {
            public void run()
            {
                receive(server, data);
            }
        };
        smtp.start();
        ApplicationUser user = newUser("Secret-123", "user@localhost");
        // Set before the request so the reset mail is sent to this server's port.
        new ApplicationProperties().setProperty("LOTS.event.MAILHOST", "localhost:" + server.getLocalPort());
        try
        {
            requestNewPassword(user, "admin@localhost");
        }
        finally
        {
            // Closing the server ends a pending accept if no mail ever came; receive then records
            // the exception in data instead of blocking.
            server.close();
        }
        // Waits up to ten seconds for the thread, so data is complete before it is parsed.
        smtp.join(10000);

        // data holds the lines sent after DATA, joined with CRLF and with dot-stuffing undone,
        // which is the raw message JavaMail parses.
        MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(data.toString().getBytes(StandardCharsets.UTF_8)));
        assertEquals("user@localhost", mail.getAllRecipients()[0].toString());
        String body = ((String) mail.getContent()).trim();
        String prefix = "Your password has been reset to ";
        assertTrue(body, body.startsWith(prefix));
        // Cuts off the prefix and the body's last character: for "Your password has been reset to
        // abc." the password read is "abc".
        String password = body.substring(prefix.length(), body.length() - 1);
        assertEquals(user.getId(), provider().authenticate(null, user.getUsername(), password).getId());
        // The reset password is stored as temporary.
        assertTrue(reload(user).isTemporaryPassword());
    }

    @Test
    public void refusedRequestKeepsPassword() throws Exception
    {
        // With no admin address the request is expected to fail.
        requestFailureKeepsPassword(null);
    }

    @Test
    public void unsentPasswordIsNotStored() throws Exception
    {
        // Closing the socket at once leaves a port with nothing listening, so the mail cannot be
        // delivered.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        new ApplicationProperties().setProperty("LOTS.event.MAILHOST", "localhost:" + closed.getLocalPort());
        requestFailureKeepsPassword("admin@localhost");
    }

    /*
     * Asks for a new password of a user while the admin user has an e-mail address or none; the
     * request fails, and the user logs in with the old password, which stays stored
     */
    private static void requestFailureKeepsPassword(String adminEmail) throws Exception
    {
        ApplicationUser user = newUser("Secret-123", "user@localhost");
        requestNewPassword(user, adminEmail);
        // The old password still authenticates and its hash is still the stored one, so a password
        // that was not sent was not saved.
        assertEquals(user.getId(), provider().authenticate(null, user.getUsername(), "Secret-123").getId());
        assertEquals(provider().getHashedPassword("Secret-123"), reload(user).getPassword());
    }

    /*
     * Asks for a new password of a user on the dialog, in the admin user's session, the admin user
     * having the e-mail address given or none
     */
    private static void requestNewPassword(ApplicationUser user, String adminEmail) throws Exception
    {
        ApplicationUser admin = AdminUser.getInstance().getUser();
        // The admin user's address, or null, is committed before the session starts so the dialog
        // reads it from the database.
        admin.getContact().setEmail(adminEmail);
        admin.commit();
        Application app = Application.createInstance(new UserId(null, null, admin.getId(), admin.getUsername(), null), false);
        try
        {
            ForgetUserNamePasswordDialog dialog = new ForgetUserNamePasswordDialog(MessageAdministration.FORGOT_PASSWORD, ForgetUserNamePasswordEnum.FORGET_PASSWORD);
            List<TextComponent> fields = new ArrayList<TextComponent>();
            ChangePasswordDialogTest.collectTextFields(dialog, fields);
            // The dialog's first text field takes the user name.
            fields.get(0).setText(user.getUsername());
            dialog.doOK();
        }
        finally
        {
            app.dispose();
        }
    }

    /*
     * Answers one SMTP conversation and keeps the message it carries
     */
    public static void receive(ServerSocket server, StringBuilder data)
    {
        try
        {
            Socket socket = server.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            // Sends the greeting first, as an SMTP client waits for a 220 before sending any
            // command.
            out.write("220 localhost\r\n");
            out.flush();
            boolean inData = false;
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
                // Any command not handled below gets 250, which is enough for the greeting, MAIL
                // and RCPT steps.
                String reply = "250 OK";
                if (inData && !line.equals("."))
                {
                    // A leading dot is removed, undoing dot-stuffing, so a body line ".x" is kept
                    // as "x".
                    data.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
                    continue;
                }
                // A lone "." ends the message and is answered 250 like a command.
                if (inData)
                {
                    inData = false;
                }
                else if (line.startsWith("DATA"))
                {
                    inData = true;
                    reply = "354 End with .";
                }
                else if (line.startsWith("QUIT"))
                {
                    reply = "221 Bye";
                }
                out.write(reply + "\r\n");
                out.flush();
                // Stops after answering QUIT, so the socket is closed without waiting for the
                // client to hang up.
                if (reply.startsWith("221"))
                {
                    break;
                }
            }
            socket.close();
        }
        catch (Exception e)
        {
            // A failure is kept in data, where it makes the later MIME parse or its assertions
            // fail visibly.
            data.append(e);
        }
    }
}
