package com.jalvolio.config.component;

import com.jalvolio.config.Configurable;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableColumn;

/**
 * Creates a column a group inserted into a table: a column of the attribute in
 * {@link BaseTableColumn#ATTRIBUTE}.
 */
public class ColumnFactory extends ConfigurableFactory
{
    ColumnFactory(String ref)
    {
        super("column", ref);
    }

    /**
     * Adds the column to its table.
     *
     * @param parent the table
     *
     * @return the new column
     */
    @Override
    public Object newInstance(Configurable parent)
    {
        return ((BaseTable) parent).addColumn((Attribute) getValue(BaseTableColumn.ATTRIBUTE));
    }
}
