package com.jalvolio.file.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.file.FileRow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.IOUtils;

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

    /**
     * A workbook whose record of a later row is damaged gives its rows before that record, then
     * fails instead of ending as if all its rows were read.
     */
    @Test
    public void damagedWorkbookFailsAfterItsGoodRows() throws Exception
    {
        ExcelWorkbook workbook = new ExcelWorkbook("Sheet1");
        for (int row = 0; row < 4; row++)
        {
            workbook.setCell(row, 0, Integer.valueOf(row));
        }
        byte[] bytes = IOUtils.toByteArray(new POIFSFileSystem(new ByteArrayInputStream(workbook.getContent())).createDocumentInputStream("Workbook"));
        // the number record of row 2, column 0 is given a length no record may have
        for (int i = 0; i + 8 < bytes.length; i++)
        {
            if (bytes[i] == 3 && bytes[i + 1] == 2 && bytes[i + 2] == 14 && bytes[i + 3] == 0 && bytes[i + 4] == 2 && bytes[i + 5] == 0 && bytes[i + 6] == 0 && bytes[i + 7] == 0)
            {
                bytes[i + 2] = -1;
                bytes[i + 3] = -1;
            }
        }
        POIFSFileSystem damaged = new POIFSFileSystem();
        damaged.createDocument(new ByteArrayInputStream(bytes), "Workbook");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        damaged.writeFilesystem(out);

        ExcelIterator iter = new ExcelIterator(new ByteArrayInputStream(out.toByteArray()), false);
        try
        {
            assertEquals(0.0, (Double) iter.next().getValue(0), 0.0);
            assertEquals(1.0, (Double) iter.next().getValue(0), 0.0);
            iter.hasNext();
            fail();
        }
        catch (RMRuntimeException e)
        {
            // the damaged record
        }
        finally
        {
            iter.close();
        }
    }
}
