package com.jalvolio.file.text;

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
import java.util.regex.Pattern;

/**
 * Reads a UTF-8 delimited text file one line at a time. Each line is one row, split at every
 * occurrence of the delimiter; fields are not quoted, so a field cannot hold the delimiter or a
 * line break.
 */
public class TextIterator implements FileIterator
{
    private static final Logger s_log = Logger.getLogger(TextIterator.class.getName());

    private BufferedReader _reader;
    private Pattern _delimiter;
    private FileHeader _header;

    /**
     * The row next() returns, read one ahead so hasNext() can answer; null at the end of the file.
     */
    private TextRow _nextRow;

    /**
     * Instantiate the iterator.
     * @param file
     *            the text file
     * @param hasHeaderRow
     *            true if the first line of the file holds the column labels
     * @param fileDelimiter
     *            the delimiter as the user entered it on the batch upload, see
     *            {@link #getDelimiter(String)}
     * @throws IOException
     *             if the file cannot be read
     */
    public TextIterator(File file, boolean hasHeaderRow, String fileDelimiter) throws IOException
    {
        _delimiter = Pattern.compile(Pattern.quote(getDelimiter(fileDelimiter)));
        _reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        // Skip a UTF-8 byte order mark, such as the one TextWorkbook writes, so it does not become
        // part of the first label.
        _reader.mark(1);
        if (_reader.read() != '\ufeff')
        {
            _reader.reset();
        }
        _nextRow = readRow();
        if (hasHeaderRow && _nextRow != null)
        {
            _header = new FileHeader(_nextRow);
            _nextRow = readRow();
        }
    }

    /**
     * The delimiter is entered as the character itself, except that a tab may be entered as the
     * two characters \t. With none given, fields are separated by commas, as in the CSV file that
     * is written for such an upload.
     */
    static String getDelimiter(String fileDelimiter)
    {
        if (fileDelimiter == null || fileDelimiter.length() == 0)
        {
            return ",";
        }
        if (fileDelimiter.equals("\\t"))
        {
            return "\t";
        }
        return fileDelimiter;
    }

    /**
     * Lines whose fields are all empty are skipped, as Excel rows without values are.
     */
    private TextRow readRow() throws IOException
    {
        String line;
        while ((line = _reader.readLine()) != null)
        {
            String[] values = _delimiter.split(line, -1);
            for (String value : values)
            {
                if (value.length() > 0)
                {
                    return new TextRow(_header, values);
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
