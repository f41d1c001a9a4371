/*
 * Drives the application user form through one supplier contact: after starting and logging into
 * the application it commits a master supplier, then fills a new external contact's names, email
 * and supplier in edit mode and saves. It then changes the first name and saves only through the
 * Suite Applications tab, and rereads the contact to check the change was stored. The @After
 * method clears the application, the request context and the persistence instance, so the next
 * test starts with none of them set.
 */
package com.jalvolio.app.mdm.user;

import static com.jalvolio.app.VSMApplicationTest.logIn;
import static com.jalvolio.app.VSMApplicationTest.start;
import static org.junit.Assert.assertEquals;

import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.servlet.RequestContext;

import org.junit.After;
import org.junit.Test;

/**
 * V8: a contact of a supplier saved with its first and last names only is shown by them; a change
 * of its fields is kept when the Save of its Suite Applications tab is pressed.
 */
public class SupplierContactTest
{
    @After
    public void clear()
    {
        Application.clearInstance();
        RequestContext.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void contactIsNamedAndSavedFromItsApplicationsTab() throws Exception
    {
        ApplicationWithModules app = start();
        logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        Supplier supplier = Supplier.DEFINITION.newInstance();
        // nanoTime in the company name keeps each run's supplier distinct.
        supplier.setCompanyName("Ironbark Timber " + System.nanoTime());
        supplier.setDataSource(DataSource.getMaster());
        supplier.commit();

        // The form gets its supplier and the External_Contact type before the new user object and
        // edit mode are set.
        ApplicationUserForm form = new ApplicationUserForm();
        form.setSupplier(supplier);
        form.setUserType(ApplicationUser.UserType.External_Contact);
        form.setObject(ApplicationUser.DEFINITION.newInstance());
        form.setMode(FormMode.EDIT);
        // Only first name, last name and email are filled; no display name is entered, so the
        // expected display name is built from the two names.
        form.getControl(ApplicationUser.contact().firstName()).setValue("Mara");
        form.getControl(ApplicationUser.contact().lastName()).setValue("Quint");
        form.getControl(ApplicationUser.contact().email()).setValue("mara.quint@ironbark.test");
        form.getControl(ApplicationUser.SUPPLIER).setValue(supplier);
        form.saveChanges();
        ApplicationUser contact = (ApplicationUser) form.getObject();
        // First and last name joined by one space.
        assertEquals("Mara Quint", contact.getDisplayName());

        form.setMode(FormMode.EDIT);
        form.getControl(ApplicationUser.contact().firstName()).setValue("Marianne");
        // Only the related tab's save is called, not the form's, so the test shows that this save
        // also keeps the pending first-name change.
        form.getRelatedTab(SuiteApplicationsTab.class).saveChanges();
        // Cleared so that findByKey reads the contact back from the database rather than returning
        // the cached object the form changed.
        PersistenceService.clearThreadLocalCache();
        assertEquals("Marianne", ((ApplicationUser) ApplicationUser.findByKey(contact.getId())).getContact().getFirstName());
        app.dispose();
    }
}
