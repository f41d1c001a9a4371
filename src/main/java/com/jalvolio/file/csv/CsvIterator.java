package com.jalvolio.file.csv;

import au.com.bytecode.opencsv.CSVReader;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.file.FileHeader;
import com.jalvolio.file.FileIterator;
import com.jalvolio.file.FileRow;
import com.jalvolio.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a UTF-8 CSV file, such as one written by {@link CSVWorkbook}, one row at a time. Fields
 * follow the CSV rules of opencsv: separated by commas and optionally quoted with double quotes.
 */
public class CsvIterator implements FileIterator
{
    private static final Logger s_log = Logger.getLogger(CsvIterator.class.getName());

    private CSVReader _reader;
    private FileHeader _header;

    /**
     * The row next() returns, read one ahead so hasNext() can answer; null at the end of the file.
     */
    private CsvRow _nextRow;

    /**
     * Instantiate the iterator.
     * @param file
     *            the CSV file
     * @param hasHeaderRow
     *            true if the first row of the file holds the column labels
     * @throws IOException
     *             if the file cannot be read
     */
    public CsvIterator(File file, boolean hasHeaderRow) throws IOException
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        // Skip the UTF-8 byte order mark that CSVWorkbook writes, so it does not become part of
        // the first label.
        in.mark(1);
        if (in.read() != '\ufeff')
        {
            in.reset();
        }
        _reader = new CSVReader(in);
        _nextRow = readRow();
        if (hasHeaderRow && _nextRow != null)
        {
            _header = new FileHeader(_nextRow);
            _nextRow = readRow();
        }
    }

    /**
     * Lines whose fields are all empty are skipped, as Excel rows without values are.
     */
    private CsvRow readRow() throws IOException
    {
        String[] values;
        while ((values = _reader.readNext()) != null)
        {
            for (String value : values)
            {
                if (value.length() > 0)
                {
                    return new CsvRow(_header, values);
                }
            }
        }
        return null;
    }

    @Override
    public boolean hasNext()
    {
        return _nextRow != null;
    }

    /**
     * @return the next row, or null when there are no more rows
     */
    @Override
    public FileRow next()
    {
        FileRow row = _nextRow;
        if (row != null)
        {
            try
            {
                _nextRow = readRow();
            }
            catch (IOException e)
            {
                throw new RMRuntimeException(e);
            }
        }
        return row;
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void close()
    {
        _nextRow = null;
        try
        {
            _reader.close();
        }
        catch (IOException e)
        {
            s_log.error(e);
        }
    }
}
