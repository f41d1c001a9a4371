package com.jalvolio.ui.table;

import java.util.EventObject;

/**
 * Something that happened to a table; its source is the table.
 */
public class BaseTableEvent extends EventObject
{
    private final int _row;

    /**
     * Creates an event of a table as a whole.
     *
     * @param table the table
     */
    public BaseTableEvent(BaseTable table)
    {
        this(table, -1);
    }

    /**
     * Creates an event of a row of a table.
     *
     * @param table the table
     * @param row the index of the row on the current page
     */
    public BaseTableEvent(BaseTable table, int row)
    {
        super(table);
        _row = row;
    }

    /**
     * Returns the row the event is about.
     *
     * @return the index of the row on the current page, or -1 for an event of the table as a
     *         whole
     */
    public int getRow()
    {
        return _row;
    }
}
