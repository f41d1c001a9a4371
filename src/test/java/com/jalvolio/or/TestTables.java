/*
 * Builds one CREATE TABLE statement per definition, in the order given, from the column names and
 * SQL types of its mapped attributes, ending with the key attribute's column as primary key. It
 * drops any old table and then runs the statement, all on the connection of the thread's
 * PersistenceService, which is closed at the end.
 */
package com.jalvolio.or;

import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;

import java.sql.Statement;

/**
 * Makes the tables of business objects anew, empty, from their metadata, for tests that need only
 * those tables.
 */
public final class TestTables
{
    private TestTables()
    {
    }

    public static void recreate(BusinessObjectDefinition<?>... definitions) throws Exception
    {
        Statement statement = PersistenceService.getInstance().getConnection().createStatement();
        for (BusinessObjectDefinition<?> definition : definitions)
        {
            StringBuilder ddl = new StringBuilder("CREATE TABLE " + definition.getTableMapping() + " (");
            for (AttributeDefinition attribute : definition.getAttributes())
            {
                // Attributes without a mapping have no column and are left out.
                if (attribute.getMapping() != null)
                {
                    ddl.append(attribute.getMapping()).append(' ').append(attribute.getSqlType()).append(", ");
                }
            }
            ddl.append("PRIMARY KEY (").append(definition.getKeyAttribute().getMapping()).append("))");
            // Dropping first makes each call start from an empty table shaped by the current
            // metadata.
            statement.executeUpdate("DROP TABLE IF EXISTS " + definition.getTableMapping());
            statement.executeUpdate(ddl.toString());
        }
        statement.close();
        PersistenceService.closeInstance();
    }
}
