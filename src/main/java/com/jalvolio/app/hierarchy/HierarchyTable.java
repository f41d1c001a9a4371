package com.jalvolio.app.hierarchy;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.table.BaseTable;

/**
 * The table of the objects of a hierarchy that share the hierarchy table: it lists only the rows
 * of its hierarchy types, under the columns {@link #setTableColumns(BusinessObjectDefinition)}
 * gives.
 */
public class HierarchyTable extends BaseTable
{
    /**
     * Creates the table.
     *
     * @param bod the definition of the hierarchy's objects, with a <tt>type</tt> attribute
     * @param types the hierarchy types of the rows listed; <code>null</code> stands for rows
     *     without a type
     */
    public HierarchyTable(BusinessObjectDefinition<? extends Persistent> bod, String[] types)
    {
        super(bod);
        Attribute type = bod.getAttribute("type");
        Expression where = null;
        for (String t : types)
        {
            Expression condition = t == null ? type.isNull() : type.isEqualTo(t);
            where = where == null ? condition : where.or(condition);
        }
        setRowLevelSecurity(bod.getRowLevelSecurity().and(where));
        setTableColumns(bod);
    }

    /**
     * Adds the columns: code and name, linking to the form, and the parent.
     *
     * @param bod the definition of the hierarchy's objects
     */
    protected void setTableColumns(BusinessObjectDefinition<? extends Persistent> bod)
    {
        addColumn(bod.getAttribute("code"), true);
        addColumn(bod.getAttribute("name"), true);
        addColumn(bod.getAttribute("parent"));
    }
}
