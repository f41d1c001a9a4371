package com.jalvolio.app.mdm.request;

import static org.junit.Assert.assertEquals;

import com.jalvolio.model.mdm.Request;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;

import java.util.ArrayList;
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
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        BaseForm form = FormManager.getFormManager(Request.DEFINITION).createForm(Request.DEFINITION.newInstance(), false);
        form.setMode(FormMode.EDIT);
        form.getControl(Request.STATUS).setValue("Incomplete");
        form.getControl(Request.DESCRIPTION).setValue("Twenty laptops");
        form.saveChanges();

        List<BaseDialog> dialogs = new ArrayList<BaseDialog>();
        for (Component child : app.getDefaultWindow().getContent().getComponents())
        {
            if (child instanceof BaseDialog)
            {
                dialogs.add((BaseDialog) child);
            }
        }
        assertEquals(1, dialogs.size());
        dialogs.get(0).doOK();
        PersistenceService.clearThreadLocalCache();
        assertEquals("Submitted", Request.DEFINITION.findByKey(form.getObject().getPrimaryKey()).getValue(Request.STATUS));
        app.dispose();
    }
}
