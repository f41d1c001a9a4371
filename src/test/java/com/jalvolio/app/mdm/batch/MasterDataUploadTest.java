/*
 * Tests master-data uploads of suppliers, addresses, phone numbers, groups, industry codes and
 * countries, and the definition forms that offer a data source. Before each test the database is
 * initialized, attachments are pointed to a new temporary directory and an application is
 * authenticated as the admin user. After each test the application and persistence instance are
 * cleared. Both upload helpers create an upload with a processor's default columns, set the
 * definition's data source, let the caller change the definition, then commit it and run the
 * processor. The persistence instance is closed before and after processing, so the processor and
 * the count checks each start from a new instance.
 */
package com.jalvolio.app.mdm.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionTable;
import com.jalvolio.app.mdm.address.batch.AddressBatchProcessor;
import com.jalvolio.app.mdm.address.batch.AddressBatchUploadDefinitionForm;
import com.jalvolio.app.mdm.category.CategoryBatchProcessor;
import com.jalvolio.app.mdm.country.CountryBatchProcessor;
import com.jalvolio.app.mdm.group.GroupBatchProcessor;
import com.jalvolio.app.mdm.industrycode.IndustryCodeBatchProcessor;
import com.jalvolio.app.mdm.phonenumber.batch.PhoneNumberBatchProcessor;
import com.jalvolio.app.mdm.supplier.SupplierMasteringTest;
import com.jalvolio.app.mdm.supplier.batch.SupplierBatchProcessor;
import com.jalvolio.batch.generic.AbstractBatchProcessor;
import com.jalvolio.batch.generic.ObjectBasedBatchProcessorTest;
import com.jalvolio.file.AttachmentUtil;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.DataSourceRule;
import com.jalvolio.model.mdm.IndustryCode;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.SelectControl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import nextapp.echo2.app.list.AbstractListComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * V6, V7 and V12: uploads of suppliers into Sourcing, of their addresses through a definition whose
 * form offers the data source, and of industry codes through a definition with the columns of
 * their processor, each ending with the right counts; a new definition asks for the data source
 * of the objects of the processor chosen; an upload updates a group that exists.
 */
