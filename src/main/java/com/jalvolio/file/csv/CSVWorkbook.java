/*
 * Builds a UTF-8 CSV file in a temporary file and hands it back as bytes or copies it to another
 * file. The constructor opens the temporary file, writes a byte order mark and wraps it in a
 * CSVWriter. Both addRow methods append one line through that writer. getContent flushes and
 * closes the writer, reads the file back and deletes it, so every row must be added before
 * getContent or write is called.
 */
package com.jalvolio.file.csv;

import au.com.bytecode.opencsv.CSVWriter;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.file.FileWorkbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * A CSVWorkbook writes rows to a UTF-8 CSV file on disk.
 *
 */
public class CSVWorkbook implements FileWorkbook
{
    private CSVWriter _workbook;
    private File file = null;
    public CSVWorkbook()
    {
        try
        {
         
        	// The temporary file holds the rows until getContent reads them back and deletes it.
        	file = File.createTempFile("CSVWorkbook", ".csv");
            OutputStream os = new FileOutputStream(file);
            // UTF-8 byte order mark
            os.write(0xef);
            os.write(0xbb);
            os.write(0xbf);
       
            OutputStreamWriter fileWriter = new OutputStreamWriter(
         		   os, "UTF-8");
            // CSVWriter with no further arguments uses opencsv's defaults: a comma between fields
            // and double quotes around them.
            _workbook =  new CSVWriter(fileWriter);
        }
        catch (IOException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /**
     * The row index and the delimiter are ignored; lines appear in call order with the writer's
     * own separator.
     */
    public void addRow(int row, String[] columns, String txtFileDelimiter) 
    {
    
      addRow(columns);
    }

    public void addRow(String[] columns) 
    {
    
       _workbook.writeNext(columns);
    }
    
   
   
    public byte[] getContent()
    {
      byte[] byteArray = null;
      try{
    	_workbook.flush();
    	_workbook.close();
    	FileInputStream streamer = new FileInputStream(file);
        try
        {
            // The array is sized from available() for the whole file before the single read.
            byteArray = new byte[streamer.available()];
            streamer.read(byteArray);
        }
        finally
        {
            streamer.close();
            // The temporary file is deleted in the finally block, even when reading fails.
            file.delete();
        }
        return byteArray;
    
      }
        catch (IOException e)
        {
            throw new RMRuntimeException(e);
        }
  
    }
    public void write(File f)
    {
    	FileOutputStream fos = null;
        try 
        {
            fos = new FileOutputStream(f);
            try
            {
                // getContent closes the writer and deletes the temporary file, so write and
                // getContent are used only once, together, per workbook.
                fos.write(getContent());
            }
            finally
            {
                fos.close();
            }
        } catch (IOException e)
        {
           throw new RMRuntimeException(e);
        }
    }
  
}
