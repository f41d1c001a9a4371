package com.jalvolio.ui.table;

import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a table. A row of values holds one value per column, added in column order; a row of
 * a business object takes its values from the object, by the attributes of the columns.
 */
public class BaseTableRow implements TableRow
{
    private final BaseTable _table;
    private final Persistent _object;
    private final List<Object> _values = new ArrayList<Object>();

    /**
     * Creates an empty row of values for a table; the values are added with
     * {@link #addValue(Object)}.
     *
     * @param table the table
     */
    public BaseTableRow(BaseTable table)
    {
        this(table, null);
    }

    /**
     * Creates the row of a business object.
     *
     * @param table the table
     * @param object the business object, or <code>null</code> for a row of values
     */
    public BaseTableRow(BaseTable table, Persistent object)
    {
        _table = table;
        _object = object;
    }

    /**
     * Returns the table of the row.
     *
     * @return the table
     */
    public BaseTable getTable()
    {
        return _table;
    }

    /**
     * Returns the business object of the row.
     *
     * @return the object, or <code>null</code> for a row of values
     */
    public Persistent getObject()
    {
        return _object;
    }

    /**
     * Adds the value of the next column.
     *
     * @param value the value
     */
    public void addValue(Object value)
    {
        _values.add(value);
    }

    /**
     * Returns the value of a column: of a row of values the one added for it (<code>null</code> if
     * none was), of a row of a business object the value of the column's attribute.
     */
    public Object getValue(int column)
    {
        if (_object != null)
        {
            return _table.getObjectValue(_object, _table.getAttribute(column));
        }
        return column < _values.size() ? _values.get(column) : null;
    }

    /**
     * Sets the value of a column: of a row of values in the row, of a row of a business object on
     * the object (which is not saved by this).
     */
    public void setValue(int column, Object value)
    {
        if (_object != null)
        {
            _object.setValue(_table.getAttribute(column), value);
            return;
        }
        while (_values.size() <= column)
        {
            _values.add(null);
        }
        _values.set(column, value);
    }
}