public class MasterDataUploadTest
{
    @Before
    public void setUp() throws Exception
    {
        SystemInitializer.initializeDatabase();
        // Each test gets its own temporary attachment directory through the system property named
        // by AttachmentUtil's constant.
        System.setProperty(AttachmentUtil.DIRECTORY_PROPERTY, Files.createTempDirectory("attachments").toString());
        // Form and upload code in the tests runs with an application instance authenticated as
        // AdminUser; clear removes it again.
        Application.createAuthenticatedInstance(AdminUser.getInstance());
    }

    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void suppliersAndTheirAddressesAreUploaded() throws Exception
    {
        // The nanoTime suffix makes the company names unique, so the name queries below match only
        // this run's suppliers.
        String name = "Upload Test " + System.nanoTime();
        // The master rule on the ESP data source exists only while the first supplier upload runs;
        // it is deleted right after, and the mastered count of 2 was produced under it.
        DataSourceRule rule = SupplierMasteringTest.createMasterRule(DataSource.findByName("ESP"));
        // Rows A and B are valid, while C gives "many" as its number of employees, so C is the one
        // insert error. A has an empty fax cell and B has a fax.
        BatchUpload suppliers = upload(new SupplierBatchProcessor(), DataSource.findByName("ESP"),
            "Company Name,Legal Name,Number of Employees,Fax Number\n" + name + " A,A Inc,1,\n" + name + " B,B Inc,2,555-0300\n" + name + " C,C Inc,many,\n");
        // delete(true) only marks the rule; commit stores the deletion.
        rule.delete(true);
        rule.commit();
        // One failed row among good ones gives the status uploaded_with_errors rather than a
        // failure of the whole upload.
        assertEquals("uploaded_with_errors", suppliers.getStatus());
        assertEquals(Integer.valueOf(2), suppliers.getInsertsCount());
        assertEquals(Integer.valueOf(1), suppliers.getInsertErrorsCount());
        // Each of the 2 inserted suppliers was mastered.
        assertEquals(Integer.valueOf(2), suppliers.getMasteredCount());
        // an empty fax cell makes no fax number
        assertNull(Supplier.select().where(Supplier.COMPANY_NAME.isEqualTo(name + " A")).execute().get(0).getPrimaryFaxNumber());
        assertEquals("555-0300", Supplier.select().where(Supplier.COMPANY_NAME.isEqualTo(name + " B")).execute().get(0).getPrimaryFaxNumber().getNumber());
        // an upload into the master data source reaches the source record the master was built from
        upload(new SupplierBatchProcessor(), DataSource.getMaster(), "Company Name,Legal Name\n" + name + " A,A Holdings\n");
        // The query is limited to the ESP data source, so it reads the source record rather than
        // any master copy with the same name.
        assertEquals("A Holdings", Supplier.select().where(Supplier.COMPANY_NAME.isEqualTo(name + " A")
            .and(Supplier.DATA_SOURCE.isEqualTo(DataSource.findByName("ESP")))).execute().get(0).getLegalName());

        // A new, unsaved definition for the Address class is enough for the form to decide whether
        // to show the data source control.
        BatchUploadDefinition definition = (BatchUploadDefinition) BatchUploadDefinition.DEFINITION.newInstance();
        definition.setObjectClassName(Address.DEFINITION.getClassName());
        AddressBatchUploadDefinitionForm form = new AddressBatchUploadDefinitionForm();
        form.setObject(definition);
        SelectControl dataSources = (SelectControl) form.getControl(BatchUploadDefinition.DATA_SOURCE);
        assertTrue(dataSources.isVisible());
        boolean offersSourcing = false;
        for (int i = 0; i < dataSources.getOptionCount(); i++)
        {
            // The loop checks every option with DataSource.equals, and |= keeps the result once
            // any of them matched.
            offersSourcing |= DataSource.findByName("ESP").equals(dataSources.getOption(i));
        }
        assertTrue(offersSourcing);
        // A's row carries a Data Source App ID equal to the name, while B's is empty; both rows
        // are inserted.
        BatchUpload addresses = upload(new AddressBatchProcessor(), DataSource.findByName("ESP"),
            "Supplier Company Name,Type,Street 1,City,Country Code,Data Source App ID\n" + name + " A,legal,1 Main St,Springfield,US," + name + "\n" + name + " B,legal,2 Side St,Shelbyville,US,\n");
        assertEquals(Integer.valueOf(2), addresses.getInsertsCount());
        assertEquals(Integer.valueOf(0), addresses.getInsertErrorsCount());
        // a row without a supplier name names no supplier: it neither takes another's address nor makes one, even where
        // suppliers may be created; a supplier a row creates is in the upload's data source, where the next row finds it
        upload(new AddressBatchProcessor(), DataSource.findByName("ESP"), "Supplier Company Name,Type,Street 1,City,Country Code,Data Source App ID\n"
            + " ,legal,3 Other St,Ogdenville,US," + name + "\n,legal,4 Other St,Ogdenville,US,\n" + name + " New,legal,5 New St,Capital City,US,"
            + name + "1\n" + name + " New,main,6 New St,Capital City,US," + name + "2\n", uploaded -> uploaded.setAutoCreateParentEntities(true));
        // The address stored with app id equal to the name still belongs to A, so the blank-named
        // row with that same app id did not take it over.
        assertEquals(name + " A", Address.select().where(Address.DATA_SOURCE_APP_ID.isEqualTo(name)).execute().get(0).getSupplier().getCompanyName());
        // Neither nameless row stored an address; both were in Ogdenville.
        assertTrue(Address.select().where(Address.CITY.isEqualTo("Ogdenville")).execute().isEmpty());
        List<Supplier> created = Supplier.select().where(Supplier.COMPANY_NAME.isEqualTo(name + " New")).execute();
        assertEquals(1, created.size());
        assertEquals(DataSource.findByName("ESP"), created.get(0).getDataSource());
        // The first "New" row created the supplier in ESP, and the second one found it there, so
        // one supplier holds both addresses.
        assertEquals(2, created.get(0).getAddresses().size());
        // nor does a phone-number row
        BatchUpload phones = upload(new PhoneNumberBatchProcessor(), DataSource.findByName("ESP"),
            "Supplier Company Name,Type,Number,Data Source App ID\n" + name + " A,main,555-0101,\n ,main,555-0102,\n");
        // Of A's valid row and the blank-named row, only the blank one fails.
        assertEquals(Integer.valueOf(1), phones.getInsertErrorsCount());
    }

