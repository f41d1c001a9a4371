/*
 * Drives the request form against an initialized database as the admin user, inside an
 * authenticated application. One test saves a new Incomplete request through the form, answers the
 * single dialog this opens, and reads the stored status back. The other binds the form to a
 * request that has a last comment, then rebinds it to one that has none.
 */
package com.jalvolio.app.mdm.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.security.auth.DefaultAuthenticationProviderTest;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nextapp.echo2.app.Component;

import org.junit.After;
import org.junit.Test;

/**
 * P11: saving a new incomplete request asks one question, submit or save as draft, and Submit
 * submits it.
 */
public class RequestFormTest
{
    /**
     * Resets the static application and persistence service so each test gets fresh instances.
     */
    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void newRequestAsksOnlyToSubmitAndIsSubmitted() throws Exception
    {
        SystemInitializer.initializeDatabase();
        // The form's dialogs appear in this application's default window, which is searched below.
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        BaseForm form = FormManager.getFormManager(Request.DEFINITION).createForm(Request.DEFINITION.newInstance(), false);
        form.setMode(FormMode.EDIT);
        form.getControl(Request.STATUS).setValue("Incomplete");
        form.getControl(Request.DESCRIPTION).setValue("Twenty laptops");
        // Saving with status Incomplete opens the question dialog rather than only saving.
        form.saveChanges();

        List<BaseDialog> dialogs = new ArrayList<BaseDialog>();
        // Only direct children of the window content are searched, so a dialog nested deeper would
        // not be counted.
        for (Component child : app.getDefaultWindow().getContent().getComponents())
        {
            if (child instanceof BaseDialog)
            {
                dialogs.add((BaseDialog) child);
            }
        }
        assertEquals(1, dialogs.size());
        // Confirming the only dialog must leave the stored status as Submitted.
        dialogs.get(0).doOK();
        // Clearing the cache makes findByKey reload from the database, so the stored status is
        // checked rather than the form's object.
        PersistenceService.clearThreadLocalCache();
        assertEquals("Submitted", Request.DEFINITION.findByKey(form.getObject().getPrimaryKey()).getValue(Request.STATUS));
        app.dispose();
    }

    /**
     * A form that showed a request's last comment shows none for a request without one.
     */
    @Test
    public void lastCommentOfAnotherRequestIsNotShown() throws Exception
    {
        SystemInitializer.initializeDatabase();
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        FieldTracking comment = FieldTracking.DEFINITION.newInstance();
        comment.setDescription("Call the vendor back");
        comment.setCreationDate(new Date());
        comment.setCreatedBy(DefaultAuthenticationProviderTest.newUser("Secret-123", null));
        Request commented = Request.DEFINITION.newInstance();
        commented.setLastComment(comment);
        BaseForm form = FormManager.getFormManager(Request.DEFINITION).createForm(commented, false);
        FormControl lastComment = null;
        // The control is found by its label matching the last-comment attribute's form label; if
        // none matches, lastComment stays null and the check below fails.
        for (FormControl control : form.getControls())
        {
            Message label = control.getLabel();
            if (label != null && label.equals(Request.LAST_COMMENT.getFormLabel()))
            {
                lastComment = control;
            }
        }
        // Only the end of the shown text is checked, as the part before the colon isn't fixed by
        // this test.
        assertTrue(String.valueOf(lastComment.getValue()).endsWith(": Call the vendor back"));

        // Rebinding the same form must clear the control, not keep the previous request's comment.
        form.setObject(Request.DEFINITION.newInstance());
        assertNull(lastComment.getValue());
        app.dispose();
    }
}
