package com.jalvolio.file;

import java.util.ArrayList;

/**
 * The header row of an uploaded file: the label of each column, taken from the file's first row.
 */
public class FileHeader
{
    private ArrayList<String> _labels = new ArrayList<String>();

    /**
     * @param row
     *            the first row of the file; each value becomes the label of its column, and an
     *            empty cell gives a null label
     */
    public FileHeader(FileRow row)
    {
        for (int col = 0; col < row.getColumnCount(); col++)
        {
            Object value = row.getValue(col);
            _labels.add(value == null ? null : value.toString());
        }
    }

    /**
     * @return the number of labelled columns
     */
    public int getColumnCount()
    {
        return _labels.size();
    }

    /**
     * @param column
     *            the column index, from 0
     * @return the label of the column, or null if its header cell is empty
     */
    public String getLabel(int column)
    {
        return _labels.get(column);
    }
}
