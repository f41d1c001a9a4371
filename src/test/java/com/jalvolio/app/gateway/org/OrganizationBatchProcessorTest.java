/*
 * Tests the organization batch processor and the organization form. upload builds a CSV whose
 * header comes from the processor's own default columns. It then commits the insert-only flag on
 * the upload's definition, runs the processor, and rereads the upload from a new persistence
 * instance so its counts are the stored ones. error reads the stored messages of failed rows by
 * their position. The form tests check that saving refuses empty required fields, and that
 * confirming the deletion of a parent that has a child leaves the parent in place.
 */
package com.jalvolio.app.gateway.org;

import static com.jalvolio.app.VSMApplicationTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvolio.app.VSMApplicationTest;
import com.jalvolio.exception.ValidationException;

import com.jalvolio.app.admin.batchupload.BatchUploadForm;
import com.jalvolio.batch.generic.ObjectBasedBatchProcessorTest;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.tab.BaseTab;
import com.jalvolio.util.JDBCUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/**
 * Organization uploads through their forms: a row without the name the template marks "* " and a
 * row whose country code is no country's are refused, a good row is inserted; an insert-only
 * definition then skips the row of the organization that exists, which the upload's form lists.
 * The form refuses an empty code and name, and the deletion of an organization with a child.
 */
public class OrganizationBatchProcessorTest
{
    private static BatchUpload upload(String rows, boolean insertOnly) throws Exception
    {
        // Rows are written as code, name and country. The test therefore relies on the first two
        // default columns being code and name, followed by a literal Country column that the
        // processor matches by label.
        List<BatchUploadColumnDefinition> columns = new OrganizationBatchProcessor().getDefaultColumns();
        String header = columns.get(0).getColumnLabel() + "," + columns.get(1).getColumnLabel() + ",Country\n";
        BatchUpload upload = ObjectBasedBatchProcessorTest.newUpload(new OrganizationBatchProcessor(), "orgs.csv", (header + rows).getBytes(StandardCharsets.UTF_8));
        BatchUploadDefinition definition = (BatchUploadDefinition) upload.getUploadDefinition();
        // The flag is committed before processing, and the processor reads the upload afresh by
        // its id, so it sees the committed definition.
        definition.setInsertOnly(insertOnly);
        definition.commit();
        new OrganizationBatchProcessor().upload(BatchUpload.findByKey(upload.getId()));
        // Closing the instance makes the returned upload come from a new session, with the counts
        // the processor stored.
        PersistenceService.closeInstance();
        return BatchUpload.findByKey(upload.getId());
    }

    private static String error(BatchUpload upload, int row)
    {
        // Only rows in status create_error are selected, ordered by object id, so index 0 is the
        // first failing row of the file. getRow throws if fewer failing rows exist than the index
        // asks for.
        return (String) JDBCUtil.executeQuery("SELECT ERROR_MESSAGE FROM BATCH_UPLOAD_OBJECT WHERE BATCH_UPLOAD_ID = " + upload.getId()
            + " AND STATUS = 'create_error' ORDER BY BATCH_UPLOAD_OBJECT_ID").getRow(row).getValue(0);
    }

    @Test
    public void requiredNameAndCountryCodeThenInsertOnlySkips() throws Exception
    {
        ObjectBasedBatchProcessorTest.setUp();
        // The code is unique on every run; the second and third rows extend it with X and Y so
        // that all three are new.
        String code = "QO" + System.nanoTime();
        // The three rows are a good row, a row with an empty name and a row with country ZZ. They
        // give 1 insert and 2 errors, in that order.
        BatchUpload first = upload(code + ",Org One,US\n" + code + "X,,US\n" + code + "Y,Org Y,ZZ\n", false);
        assertEquals(Integer.valueOf(1), first.getInsertsCount());
        assertEquals(Integer.valueOf(2), first.getInsertErrorsCount());
        // The message itself is passed as the assertion text, so a failure shows what the
        // processor actually wrote.
        assertTrue(error(first, 0), error(first, 0).contains("Value is required"));
        assertTrue(error(first, 1), error(first, 1).contains("ZZ"));

        // The same code is sent again with a new name under insert-only. The row counts as skipped
        // and the stored name stays "Org One".
        BatchUpload second = upload(code + ",Org Renamed,US\n", true);
        assertEquals(Integer.valueOf(1), second.getSkippedCount());
        assertEquals("Org One", Organization.select().where(Organization.CODE.isEqualTo(code)).execute().get(0).getName());
        // the form's last tab lists the skipped row
        BatchUploadForm form = new BatchUploadForm();
        form.setObject(second);
        List<BaseTab> tabs = form.getTabs();
        // The last tab's label carries the skipped count, here 1.
        assertEquals("Rows Skipped (1)", tabs.get(tabs.size() - 1).getLabel().getTranslatedText());
    }

    /**
     * The organization form marks the code and name the metadata requires and refuses them empty.
     */
    @Test
    public void formRefusesEmptyCodeAndName() throws Exception
    {
        ObjectBasedBatchProcessorTest.setUp();
        OrganizationForm form = new OrganizationForm();
        // A new, empty organization in EDIT mode gives saveChanges blank code and name values to
        // refuse.
        form.setObject(Organization.DEFINITION.newInstance());
        form.setMode(FormMode.EDIT);
        assertTrue(form.getControl(Organization.CODE).isRequired() && form.getControl(Organization.NAME).isRequired());
        try
        {
            // saveChanges must throw ValidationException; reaching fail means the empty
            // organization was accepted.
            form.saveChanges();
            fail();
        }
        catch (ValidationException e)
        {
            // No organization without a code may have been stored by the refused save.
            assertTrue(Organization.select().where(Organization.CODE.isNull()).execute().isEmpty());
        }
    }

    @Test
    public void formRefusesDeletingParentOfChild() throws Exception
    {
        // The delete action opens its confirmation in the default window of a running, logged-in
        // application.
        ApplicationWithModules app = VSMApplicationTest.start();
        VSMApplicationTest.logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        Organization parent = Organization.DEFINITION.newInstance();
        parent.setCode("QP" + System.nanoTime());
        parent.setName("Parent");
        Organization child = Organization.DEFINITION.newInstance();
        child.setCode(parent.getCode() + "C");
        child.setName("Child");
        child.setParent(parent);
        // The parent is saved first, then the child is committed with it as its parent.
        PersistenceService.getInstance().saveOrUpdate(parent);
        child.commit();
        FormManager.getFormManager(Organization.DEFINITION).createForm(parent, false).getDeleteAction().doAction();
        // find returns every MessageDialog in the window; the last one is taken as the
        // confirmation just opened, and doOK answers it.
        List<MessageDialog> dialogs = find(app.getDefaultWindow(), MessageDialog.class);
        dialogs.get(dialogs.size() - 1).doOK();
        // After the confirmation, exactly one organization with the parent's code is still there.
        assertEquals(1, Organization.select().where(Organization.CODE.isEqualTo(parent.getCode())).execute().size());
        app.dispose();
    }
}
