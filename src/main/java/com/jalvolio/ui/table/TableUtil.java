package com.jalvolio.ui.table;

import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.ApplicationInstance;
import nextapp.echo2.app.Component;

/**
 * Finds the tables of the user's window that list a business object.
 */
public final class TableUtil
{
    private TableUtil()
    {
    }

    /**
     * Reads a business object again in every table of the user's window that lists it, so that
     * they show its changes.
     *
     * @param object the business object
     */
    public static void updateTables(Persistent object)
    {
        for (BaseTable table : getTables())
        {
            for (int row = 0; row < table.getRowCount(); row++)
            {
                if (object.equals(table.getObject(row)))
                {
                    table.refreshRow(row);
                }
            }
        }
    }

    /**
     * Returns the first table of the user's window that lists a business object, such as the one
     * its form was opened from.
     *
     * @param object the business object
     *
     * @return the table, or <code>null</code> if none lists it
     */
    public static BaseTable getTable(Persistent object)
    {
        for (BaseTable table : getTables())
        {
            for (int row = 0; row < table.getRowCount(); row++)
            {
                if (object.equals(table.getObject(row)))
                {
                    return table;
                }
            }
        }
        return null;
    }

    /*
     * Returns the tables of the window of the active application, in the order of its components
     */
    private static List<BaseTable> getTables()
    {
        List<BaseTable> tables = new ArrayList<BaseTable>();
        ApplicationInstance application = ApplicationInstance.getActive();
        if (application != null && application.getDefaultWindow() != null)
        {
            collectTables(application.getDefaultWindow(), tables);
        }
        return tables;
    }

    private static void collectTables(Component component, List<BaseTable> tables)
    {
        if (component instanceof BaseTable)
        {
            tables.add((BaseTable) component);
        }
        for (Component child : component.getComponents())
        {
            collectTables(child, tables);
        }
    }
}
