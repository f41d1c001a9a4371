package com.jalvolio.file;

/**
 * One row read from an uploaded file by a {@link FileIterator}. Columns are numbered from 0; the
 * header, when the file has one, names them.
 */
public abstract class FileRow
{
    private FileHeader _header;

    protected FileRow(FileHeader header)
    {
        _header = header;
    }

    /**
     * @return the header row of the file, or null if the file has none
     */
    public FileHeader getHeader()
    {
        return _header;
    }

    public void setHeader(FileHeader header)
    {
        _header = header;
    }

    /**
     * @param column
     *            the column index, from 0
     * @return the value in the column, or null if the cell is empty
     */
    public abstract Object getValue(int column);

    /**
     * @return the number of columns the row holds
     */
    public abstract int getColumnCount();
}
