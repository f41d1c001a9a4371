package com.jalvolio.file.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvolio.file.FileRow;

import java.io.File;

import org.junit.Test;

/**
 * A workbook written by ExcelWorkbook, as the error file of a batch upload is, reads back through
 * ExcelIterator, as an uploaded file does.
 */
public class ExcelIteratorTest
{
    @Test
    public void readsBackWhatExcelWorkbookWrote() throws Exception
    {
        File file = File.createTempFile("excel-iterator", ".xls");
        try
        {
            ExcelWorkbook workbook = new ExcelWorkbook("Sheet1");
            workbook.addRow(0, new String[] {"Name", "City", "Employees"}, null);
            workbook.addRow(1, new String[] {"Acme", "Zürich"}, null);
            workbook.setCell(1, 2, Integer.valueOf(42));
            // a row whose middle cell is blank
            workbook.setCell(2, 0, "Bolt");
            workbook.setCell(2, 2, Double.valueOf(7.5));
            workbook.write(file);

            ExcelIterator iter = new ExcelIterator(file, true);
            try
            {
                assertEquals("Name", iter.getHeader().getLabel(0));
                assertEquals("Employees", iter.getHeader().getLabel(2));

                assertTrue(iter.hasNext());
                FileRow row = iter.next();
                assertEquals("Acme", row.getValue(0));
                assertEquals("Zürich", row.getValue(1));
                assertEquals(42.0, (Double) row.getValue(2), 0.0);
                assertEquals("Employees", row.getHeader().getLabel(2));

                row = iter.next();
                assertEquals("Bolt", row.getValue(0));
                assertNull(row.getValue(1));
                assertEquals(7.5, (Double) row.getValue(2), 0.0);

                assertFalse(iter.hasNext());
                assertNull(iter.next());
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
