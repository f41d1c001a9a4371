/*
 * Tests batch uploads of countries through a processor that maps the code, name and currency
 * columns. setUp prepares the database, an attachment directory, an administrator session, removes
 * leftover test countries and makes sure currency USD exists. newUpload stores a definition with
 * the processor's class and default columns, creates an upload, attaches the given bytes as a file
 * and closes the session. upload() then runs a new CountryProcessor on a freshly loaded upload and
 * returns the upload loaded again, so its status and counts reflect what was stored. The tests
 * check these counts, the attached errors file, updated values, and a numeric Excel cell read as
 * text.
 */
package com.jalvolio.batch.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvolio.file.AttachmentUtil;
import com.jalvolio.file.FileManager;
import com.jalvolio.file.excel.ExcelWorkbook;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.model.Country;
import com.jalvolio.model.Currency;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.util.JDBCUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Batch uploads of countries through AbstractBatchProcessor: a CSV file inserts a row and reports
 * a row whose currency does not exist in an attached errors file; an Excel file then updates the
 * first row and inserts another.
 */
public class ObjectBasedBatchProcessorTest
{
    /** Loads countries by code, with their name and currency. */
    public static class CountryProcessor extends ObjectBasedBatchProcessor
    {
        public Message getName()
        {
            // The processor is named with the country definition's plural label.
            return Country.DEFINITION.getPlural();
        }

        public BusinessObjectDefinition getBusinessObjectDefinition()
        {
            return Country.DEFINITION;
        }

        public List<BatchUploadColumnDefinition> getDefaultColumns()
        {
            List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();
            // Only the code column gets the extra "lookup" argument.
            addColumn(columns, "Code", Country.COUNTRY_CODE, "lookup");
            addColumn(columns, "Name", Country.NAME);
            // Currency is mapped through the country's currency relation to its currency code, so
            // an unknown code such as ZZZ has no currency to point to.
            addColumn(columns, "Currency", Country.currency().currencyCode());
            return columns;
        }
    }

    /**
     * Installs the test database, keeps attachments in a new directory, logs the admin user in,
     * removes the test's countries and makes sure currency USD exists.
     */
    @BeforeClass
    public static void setUp() throws Exception
    {
        SystemInitializer.initializeDatabase();
        // Attachments for this run go into a new temporary directory.
        System.setProperty(AttachmentUtil.DIRECTORY_PROPERTY, Files.createTempDirectory("attachments").toString());
        Application.createAuthenticatedInstance(AdminUser.getInstance());
        // Deleting these codes from earlier runs lets QA1, QA3 and QA4 count as inserts again.
        JDBCUtil.executeUpdate("DELETE FROM country WHERE country_code IN (?, ?, ?, ?, ?)", new Object[] { "QA1", "QA2", "QA3", "QA4", "QB1" });
        // USD is created only when it is missing, so repeated runs do not add it twice.
        if (Currency.select().where(Currency.CURRENCY_CODE.isEqualTo("USD")).execute().isEmpty())
        {
            Currency usd = Currency.DEFINITION.newInstance();
            usd.setCurrencyCode("USD");
            usd.commit();
        }
        // The session is closed so each test starts with a new one.
        PersistenceService.closeInstance();
    }

    /**
     * Returns a saved upload of countries, through a new definition, with a file attached.
     */
    public static BatchUpload newUpload(String fileName, byte[] content) throws Exception
    {
        return newUpload(new CountryProcessor(), fileName, content);
    }

