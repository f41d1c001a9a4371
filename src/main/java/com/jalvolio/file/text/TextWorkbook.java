package com.jalvolio.file.text;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.file.FileWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A TextWorkbook writes rows to a UTF-8 delimited text file that {@link TextIterator} reads back:
 * one line per row, values joined by the delimiter and not quoted.
 */
public class TextWorkbook implements FileWorkbook
{
    private StringBuilder _content = new StringBuilder();

    /**
     * The row number is ignored; rows are appended in call order. Null values leave their field
     * empty.
     */
    public void addRow(int row, String[] columns, String txtFileDelimiter)
    {
        String delimiter = TextIterator.getDelimiter(txtFileDelimiter);
        for (int col = 0; col < columns.length; col++)
        {
            if (col > 0)
            {
                _content.append(delimiter);
            }
            if (columns[col] != null)
            {
                _content.append(columns[col]);
            }
        }
        _content.append('\n');
    }

    public void write(File f)
    {
        try
        {
            OutputStream os = new FileOutputStream(f);
            try
            {
                // UTF-8 byte order mark, as CSVWorkbook writes
                os.write(0xef);
                os.write(0xbb);
                os.write(0xbf);
                os.write(_content.toString().getBytes("UTF-8"));
            }
            finally
            {
                os.close();
            }
        }
        catch (IOException e)
        {
            throw new RMRuntimeException(e);
        }
    }
}