    @Test
    public void batchWhoseLastRowFailsAtCommitKeepsItsOtherRows() throws Exception
    {
        String name = "Batch Test " + System.nanoTime();
        // The supplier the 100 address rows belong to is created first, in the master data source.
        upload(new SupplierBatchProcessor(), DataSource.getMaster(), "Company Name\n" + name + "\n");
        StringBuilder csv = new StringBuilder("Supplier Company Name,Type,Street 1,City,Country Code,Data Source App ID\n");
        // A char array is filled with '\0', so replacing it gives a 300-character string of x for
        // the street of row 100.
        for (int i = 1; i <= 100; i++)
        {
            // the street of the last row of the batch of 100 is longer than its column
            csv.append(name + ",legal," + (i < 100 ? i + " Main St" : new String(new char[300]).replace('\0', 'x')) + "," + name + ",US," + name + i + "\n");
        }
        BatchUpload addresses = upload(new AddressBatchProcessor(), DataSource.getMaster(), csv.toString());
        // Rows 1 to 99 are kept and only row 100 fails. Their city is the name, which the next
        // query counts.
        assertEquals(Integer.valueOf(99), addresses.getInsertsCount());
        assertEquals(Integer.valueOf(1), addresses.getInsertErrorsCount());
        assertEquals(99, Address.select().where(Address.CITY.isEqualTo(name)).execute().size());
    }

    @Test
    public void emptyOrBlankCellsLeaveNoFaxWithoutNumberNorParentWithoutName() throws Exception
    {
        String name = "Fax Test " + System.nanoTime();
        // A starts out with fax 555-0301, so the next upload can show that an empty cell keeps it.
        upload(new SupplierBatchProcessor(), DataSource.findByName("ESP"), "Company Name,Fax Number\n" + name + " A,555-0301\n");
        // an empty cell keeps the fax of a supplier that has one, a blank one makes none, nor a parent, even as a lookup
        BatchUpload update = upload(new SupplierBatchProcessor(), DataSource.findByName("ESP"),
            "Company Name,Fax Number,Parent Company Name\n" + name + " A,,\n" + name + " B, , \n", definition -> {
                // The change makes Parent Company Name a lookup column, and the blank parent cell
                // of B must not create or find a parent through it.
                for (BatchUploadColumnDefinition column : definition.getColumnDefinitions())
                {
                    if ("Parent Company Name".equals(column.getColumnLabel()))
                    {
                        column.setColumnUsage("lookup");
                    }
                }
            });
        // Only A existed before, so only its row counts as an update; B is new.
        assertEquals(Integer.valueOf(1), update.getUpdatesCount());
        assertEquals("555-0301", Supplier.select().where(Supplier.COMPANY_NAME.isEqualTo(name + " A")).execute().get(0).getPrimaryFaxNumber().getNumber());
        Supplier blank = Supplier.select().where(Supplier.COMPANY_NAME.isEqualTo(name + " B")).execute().get(0);
        assertNull(blank.getPrimaryFaxNumber());
        assertNull(blank.getParent());
    }

    @Test
    public void newDefinitionAsksForTheDataSourceOfItsProcessorsObjects()
    {
        // categories have a data source; addresses need their suppliers' (their processor's form says)
        for (Class<?> type : new Class<?>[] { CategoryBatchProcessor.class, AddressBatchProcessor.class })
        {
            // doInsert returns the form of a new definition, and the processor is chosen in it as
            // a user would.
            BaseForm form = new BatchUploadDefinitionTable().doInsert();
            SelectControl processor = (SelectControl) form.getControl(BatchUploadDefinition.DEFINITION_TYPE);
            // Setting the value alone does not fire the form's reaction. processInput with
            // INPUT_ACTION delivers the selection event to the list component.
            processor.setValue(type.getName());
            processor.getControl().processInput(AbstractListComponent.INPUT_ACTION, null);
            SelectControl dataSources = (SelectControl) form.getControl(BatchUploadDefinition.DATA_SOURCE);
            // The processor class name is the assertion message, so a failure shows which of the
            // two processors failed.
            assertTrue(type.getName(), dataSources.isVisible() && dataSources.isRequired());
        }
    }

