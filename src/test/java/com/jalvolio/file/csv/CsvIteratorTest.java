package com.jalvolio.file.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvolio.file.FileRow;

import java.io.File;

import org.junit.Test;

/**
 * A CSV file written by CSVWorkbook, as the error file of a CSV batch upload is, reads back row by
 * row through CsvIterator.
 */
public class CsvIteratorTest
{
    @Test
    public void readsBackWhatCSVWorkbookWrote() throws Exception
    {
        File file = File.createTempFile("csv-iterator", ".csv");
        try
        {
            CSVWorkbook workbook = new CSVWorkbook();
            workbook.addRow(new String[] {"Name", "Address"});
            workbook.addRow(new String[] {"Acme, Inc.", "1 \"Main\" St"});
            workbook.addRow(new String[] {"Bolt", null});
            workbook.write(file);

            CsvIterator iter = new CsvIterator(file, true);
            try
            {
                assertTrue(iter.hasNext());
                FileRow row = iter.next();
                // the byte order mark CSVWorkbook writes is not part of the first label
                assertEquals("Name", row.getHeader().getLabel(0));
                assertEquals("Acme, Inc.", row.getValue(0));
                assertEquals("1 \"Main\" St", row.getValue(1));

                row = iter.next();
                assertEquals("Bolt", row.getValue(0));
                assertNull(row.getValue(1));

                assertFalse(iter.hasNext());
            }
            finally
            {
                iter.close();
            }
        }
        finally
        {
            file.delete();
        }
    }
}
