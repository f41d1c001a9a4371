package com.jalvolio.ui.table;

/**
 * One row of a table: a value for each of its columns, by column index.
 */
public interface TableRow
{
    /**
     * Returns the value of a column.
     *
     * @param column the index of the column
     *
     * @return the value, or <code>null</code>
     */
    Object getValue(int column);

    /**
     * Sets the value of a column.
     *
     * @param column the index of the column
     * @param value the value
     */
    void setValue(int column, Object value);
}
