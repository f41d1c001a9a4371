package com.jalvolio.ui.table;

/**
 * A simple table of rows of values: columns are added with <tt>addColumn(Message)</tt> or
 * <tt>addColumn(String)</tt> and rows with {@link #addRow(TableRow)}, all rows on one page,
 * without data actions or selection helpers.
 */
public class BasicTable extends BaseTable
{
    /**
     * Creates an empty table.
     */
    public BasicTable()
    {
        super(null, 0);
        setActionBarVisible(false);
        setOptionsVisible(false);
        setPagingBarVisible(false);
    }
}
