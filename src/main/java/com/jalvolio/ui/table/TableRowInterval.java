package com.jalvolio.ui.table;

/**
 * A run of selected rows of a table, from its first to its last row, both included.
 */
public class TableRowInterval
{
    private final int _firstRow;
    private final int _lastRow;

    /**
     * Creates an interval of rows.
     *
     * @param firstRow the index of the first row
     * @param lastRow the index of the last row, not below the first
     */
    public TableRowInterval(int firstRow, int lastRow)
    {
        _firstRow = firstRow;
        _lastRow = lastRow;
    }

    /**
     * Returns the index of the first row.
     *
     * @return the index
     */
    public int getFirstRow()
    {
        return _firstRow;
    }

    /**
     * Returns the index of the last row, which belongs to the interval.
     *
     * @return the index
     */
    public int getLastRow()
    {
        return _lastRow;
    }
}
