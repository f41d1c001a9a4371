package com.jalvolio.file.text;

import com.jalvolio.file.FileHeader;
import com.jalvolio.file.FileRow;

import java.util.Arrays;

/**
 * Row of a delimited text file, returned from instances of {@link TextIterator}.
 */
class TextRow extends FileRow
{
    private String[] _values;

    TextRow(FileHeader header, String[] values)
    {
        super(header);
        _values = values;
    }

    /**
     * An empty field reads as null, like a blank cell of an Excel file; so does a column past the
     * end of the line.
     */
    public Object getValue(int column)
    {
        if (column >= _values.length || _values[column].length() == 0)
        {
            return null;
        }
        return _values[column];
    }

    public int getColumnCount()
    {
        return _values.length;
    }

    public String toString()
    {
        return Arrays.asList(_values).toString();
    }
}
