/*
 * Sparse row of cell values keyed by zero-based column, filled by ExcelIterator's parsing thread.
 */
package com.jalvolio.file.excel;

import com.jalvolio.file.FileHeader;
import com.jalvolio.file.FileRow;

import java.util.HashMap;

/**
 * Row defined in an excel file and returned from instances of {@link ExcelIterator}.
 */
class ExcelRow extends FileRow
{
    /**
     * A column with no entry gives null, the same as a blank cell stored as null.
     */
    private HashMap<Integer, Object> _valuesByColumn = new HashMap<Integer, Object>();

    ExcelRow(FileHeader header)
    {
        super(header);
    }
    
    void setValue(int column, Object value) 
    {
        // A second value for the same column replaces the first.
        _valuesByColumn.put(column, value);
    }

    
    public Object getValue(int column) 
    {
        return _valuesByColumn.get(column);
    }

    public String toString()
    {
        return _valuesByColumn.toString();
    }

    /**
     * Counts stored cells, not the highest index plus one: cells in columns 0 and 5 give 2.
     */
    public int getColumnCount()
    {
        return _valuesByColumn.size();
    }
}
