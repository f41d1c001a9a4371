/*
 * Wraps a POI HSSFWorkbook and keeps an ExcelWorksheet for each sheet created through
 * createWorksheet. setCell and setBold always go to the most recently created of those worksheets.
 * getContent returns the workbook as bytes, and write saves it to a file.
 */
package com.jalvolio.file.excel;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.file.FileWorkbook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * An ExcelWorkbook allows random access to an Excel workbook in memory or on disk.
 *
 */
public class ExcelWorkbook implements FileWorkbook
{
    private HSSFWorkbook _workbook;
    private ArrayList<ExcelWorksheet> _worksheets = new ArrayList<ExcelWorksheet>();

    public ExcelWorkbook(String firstWorksheetName)
    {
        _workbook = new HSSFWorkbook();
        createWorksheet(firstWorksheetName);
    }

    /**
     * Reads an existing workbook but creates no worksheet wrappers. _worksheets stays empty,
     * getWorksheetCount gives 0, and setCell or setBold need a worksheet created through
     * createWorksheet first.
     */
    public ExcelWorkbook(InputStream is)
            throws IOException
    {
        POIFSFileSystem fileSystem = new POIFSFileSystem(is);
        _workbook = new HSSFWorkbook(fileSystem);
    }

    public ExcelWorksheet createWorksheet(String name)
    {
        // Each new worksheet adds its own styles and fonts to the shared workbook.
        ExcelWorksheet worksheet = new ExcelWorksheet(_workbook, name);
        _worksheets.add(worksheet);
        return worksheet;
    }

    /**
     * Reaches only worksheets that exist now; worksheets created later start with upper-casing
     * off.
     */
    public void setConvertToUpperCase(boolean convertToUpperCase)
    {
        for (ExcelWorksheet worksheet : _worksheets)
        {
            worksheet.setConvertToUpperCase(convertToUpperCase);
        }
    }

    public int getWorksheetCount()
    {
        return _worksheets.size();
    }

    public ExcelWorksheet getWorksheet(int index)
    {
        return _worksheets.get(index);
    }

    public void setCell(int row, int col, Object value)
    {
        getLastWorksheet().setCell(row, col, value);
    }

    /**
     * Serializes the whole workbook in memory and leaves it usable for more changes.
     */
    public byte[] getContent()
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try
        {
            _workbook.write(baos);
        }
        catch (IOException e)
        {
            throw new RMRuntimeException(e);
        }

        return baos.toByteArray();
    }

    public void write(File f)
    {
        FileOutputStream fos = null;

        try
        {
            fos = new FileOutputStream(f);
        }
        catch (FileNotFoundException e)
        {
            // A file that cannot be opened is reported before any workbook data is written.
            throw new RMRuntimeException(e);
        }

        try
        {
            _workbook.write(fos);
            fos.close();
        }
        catch (IOException e)
        {
            throw new RMRuntimeException(e);
        }
        finally
        {
            try
            {
                fos.close();
            }
            catch (IOException e)
            {
                // The stream is already closed or an earlier error is being reported.
            }
        }
    }

    private ExcelWorksheet getLastWorksheet()
    {
        // Needs at least one worksheet created through createWorksheet, otherwise the index is -1.
        return _worksheets.get(_worksheets.size() - 1);
    }

    public void setBold(int row, int col)
    {
        getLastWorksheet().setBold(row, col);
    }

    /**
     * The delimiter is ignored; the strings fill columns 0 to n-1 of the given row on the last
     * worksheet.
     */
    @Override
    public void addRow(int row, String[] columns, String txtFileDelimiter) 
    {
        for (int col = 0; col < columns.length; col++)
        {
            setCell(row, col, columns[col]);
        }       
    }
    /**
     * Changes made through the returned workbook bypass the worksheet wrappers and their
     * column-width tracking.
     */
    public HSSFWorkbook getHSSFWorkbook()
    {
        return _workbook;
    }
    
    
}