    /**
     * Returns a saved upload through a new definition of a processor, with its default columns and
     * a file attached.
     */
    public static BatchUpload newUpload(AbstractBatchProcessor processor, String fileName, byte[] content) throws Exception
    {
        BatchUploadDefinition definition = BatchUploadDefinition.DEFINITION.newInstance();
        // The nanoTime suffix keeps each definition name unique.
        definition.setDefinitionName("Upload " + System.nanoTime());
        // The definition stores the processor's class name as its type.
        definition.setDefinitionType(processor.getClass().getName());
        definition.setObjectClassName(processor.getBusinessObjectDefinition().getClassName());
        definition.setPositional(false);
        definition.setFixedWidth(false);
        // With parent creation off, the first test expects the row with currency ZZZ to fail
        // rather than add a currency.
        definition.setAutoCreateParentEntities(false);
        definition.setSkipRequiredFieldsValidation(false);
        for (BatchUploadColumnDefinition column : processor.getDefaultColumns())
        {
            definition.addValue(BatchUploadDefinition.COLUMN_DEFINITIONS, column);
        }
        definition.commit();
        BatchUpload upload = BatchUpload.DEFINITION.newInstance();
        upload.setUploadDefinition(definition);
        upload.commit();
        // The file is written under the given name, attached, and then deleted from the temp
        // directory. Its name matters: the errors file checked below is named after
        // "countries.csv".
        File file = new File(System.getProperty("java.io.tmpdir"), fileName);
        Files.write(file.toPath(), content);
        upload.attachFile(file);
        file.delete();
        // Closing the session means callers see only what was committed.
        PersistenceService.closeInstance();
        return upload;
    }

    private static BatchUpload upload(String fileName, byte[] content) throws Exception
    {
        BatchUpload upload = newUpload(fileName, content);
        new CountryProcessor().upload(BatchUpload.findByKey(upload.getId()));
        PersistenceService.closeInstance();
        // The upload is loaded again after the session is closed, so the status and counts are
        // those the processor stored.
        return BatchUpload.findByKey(upload.getId());
    }

    @Test
    public void csvThenExcelUploadInsertsUpdatesAndReportsBadRow() throws Exception
    {
        // There is a header and two rows. QA1 with USD inserts; QA2 with ZZZ fails. That gives 1
        // insert, 1 insert error and status "uploaded_with_errors".
        BatchUpload csv = upload("countries.csv", "Code,Name,Currency\nQA1,Testland,USD\nQA2,Badland,ZZZ\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("uploaded_with_errors", csv.getStatus());
        assertEquals(Integer.valueOf(1), csv.getInsertsCount());
        assertEquals(Integer.valueOf(1), csv.getInsertErrorsCount());
        // The failed row must also be recorded as one BATCH_UPLOAD_OBJECT entry with status
        // create_error.
        assertEquals(1, JDBCUtil.executeCount("SELECT COUNT(*) FROM BATCH_UPLOAD_OBJECT WHERE BATCH_UPLOAD_ID = " + csv.getId() + " AND STATUS = 'create_error'"));
        // the errors file is attached to the upload and names the bad row
        String errors = new Scanner(FileManager.getInputStream(AttachmentUtil.getActualAttachmentDirectory(csv), "countries_errors.csv"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(errors, errors.contains("QA2") && errors.contains("ZZZ"));

        // QA1 already exists from the CSV upload and QA3 does not, so this file should give 1
        // update, 1 insert and status "success".
        ExcelWorkbook workbook = new ExcelWorkbook("Sheet1");
        workbook.addRow(0, new String[] { "Code", "Name", "Currency" }, null);
        workbook.addRow(1, new String[] { "QA1", "Testland Renamed", "USD" }, null);
        workbook.addRow(2, new String[] { "QA3", "Thirdland", "USD" }, null);
        BatchUpload xls = upload("countries.xls", workbook.getContent());
        assertEquals("success", xls.getStatus());
        assertEquals(Integer.valueOf(1), xls.getUpdatesCount());
        assertEquals(Integer.valueOf(1), xls.getInsertsCount());
        // Countries are looked up by code as their key.
        Country country = (Country) Country.DEFINITION.findByKey("QA1");
        assertEquals("Testland Renamed", country.getName());
        assertEquals("USD", country.getCurrency().getCurrencyCode());
    }

    @Test
    public void excelNumberIntoTextKeepsItsDecimals() throws Exception
    {
        ExcelWorkbook workbook = new ExcelWorkbook("Sheet1");
        workbook.addRow(0, new String[] { "Code", "Name", "Currency" }, null);
        workbook.setCell(1, 0, "QA4");
        // A Double in the Name cell must be stored as the text "3.14159", keeping all five
        // decimals.
        workbook.setCell(1, 1, Double.valueOf(3.14159));
        workbook.setCell(1, 2, "USD");
        BatchUpload xls = upload("numbers.xls", workbook.getContent());
        assertEquals("success", xls.getStatus());
        assertEquals("3.14159", ((Country) Country.DEFINITION.findByKey("QA4")).getName());
    }
}
