package com.jalvolio.app.admin.table;

import com.jalvolio.i18n.Message;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.jdbc.SchemaManager;
import com.jalvolio.metadata.TableDefinition;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of the columns of a database table, as the database describes them: name, type, size
 * and whether they take nulls.
 */
class ColumnTable extends BaseTable
{
    private static final Message SIZE = new Message("Size");
    private static final Message NULLABLE = new Message("Nullable");

    /**
     * Creates the table.
     *
     * @param tableNode the node of the table, whose label titles the columns
     * @param table the table
     */
    ColumnTable(TableNode tableNode, TableDefinition table)
    {
        setTitle(Message.COLUMNS.append(": ").append(tableNode.getDisplayValue()));
        addColumn(Message.NAME);
        addColumn(Message.TYPE);
        addColumn(SIZE);
        addColumn(NULLABLE);
        setActionBarVisible(false);
        setQueriesVisible(false);
        setQuickSearchVisible(false);
        setAdvanceSearchLinkVisible(false);
        setSearchVisible(false);
        setRowSelectionColumnVisible(false);

        ResultSet columns = SchemaManager.getInstance().getColumns();
        List<BaseTableRow> rows = new ArrayList<BaseTableRow>();
        for (int i = 0; i < columns.getRowCount(); i++)
        {
            Row column = columns.getRow(i);
            if (table.getName().equalsIgnoreCase(column.getString("TABLE_NAME")))
            {
                BaseTableRow row = new BaseTableRow(this);
                row.addValue(column.getString("COLUMN_NAME"));
                row.addValue(column.getString("TYPE_NAME"));
                row.addValue(column.getString("COLUMN_SIZE"));
                row.addValue(column.getString("IS_NULLABLE"));
                rows.add(row);
            }
        }
        setRows(rows);
    }
}
