/*
 * Tests supplier mastering, publishing and status actions in the running application after a login
 * through its window, saving through forms. The mastering tests create an active "Create Master
 * Supplier" rule for ESP, save a supplier through its form, and delete the rule. They then check
 * the master, its ECM copy and, in the first test, the DTO delivered to a local transmitter. Other
 * tests discontinue and reactivate a supplier from its form, create one as a data steward from the
 * suppliers table, and expect the apply-rules query to fail with its SQL cause.
 */
package com.jalvolio.app.mdm.supplier;

import static com.jalvolio.app.VSMApplicationTest.find;
import static com.jalvolio.app.VSMApplicationTest.logIn;
import static com.jalvolio.app.VSMApplicationTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.app.mdm.supplier.action.ActivateSupplierAction;
import com.jalvolio.app.mdm.supplier.action.DiscontinueSupplierAction;
import com.jalvolio.app.module.VirtualSupplierMasterModule;
import com.jalvolio.app.security.role.DataStewardRole;
import com.jalvolio.exception.RMException;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.DataSourceRule;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.TrustedAttributeRule;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.search.IndexBuilder;
import com.jalvolio.security.auth.DefaultAuthenticationProviderTest;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.ui.table.BaseTable;
import com.melnenix.sync.server.LocalMessageTransmitter;
import com.melnenix.sync.server.SyncServerManager;
import com.melnenix.vsm.sync.dto.SupplierOrganizationDTO;

import java.nio.file.Files;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * V4, V5, V3 and V2: a supplier saved in Sourcing under an active "Create Master Supplier" rule
 * gets a master, is linked to it, and the master is copied to the other subscribing data sources
 * and sent to their subscribers and found by the closest-match search; a master's change reaches
 * its copies. A supplier is discontinued and activated again from its form.
 */
