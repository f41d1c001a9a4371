/*
 * Tests search-index administration with the search server's URL pointing at a port that was free
 * and then closed, so every call to it fails unless a test starts startSearchServer's listener on
 * that port. Each test creates an authenticated application, loads the index rows with
 * initSearchIndexes, switches index status, causes a save, build or upload, and then checks inbox
 * items, job state, files or captured request bodies before disposing the application. setStatus
 * commits the status and reloads the indexes so the new status takes effect, and tests set it back
 * to disabled when done. clear resets the per-thread application, request context and persistence
 * service after each test.
 */
package com.ibm.melnenix.ssm.indexserver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.ibm.emptoris.ssm.service.v10.supplier.SupplierService;
import com.ibm.emptoris.ssm.service.v10.type.StreetAddress;
import com.ibm.emptoris.ssm.service.v10.type.key.SupplierKey;
import com.ibm.melnenix.ssm.indexserver.ui.action.EnableSearchIndexAction;
import com.jalvolio.app.GatewayApplication;
import com.jalvolio.app.VSMApplicationTest;
import com.jalvolio.app.admin.property.PropertyForm;
import com.jalvolio.app.mdm.search.SupplierIndexBuilder;
import com.jalvolio.app.mdm.supplier.batch.SupplierBatchProcessor;
import com.jalvolio.app.mdm.user.HrBatchProcessor;
import com.jalvolio.batch.generic.ObjectBasedBatchProcessorTest;
import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.config.PropertyManager;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.job.Job;
import com.jalvolio.job.JobStatus;
import com.jalvolio.job.JobThread;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.search.IndexBuilder;
import com.jalvolio.search.SearchIndex;
import com.jalvolio.security.AdminUser;
import com.jalvolio.security.GatewayAdminUser;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.misc.Hyperlink;
import com.jalvolio.ui.servlet.RequestContext;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * A12 and W11 without a search server (the one set is a port where none listens): a build that
 * fails leaves its index Disabled on the Search Indexes screen, tells the user who enabled it, and
 * Enable builds it again; a user indexed on saving is told the failure in the inbox; saving the
 * common name mappings and the stop words writes the search server's synonyms and stop words. A
 * result of the search pane (over the local index here) opens its object.
 */
