package com.jalvolio.app.datasource;

import com.jalvolio.model.DataSource;
import com.jalvolio.ui.table.BaseTable;

/**
 * The table of the data sources, under the columns {@link #addColumns()} gives.
 */
public class DataSourceTable extends BaseTable
{
    /**
     * Creates the table.
     */
    public DataSourceTable()
    {
        super(DataSource.DEFINITION);
        addColumns();
    }

    /**
     * Adds the columns: the name, linking to the form.
     */
    protected void addColumns()
    {
        addColumn(DataSource.NAME, true);
    }
}