public class SupplierMasteringTest
{
    /**
     * Resets the static application, request context and persistence service so each test starts
     * fresh.
     */
    @After
    public void clear()
    {
        Application.clearInstance();
        RequestContext.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void supplierSavedInSourcingIsMasteredAndPublished() throws Exception
    {
        // Each index-using test gets its own empty index directory, set before the application
        // starts.
        System.setProperty(IndexBuilder.INDEX_DIRECTORY_PROPERTY, Files.createTempDirectory("index").toString());
        ApplicationWithModules app = start();
        logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        DataSource esp = DataSource.findByName("ESP");
        // The rule must be active while the supplier is saved; it is deleted afterwards so later
        // saves are not mastered by it.
        DataSourceRule rule = createMasterRule(esp);
        final LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
        // The sync helper is created before a transmitter is added to the started sync server. The
        // nanoTime suffix keeps the transmitter id unique, and each DTO it receives goes into the
        // queue.
        VSMDataSyncHelper.getInstance();
        SyncServerManager.getStarted().addTransmitter(new LocalMessageTransmitter("test-ecm-" + System.nanoTime(), "ECM", (dto, action) -> received.add(dto)));

        // A nanoTime suffix keeps the company name unique, so suppliers and copies from earlier
        // runs cannot match.
        String name = "Quillfeather Paper Mills " + System.nanoTime();
        Supplier supplier = Supplier.DEFINITION.newInstance();
        supplier.setDataSource(esp);
        BaseForm form = save(supplier, Supplier.COMPANY_NAME, name);
        PersistenceService.disconnectInstance();
        rule.delete(true);
        rule.commit();
        PersistenceService.clearThreadLocalCache();
        // Reloading by id after the cache clear checks the stored master link and linking status,
        // not the form's object.
        supplier = Supplier.findByKey(((Supplier) form.getObject()).getId());
        Supplier master = supplier.getMasterRecord();
        assertTrue(master.isMaster());
        // The master and its linked supplier share one VSM id, which is also how the ECM copy is
        // found.
        assertEquals(master.getVsmId(), supplier.getVsmId());
        assertEquals("Mastered", supplier.getLinkingStatus());
        Supplier copy = Supplier.select().where(Supplier.VSM_ID.isEqualTo(master.getVsmId()).and(Supplier.DATA_SOURCE.isEqualTo(DataSource.findByName("ECM")))).execute().get(0);
        assertEquals(name, copy.getCompanyName());
        // poll returns null after ten seconds with no message, which fails the instanceof check.
        Object dto = received.poll(10, TimeUnit.SECONDS);
        assertTrue(dto instanceof SupplierOrganizationDTO);
        // The closest-match search within the master data source must include the master itself.
        List<Supplier> matches = ClosestSupplierSearchManager.getInstance().search(supplier, DataSource.getMaster().getId());
        assertTrue(matches.contains(master));

        // The master is changed through its own form; its copy is reloaded after the cache clear
        // to show the change reached it.
        save(master, Supplier.WEBSITE, "www.quillfeather.test");
        PersistenceService.clearThreadLocalCache();
        assertEquals("www.quillfeather.test", Supplier.findByKey(copy.getId()).getWebsite());
        app.dispose();
    }

    @Test
    public void trustedAttributeChangeOfAMasterReachesItsCopies() throws Exception
    {
        System.setProperty(IndexBuilder.INDEX_DIRECTORY_PROPERTY, Files.createTempDirectory("index").toString());
        ApplicationWithModules app = start();
        logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        DataSource esp = DataSource.findByName("ESP");
        DataSourceRule rule = createMasterRule(esp);
        Supplier supplier = Supplier.DEFINITION.newInstance();
        supplier.setDataSource(esp);
        supplier = (Supplier) save(supplier, Supplier.COMPANY_NAME, "Hollowmere Glassworks " + System.nanoTime()).getObject();
        rule.delete(true);
        rule.commit();
        // Marks the website as trusted for supplier records whose data source expression is the
        // ESP id as text.
        TrustedAttributeRule trusted = TrustedAttributeRule.DEFINITION.newInstance();
        trusted.setBusinessObjectType(Supplier.DEFINITION.getName().toString());
        trusted.setDataSourceExpression(String.valueOf(esp.getId()));
        trusted.setTrustedAttribute(Supplier.WEBSITE.getName());
        trusted.commit();

        // Each save starts from a freshly loaded supplier. The legal name must stay on the
        // supplier, and the trusted website must reach both the ECM copy and the master.
        save(Supplier.findByKey(supplier.getId()), Supplier.LEGAL_NAME, "Hollowmere Glass Ltd");
        save(Supplier.findByKey(supplier.getId()), Supplier.WEBSITE, "www.hollowmere.test");
        // The trusted rule is deleted before the checks so it cannot affect later tests.
        trusted.delete(true);
        trusted.commit();
        PersistenceService.clearThreadLocalCache();
        supplier = Supplier.findByKey(supplier.getId());
        assertEquals("Hollowmere Glass Ltd", supplier.getLegalName());
        Supplier copy = Supplier.select().where(Supplier.VSM_ID.isEqualTo(supplier.getVsmId()).and(Supplier.DATA_SOURCE.isEqualTo(DataSource.findByName("ECM")))).execute().get(0);
        assertEquals("www.hollowmere.test", copy.getWebsite());
        assertEquals("www.hollowmere.test", supplier.getMasterRecord().getWebsite());
        app.dispose();
    }

    @Test
    public void supplierIsDiscontinuedAndActivatedAgain() throws Exception
    {
        ApplicationWithModules app = start();
        logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        Supplier supplier = Supplier.DEFINITION.newInstance();
        supplier.setCompanyName("Tessellate Tiles " + System.nanoTime());
        supplier.setDataSource(DataSource.findByName("SLM"));
        supplier.commit();

        // While the supplier is active, its form must hide Activate.
        BaseForm form = app.drillTo(supplier, false).getForm();
        assertFalse(form.getDataAction(ActivateSupplierAction.class).isVisible());
        confirm(app, form.getDataAction(DiscontinueSupplierAction.class));
        PersistenceService.clearThreadLocalCache();
        assertTrue(Supplier.findByKey(supplier.getId()).isDiscontinued());

        // A new form on the reloaded, discontinued supplier must hide Discontinue and offer
        // Activate.
        form = app.drillTo(Supplier.findByKey(supplier.getId()), true).getForm();
        assertFalse(form.getDataAction(DiscontinueSupplierAction.class).isVisible());
        confirm(app, form.getDataAction(ActivateSupplierAction.class));
        PersistenceService.clearThreadLocalCache();
        assertTrue(Supplier.findByKey(supplier.getId()).isActive());
        app.dispose();
    }

    /**
     * V1: a data steward presses New in the suppliers table, types a company name, leaves the data
     * source at "Manually Entered" and saves; after the closest-match check the supplier is saved
     * with no data source.
     */
    @Test
    public void dataStewardCreatesSupplierFromTheSuppliersTable() throws Exception
    {
        System.setProperty(IndexBuilder.INDEX_DIRECTORY_PROPERTY, Files.createTempDirectory("index").toString());
        // The steward has only the data steward role and is committed before start, so the modules
        // offered at login are those that role allows.
        ApplicationUser steward = DefaultAuthenticationProviderTest.newUser("Steward-123", null);
        steward.setRoles(DataStewardRole.NAME);
        steward.commit();
        ApplicationWithModules app = start();
        logIn(app.getDefaultWindow(), steward.getUsername(), "Steward-123");
        BaseTable suppliers = null;
        // The suppliers table comes from the SupplierSubModule of the VirtualSupplierMasterModule;
        // if either is missing, suppliers stays null and doInsert throws.
        for (Module module : app.getAllowedModules())
        {
            if (module instanceof VirtualSupplierMasterModule)
            {
                for (SubModule subModule : ((VirtualSupplierMasterModule) module).getSubModules())
                {
                    if (subModule instanceof SupplierSubModule)
                    {
                        suppliers = ((SupplierSubModule) subModule).getTable();
                    }
                }
            }
        }
        String name = "Marram Rope Works " + System.nanoTime();
        // Only the company name is typed, leaving the data source control at its default, which
        // must save as no data source.
        BaseForm form = suppliers.doInsert();
        form.getControl(Supplier.COMPANY_NAME).setValue(name);
        form.saveChanges();
        PersistenceService.clearThreadLocalCache();
        // The unique name finds exactly this supplier among earlier runs' records.
        Supplier saved = Supplier.select().where(Supplier.COMPANY_NAME.isEqualTo(name)).execute().get(0);
        assertNull(saved.getDataSource());
        app.dispose();
    }

    /**
     * Returns a new active "Create Master Supplier" rule of a data source, which the caller
     * deletes.
     */
    public static DataSourceRule createMasterRule(DataSource dataSource) throws Exception
    {
        DataSourceRule rule = DataSourceRule.DEFINITION.newInstance();
        rule.setName("Create Master Supplier");
        rule.setBusinessObjectClassName(Supplier.DEFINITION.getClassName());
        rule.setDataSource(dataSource);
        rule.setType("CREATE_MASTER_SUPPLIER");
        rule.setStatus(DataSourceRule.STATUS_ACTIVE);
        // Committed before return so the rule is already active when the caller saves a supplier
        // under it.
        rule.commit();
        return rule;
    }

    @Test
    public void applyRulesQueryThatFailsReachesTheActionAsItsError() throws Exception
    {
        // No login is needed, since the manager is called directly.
        start();
        try
        {
            // the CONNECT BY query of "Apply Rules..." that MariaDB refuses
            SupplierManager.getInstance().writeUnprocessedDataToDataSourceProcessDataQueue(DataSource.findByName("ESP"));
            fail("the query ran");
        }
        catch (RMException e)
        {
            // The database error must arrive as the cause of the RMException, not be lost or
            // replaced.
            assertTrue(e.getCause() instanceof SQLException);
        }
    }

    /* Saves a supplier through its form, with a value typed in one of its controls */
    private static BaseForm save(Supplier supplier, com.jalvolio.metadata.Attribute attribute, String value) throws Exception
    {
        BaseForm form = Supplier.DEFINITION.createForm(supplier);
        // The form is put in EDIT mode before the value is set and saved; the returned form gives
        // access to the saved object.
        form.setMode(FormMode.EDIT);
        form.getControl(attribute).setValue(value);
        form.saveChanges();
        return form;
    }

    /* Presses an action shown on a form and answers Yes to what it asks */
    private static void confirm(ApplicationWithModules app, com.jalvolio.ui.action.DataAction action)
    {
        assertTrue(action.isVisible());
        action.doAction();
        // The last MessageDialog found is taken as the action's question and answered with OK;
        // assertNotNull fails plainly when none was shown.
        List<MessageDialog> dialogs = find(app.getDefaultWindow(), MessageDialog.class);
        assertNotNull(dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1));
        dialogs.get(dialogs.size() - 1).doOK();
    }
}
