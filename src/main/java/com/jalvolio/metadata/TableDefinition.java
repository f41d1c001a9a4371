package com.jalvolio.metadata;

import java.io.Serializable;

/**
 * A table of the database, as the administration screens list them.
 */
public class TableDefinition implements Serializable
{
    private final String _name;

    /**
     * Creates the definition of a table.
     *
     * @param name the name of the table
     */
    public TableDefinition(String name)
    {
        _name = name;
    }

    /**
     * Returns the name of the table.
     *
     * @return the name
     */
    public String getName()
    {
        return _name;
    }
}
