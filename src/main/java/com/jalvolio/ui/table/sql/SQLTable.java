package com.jalvolio.ui.table.sql;

import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableRow;
import com.jalvolio.ui.table.TableRow;
import com.jalvolio.util.JDBCUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A table of the rows a SELECT statement written by hand returns, such as one an administrator
 * types in: one column per column of the result, named as the database names it.
 */
public class SQLTable extends BaseTable
{
    private final String _sql;

    /**
     * Creates the table of the SQL of a query; nothing is read until {@link #search(Map)}.
     *
     * @param query the query, whose SQL is the SELECT statement
     */
    public SQLTable(ObjectQuery<?> query)
    {
        _sql = query.getSQL();
        setQueriesVisible(false);
        setSearchVisible(false);
        setActionBarVisible(false);
    }

    /**
     * Runs the statement and lists the rows whose columns have the values asked for.
     *
     * @param criteria the value each named column must have, as text; empty for all rows
     */
    public void search(Map<Object, Object> criteria)
    {
        ResultSet result;
        try
        {
            result = JDBCUtil.executeQuery(_sql);
        }
        catch (RuntimeException e)
        {
            new ErrorDialog(e).setVisible(true);
            return;
        }
        List<String> columnNames = result.getColumnNames();
        if (getAttributes().isEmpty())
        {
            for (String columnName : columnNames)
            {
                addColumn(columnName);
            }
        }
        List<TableRow> rows = new ArrayList<TableRow>();
        for (int i = 0; i < result.getRowCount(); i++)
        {
            Row row = result.getRow(i);
            if (!matches(row, columnNames, criteria))
            {
                continue;
            }
            BaseTableRow tableRow = new BaseTableRow(this);
            for (int column = 0; column < columnNames.size(); column++)
            {
                tableRow.addValue(row.getValue(column));
            }
            rows.add(tableRow);
        }
        setRows(rows);
    }

    /*
     * Whether the columns of a row have the values asked for
     */
    private static boolean matches(Row row, List<String> columnNames, Map<Object, Object> criteria)
    {
        for (Map.Entry<Object, Object> criterion : criteria.entrySet())
        {
            int column = columnNames.indexOf(String.valueOf(criterion.getKey()).toUpperCase());
            if (column < 0)
            {
                return false;
            }
            Object value = row.getValue(column);
            if (!String.valueOf(value).equals(String.valueOf(criterion.getValue())))
            {
                return false;
            }
        }
        return true;
    }
}