    @Test
    public void existingGroupIsUpdatedByUpload() throws Exception
    {
        String name = "Planners " + System.nanoTime();
        // The header is written by hand, and its labels are used as they stand, "* " marks
        // included.
        String header = "* Name,Description,* Type,Applications,Remote Id\n";
        upload(new GroupBatchProcessor(), null, header + name + ",First,Internal,,\n");
        // The same name with a new description updates the group made by the first upload instead
        // of adding one.
        BatchUpload update = upload(new GroupBatchProcessor(), null, header + name + ",Second,Internal,,\n");
        assertEquals(Integer.valueOf(1), update.getUpdatesCount());
        assertEquals("Second", AdfGroup.select().where(AdfGroup.NAME.isEqualTo(name)).execute().get(0).getCustomValue("DESCRIPTION"));
    }

    @Test
    public void industryCodesAreUploadedWithTheirParents() throws Exception
    {
        // A nanoTime ending in 7 gives the code "97", and the second row then uploads "971".
        String code = String.valueOf(90 + System.nanoTime() % 10);
        BatchUpload codes = upload(new IndustryCodeBatchProcessor(), null,
            "Code,Name,Type\n" + code + ",Testing,industry\n" + code + "1,Testing Services,industry\n");
        assertEquals(Integer.valueOf(0), codes.getInsertErrorsCount());
        IndustryCode child = IndustryCode.select().where(IndustryCode.CODE.isEqualTo(code + "1")).execute().get(0);
        // "971" must get "97" as its parent, the code of the row before it.
        assertEquals(code, child.getParent().getCode());
    }

    @Test
    public void countriesWithoutCodeOrNameAreRefused() throws Exception
    {
        // The first row has a name but no code, and the second has neither code nor name; both are
        // refused and nothing is inserted.
        BatchUpload countries = upload(new CountryBatchProcessor(), null,
            "Code,Name,ISO3Code,RegionCode,CountryCode,CurrencyCode\n,Nameless,,,,USD\n,,,,QC1,USD\n");
        assertEquals(Integer.valueOf(0), countries.getInsertsCount());
        assertEquals(Integer.valueOf(2), countries.getInsertErrorsCount());
    }

    /* Uploads a CSV file through a new definition with the default columns of a processor */
    private static BatchUpload upload(AbstractBatchProcessor processor, DataSource dataSource, String csv) throws Exception
    {
        // The change does nothing, so the definition keeps the processor's default columns.
        return upload(processor, dataSource, csv, definition -> {});
    }

    /* Uploads a CSV file through a new definition with the default columns of a processor, changed as given */
    private static BatchUpload upload(AbstractBatchProcessor processor, DataSource dataSource, String csv, Consumer<BatchUploadDefinition> change)
        throws Exception
    {
        // The nanoTime file name keeps the uploads of one test apart.
        BatchUpload upload = ObjectBasedBatchProcessorTest.newUpload(processor, "upload" + System.nanoTime() + ".csv",
                csv.getBytes(StandardCharsets.UTF_8));
        // The definition is read through a freshly found upload and cast to the mdm type, whose
        // setDataSource is used next.
        BatchUploadDefinition definition = (BatchUploadDefinition) BatchUpload.findByKey(upload.getId()).getUploadDefinition();
        // Null is passed for the group, industry code and country uploads.
        definition.setDataSource(dataSource);
        change.accept(definition);
        // The definition is committed after the change, so the processor reads the changed
        // columns.
        definition.commit();
        PersistenceService.closeInstance();
        // The processor gets the upload reread by its id after the commit.
        processor.upload(BatchUpload.findByKey(upload.getId()));
        PersistenceService.closeInstance();
        return BatchUpload.findByKey(upload.getId());
    }
}