public class SearchIndexAdministrationTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        // Port 0 makes the system pick a free port. Closing the socket at the end of the try
        // leaves nothing listening there, and startSearchServer later binds the same port.
        try (ServerSocket socket = new ServerSocket(0))
        {
            System.setProperty("ssm.indexserver.url", "http://localhost:" + socket.getLocalPort() + "/solr");
        }
        // A fresh temporary directory, so synonyms.txt and stopwords.txt read in the last test can
        // only come from its own save.
        System.setProperty("ssm.indexserver.confDir", Files.createTempDirectory("solrconf").toString());
        SystemInitializer.initializeDatabase();
    }

    @After
    public void clear()
    {
        // Clearing these instances lets the next test's createAuthenticatedInstance start from
        // none.
        Application.clearInstance();
        RequestContext.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void failedBuildShowsDisabledTellsTheUserAndRunsAgain() throws Exception
    {
        Application app = GatewayApplication.createAuthenticatedInstance(GatewayAdminUser.getInstance());
        EnterpriseSolrSearchServer.initSearchIndexes();
        SearchIndexTable table = new SearchIndexTable();
        // Enabling schedules a build Job stored on the index, and the index shows "indexing" until
        // that job ends.
        SearchIndex region = enableRegion(table);
        Job first = (Job) region.getValue(SearchIndex.JOB);
        assertEquals("indexing", region.getStatus());

        // Runs the build synchronously on this thread as the admin user. The test's application
        // and persistence service are then made current again, so the table query and inbox select
        // below use them.
        new JobThread(AdminUser.getInstance().getUserId(), first.getId()).run();
        Application.setInstance(app);
        PersistenceService.setInstance(app.getPersistenceService());
        assertEquals("disabled", findRegion(table).getStatus());
        // The notice's OBJECT_ID is the job id as text, and it is addressed to the user who
        // enabled the index.
        List<InboxItem> notices = InboxItem.select().where(InboxItem.OBJECT_ID.isEqualTo(String.valueOf(first.getId()))
                .and(InboxItem.TO.isEqualTo(app.getApplicationUser()))).execute();
        assertEquals("error", notices.get(0).getValue(InboxItem.TYPE));

        Job second = (Job) enableRegion(table).getValue(SearchIndex.JOB);
        // Enabling again after the failure creates a new job, which stays scheduled because
        // nothing runs it here.
        assertNotEquals(first.getId(), second.getId());
        assertEquals(JobStatus.SCHEDULED.getCode(), second.getValue(Job.STATUS));
        app.dispose();
    }

    private static SearchIndex enableRegion(SearchIndexTable table)
    {
        // The enable action works on the selected row, so the region row is selected first and
        // looked up again afterwards to read its new state.
        findRegion(table);
        table.getDataAction(EnableSearchIndexAction.class).actionPerformed(null);
        return findRegion(table);
    }

    /*
     * Lists the indexes and selects the region index's row
     */
    private static SearchIndex findRegion(SearchIndexTable table)
    {
        // Re-running the default query reloads the rows, so the status read comes from what is
        // committed. With no row whose entity type is region, the test fails with an
        // AssertionError.
        table.executeDefaultQuery();
        for (int row = 0; row < table.getRowCount(); row++)
        {
            if ("region".equals(((SearchIndex) table.getObject(row)).getEntityType()))
            {
                table.getInternalTable().getSelectionModel().setSelectedIndex(row, true);
                return (SearchIndex) table.getObject(row);
            }
        }
        throw new AssertionError("no region index");
    }

    @Test
    public void failedSaveTimeIndexingReachesTheInbox() throws Exception
    {
        Application app = GatewayApplication.createAuthenticatedInstance(GatewayAdminUser.getInstance());
        EnterpriseSolrSearchServer.initSearchIndexes();
        // The user index is enabled only for the single addOrUpdateDocument call, and
        // initSearchIndexes is run after each commit so the change takes effect.
        SearchIndex users = SearchIndex.select().where(SearchIndex.ENTITY_TYPE.isEqualTo("user")).execute().get(0);
        users.setStatus("enabled");
        users.commit();
        EnterpriseSolrSearchServer.initSearchIndexes();
        EnterpriseSolrSearchServer.getInstance().addOrUpdateDocument(app.getApplicationUser());
        users.setStatus("disabled");
        users.commit();
        // The subject is built from the user's business object name and display text joined by " -
        // ", the same form as in the upload test.
        String subject = MessageVSM.SEARCH_INDEX_ERROR_NOTIFICATION_SUBJECT.args(app.getApplicationUser().getBusinessObjectName() + " - "
                + app.getApplicationUser().toDisplay()).getTranslatedText();
        List<InboxItem> notices = InboxItem.select().where(InboxItem.SUBJECT.isEqualTo(subject)
                .and(InboxItem.TO.isEqualTo(app.getApplicationUser()))).execute();
        // The stored body of the failure notice must be exactly 3999 characters long.
        assertEquals(3999, notices.get(0).getBody().length());
        app.dispose();
    }

    @Test
    public void usersAndSuppliersSavedByUploadsAreIndexed() throws Exception
    {
        // an upload's job works in the framework's application without a browser
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        EnterpriseSolrSearchServer.initSearchIndexes();
        // Both the user and supplier indexes are enabled, so each object saved by the uploads is
        // sent to the search server.
        List<SearchIndex> indexes = SearchIndex.select().where(SearchIndex.ENTITY_TYPE.isContainedIn(List.of("user", "supplier"))).execute();
        setStatus(indexes, "enabled");
        // nanoTime makes the username and organization code unique per run. The organization
        // exists before the upload so the row's Organization column can find it.
        String name = "hr" + System.nanoTime();
        Organization org = Organization.DEFINITION.newInstance();
        org.setCode(name);
        org.setName("HR " + name);
        org.commit();
        String csv = "Username,* Type,* First Name,* Last Name,* Display Name,* Email Address,Organization\n" + name
            + ",Internal_User,Ann,Collinsworth,Ann Collinsworth " + name + ",ann@example.com," + name + "\n";
        BatchUpload upload = ObjectBasedBatchProcessorTest.newUpload(new HrBatchProcessor(), "users.csv", csv.getBytes(StandardCharsets.UTF_8));
        new HrBatchProcessor().upload(BatchUpload.findByKey(upload.getId()));
        // The supplier upload's definition is given the ESP data source and committed before the
        // upload runs.
        upload = ObjectBasedBatchProcessorTest.newUpload(new SupplierBatchProcessor(), "suppliers.csv", ("Company Name\n" + name + " Tannery\n").getBytes(StandardCharsets.UTF_8));
        BatchUploadDefinition definition = (BatchUploadDefinition) BatchUpload.findByKey(upload.getId()).getUploadDefinition();
        definition.setDataSource(DataSource.findByName("ESP"));
        definition.commit();
        new SupplierBatchProcessor().upload(BatchUpload.findByKey(upload.getId()));
        setStatus(indexes, "disabled");
        // the search server is away: the indexing of the saved user and supplier is told
        for (String display : new String[] { "Application User - Ann Collinsworth " + name, "Supplier - " + name + " Tannery" })
        {
            String subject = MessageVSM.SEARCH_INDEX_ERROR_NOTIFICATION_SUBJECT.args(display).getTranslatedText();
            // Exactly one notice per saved object, found by the subject that names it.
            assertEquals(display, 1, InboxItem.select().where(InboxItem.SUBJECT.isEqualTo(subject)).execute().size());
        }
        app.dispose();
    }

    @Test
    public void userOfAnUploadRowWithApplicationColumnsIsIndexedAsCommitted() throws Exception
    {
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        EnterpriseSolrSearchServer.initSearchIndexes();
        List<SearchIndex> indexes = SearchIndex.select().where(SearchIndex.ENTITY_TYPE.isEqualTo("user")).execute();
        setStatus(indexes, "enabled");
        String name = "hr" + System.nanoTime();
        Organization org = Organization.DEFINITION.newInstance();
        org.setCode(name);
        org.setName("HR " + name);
        org.commit();
        // The Application.PGM.Enabled column set to Y adds application data to the same row as the
        // user.
        String csv = "Username,* Type,* First Name,* Last Name,* Display Name,* Email Address,Organization,Application.PGM.Enabled\n" + name
            + ",Internal_User,Ann,Collinsworth,Ann Collinsworth " + name + "," + name + "@example.com," + name + ",Y\n";
        BatchUpload upload = ObjectBasedBatchProcessorTest.newUpload(new HrBatchProcessor(), "users.csv", csv.getBytes(StandardCharsets.UTF_8));
        StringBuffer sent = new StringBuffer();
        // The listener runs only while the upload runs, so the captured bodies hold what that
        // upload's indexing sent.
        HttpServer solr = startSearchServer(sent);
        new HrBatchProcessor().upload(BatchUpload.findByKey(upload.getId()));
        solr.stop(0);
        setStatus(indexes, "disabled");
        // the user's document holds what the row committed (the title alone is there without the row)
        assertTrue(sent.toString(), sent.toString().contains(name + "@example.com"));
        app.dispose();
    }

    @Test
    public void supplierSavedByTheSupplierServiceIsIndexed() throws Exception
    {
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        EnterpriseSolrSearchServer.initSearchIndexes();
        List<SearchIndex> indexes = SearchIndex.select().where(SearchIndex.ENTITY_TYPE.isEqualTo("supplier")).execute();
        setStatus(indexes, "enabled");
        String city = "Ashby" + System.nanoTime();
        // The supplier is saved before the listener starts, so only the address update's indexing
        // is captured.
        Supplier supplier = Supplier.DEFINITION.newInstance();
        supplier.setCompanyName(city + " Mills");
        supplier.setDataSource(DataSource.getMaster());
        supplier.commit();
        SupplierKey key = new SupplierKey();
        key.setInternalId(supplier.getId());
        StreetAddress address = new StreetAddress();
        address.setDataSourceAppId(city);
        address.setStreet1("1 Main St");
        address.setCity(city);
        address.setCountryCode("US");
        address.setPrimary(true);
        StringBuffer sent = new StringBuffer();
        HttpServer solr = startSearchServer(sent);
        new SupplierService().updateAddresses(key, Collections.singletonList(address), false);
        solr.stop(0);
        setStatus(indexes, "disabled");
        // The captured body is expected to hold the city in lower case.
        assertTrue(sent.toString(), sent.toString().contains(city.toLowerCase()));
        app.dispose();
    }

    /*
     * A search server at the set address that keeps the documents sent to it and answers each with an error
     */
    private static HttpServer startSearchServer(StringBuffer sent) throws Exception
    {
        // Binds the port taken from the ssm.indexserver.url property. A backlog of 0 leaves the
        // queue size to the system.
        HttpServer solr = HttpServer.create(new InetSocketAddress(URI.create(System.getProperty("ssm.indexserver.url")).getPort()), 0);
        solr.createContext("/", exchange -> {
            // The handler runs on the server's own thread, so the shared StringBuffer is appended
            // from there and read later by the test.
            sent.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Status 500 with length -1 sends no body, so every indexing call is reported as
            // failed while its body is still captured.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        solr.start();
        return solr;
    }

    private static void setStatus(List<SearchIndex> indexes, String status) throws Exception
    {
        // Commits each index, then reloads all indexes once so the server uses the new statuses.
        for (SearchIndex index : indexes)
        {
            index.setStatus(status);
            index.commit();
        }
        EnterpriseSolrSearchServer.initSearchIndexes();
    }

    @Test
    public void localSearchResultOpensItsObject() throws Exception
    {
        // Points the local index at an empty temporary directory, so only this test's build is
        // searched.
        System.setProperty(IndexBuilder.INDEX_DIRECTORY_PROPERTY, Files.createTempDirectory("index").toString());
        ApplicationWithModules app = VSMApplicationTest.start();
        VSMApplicationTest.logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        // A base-36 nanoTime suffix makes the word unique, so the first result link found is this
        // supplier.
        String word = "wexford" + Long.toString(System.nanoTime(), 36);
        Supplier supplier = Supplier.DEFINITION.newInstance();
        supplier.setCompanyName(word + " Lantern Works");
        supplier.setDataSource(DataSource.getMaster());
        supplier.commit();
        // Builds the local supplier index after the commit so that the search pane can find the
        // new supplier.
        new SupplierIndexBuilder().buildIndex(null, true);

        // Clicking the first result link should open a FormDialog in the default window whose
        // object has the supplier's primary key.
        VSMApplicationTest.find(new EnterpriseSearchPane(word), Hyperlink.class).get(0).doAction();
        List<FormDialog> dialogs = VSMApplicationTest.find(app.getDefaultWindow(), FormDialog.class);
        assertEquals(supplier.getId(), dialogs.get(0).getForm().getObject().getPrimaryKey());
        app.dispose();
    }

    @Test
    public void savedSynonymsAndStopWordsAreWrittenForTheSearchServer() throws Exception
    {
        Application app = GatewayApplication.createAuthenticatedInstance(GatewayAdminUser.getInstance());
        List<PropertyDefinition> settings = new ArrayList<PropertyDefinition>();
        // The outer loop fixes the order, mappings then stop words, so control 0 and control 1
        // match these settings.
        for (String name : new String[] { "LOTS.mdm.COMMON_NAME_MAPPINGS", "LOTS.mdm.SEARCH_STOP_WORDS" })
        {
            for (PropertyDefinition setting : PropertyManager.getInstance().getProperties())
            {
                if (setting.getName().equals(name))
                {
                    settings.add(setting);
                }
            }
        }
        PropertyForm form = new PropertyForm(MessageVSM.VIRTUAL_SUPPLIER_MASTER, settings);
        form.getControls().get(0).setValue("Shipping=freight, Cargo");
        form.getControls().get(1).setValue("The, of");
        form.doSave();

        File conf = new File(System.getProperty("ssm.indexserver.confDir"));
        // "Shipping=freight, Cargo" is written in lower case with each term after the equals sign
        // mapped to the term before it.
        assertEquals(List.of("freight => shipping", "cargo => shipping"), Files.readAllLines(new File(conf, "synonyms.txt").toPath()));
        assertEquals(List.of("the", "of"), Files.readAllLines(new File(conf, "stopwords.txt").toPath()));
        // Saving the defaults again keeps the test's values out of later tests.
        form.getControls().get(0).setValue(settings.get(0).getDefaultString());
        form.getControls().get(1).setValue(settings.get(1).getDefaultString());
        form.doSave();
        app.dispose();
    }
}
