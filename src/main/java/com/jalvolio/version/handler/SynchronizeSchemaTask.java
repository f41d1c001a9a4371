package com.jalvolio.version.handler;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.UpgradeException;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.jdbc.SchemaManager;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.Type;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.version.UpgradeTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An upgrade step that brings the database schema in line with the metadata: the table of every
 * business object, with a column for each of its attributes other than collections (of the SQL
 * type the attribute's type gives, for a reference the type of the referenced object's key) and
 * its key attribute's column as primary key; several business objects mapped to one table share
 * it. Besides, the tables that the code reads and writes with SQL of its own and that no business
 * object maps (LOGGER, terms_of_use, terms_of_use_content, SEARCH_INDEX_RECOVERY). Table and
 * column names are compared without regard to case. Nothing is dropped or changed: missing tables
 * are created and missing columns added, as the task is told.
 * <p>
 * The installer runs the task to create the schema of an empty database.
 */
public class SynchronizeSchemaTask extends UpgradeTask
{
	private static final Logger s_log = Logger.getLogger(SynchronizeSchemaTask.class.getName());
	
	/**
	 * The most bytes MariaDB allows for the columns of a row, TEXT columns counting only with their
	 * pointer.
	 */
	private static final int MAX_ROW_SIZE = 65535;
	
	/**
	 * The most bytes a character of a VARCHAR column takes, in the utf8mb4 character set.
	 */
	private static final int BYTES_PER_CHARACTER = 4;
	
	private static final Pattern VARCHAR = Pattern.compile("VARCHAR\\((\\d+)\\)");
	
	private boolean _createTables;
	private boolean _addColumns;
	
	/**
	 * Creates the task.
	 * 
	 * @param createTables TRUE to create the tables that are missing
	 * @param addColumns TRUE to add the columns missing from existing tables
	 */
	public SynchronizeSchemaTask(boolean createTables, boolean addColumns)
	{
		super("Synchronize the database schema with the metadata");
		_createTables = createTables;
		_addColumns = addColumns;
	}
	
	@Override
	public void execute() throws UpgradeException
	{
		try
		{
			Map<String, Set<String>> existingColumnsByTable = getExistingColumns();
			for (Table table : getTables().values())
			{
				table.fitRowSize();
				Set<String> existingColumns = existingColumnsByTable.get(table._name.toUpperCase());
				if (existingColumns == null)
				{
					if (_createTables)
					{
						execute(table.getCreateStatement());
					}
				}
				else if (_addColumns)
				{
					for (Column column : table._columns.values())
					{
						if (!existingColumns.contains(column._name.toUpperCase()))
						{
							execute("ALTER TABLE " + quote(table._name) + " ADD COLUMN " + quote(column._name) + " " + column._sqlType);
						}
					}
				}
			}
			// The schema manager gives the new tables and columns from now on
			SchemaManager.getInstance().getColumns(true);
		}
		catch (RMRuntimeException e)
		{
			throw new UpgradeException(e);
		}
	}
	
	private static void execute(String ddl)
	{
		s_log.info(ddl);
		JDBCUtil.executeUpdate(ddl);
	}
	
	/*
	 * Quotes a table or column name, since the metadata may name a column with a word SQL reserves,
	 * such as CONDITION
	 */
	private static String quote(String name)
	{
		return "`" + name + "`";
	}
	
	/*
	 * Returns the column names of the database's tables, in upper case, by upper-case table name
	 */
	private static Map<String, Set<String>> getExistingColumns()
	{
		Map<String, Set<String>> columnsByTable = new HashMap<String, Set<String>>();
		ResultSet columns = SchemaManager.getInstance().getColumns(true);
		for (int i = 0; i < columns.getRowCount(); i++)
		{
			Row row = columns.getRow(i);
			String tableName = row.getString("TABLE_NAME").toUpperCase();
			Set<String> tableColumns = columnsByTable.get(tableName);
			if (tableColumns == null)
			{
				tableColumns = new HashSet<String>();
				columnsByTable.put(tableName, tableColumns);
			}
			tableColumns.add(row.getString("COLUMN_NAME").toUpperCase());
		}
		return columnsByTable;
	}
	
	/*
	 * Returns the tables the schema must have, by upper-case name: those of the business objects,
	 * in the order of the metadata, then those no business object maps
	 */
	private static Map<String, Table> getTables()
	{
		Map<String, Table> tables = new LinkedHashMap<String, Table>();
		for (Type type : MetadataManager.getInstance().getTypes())
		{
			if (!(type instanceof BusinessObjectDefinition) || ((BusinessObjectDefinition<?>) type).getTableMapping() == null)
			{
				continue;
			}
			BusinessObjectDefinition<?> definition = (BusinessObjectDefinition<?>) type;
			Table table = tables.get(definition.getTableMapping().toUpperCase());
			if (table == null)
			{
				table = new Table(definition.getTableMapping(), definition.getKeyAttribute().getMapping());
				tables.put(table._name.toUpperCase(), table);
			}
			for (AttributeDefinition attribute : definition.getAttributes())
			{
				String sqlType = attribute.getSqlType();
				if (sqlType != null)
				{
					table.addColumn(attribute.getMapping(), sqlType);
				}
			}
		}
		
		// Written and read by com.jalvolio.log.Logger
		addTable(tables, "LOGGER", "LOGGER_ID",
			"LOGGER_ID", "BIGINT",
			"NAME", "VARCHAR(255) NOT NULL",
			"PARENT_LOGGER_ID", "BIGINT",
			"LOGGER_LEVEL", "INT");
		// Read by com.melnenix.framework.sso.UserRegistry
		addTable(tables, "terms_of_use", "terms_of_use_id",
			"terms_of_use_id", "BIGINT",
			"content_type", "VARCHAR(20)",
			"start_date", "DATETIME",
			"end_date", "DATETIME",
			"enable_for_ext_user", "INT",
			"enable_for_int_user", "INT",
			"record_state", "INT");
		addTable(tables, "terms_of_use_content", "terms_of_use_content_id",
			"terms_of_use_content_id", "BIGINT",
			"terms_of_use_id", "BIGINT",
			"language", "VARCHAR(20)",
			"url", "VARCHAR(2000)",
			"html_text", "TEXT");
		// Written by com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer
		addTable(tables, "SEARCH_INDEX_RECOVERY", "SEARCH_INDEX_RECOVERY_ID",
			"SEARCH_INDEX_RECOVERY_ID", "BIGINT",
			"ENTITY_TYPE", "VARCHAR(100)",
			"ENTITY_KEY_VALUE", "BIGINT",
			"ENTITY_KEY_STRING_VALUE", "VARCHAR(255)",
			"CREATION_DATE", "DATETIME");
		
		return tables;
	}
	
	/*
	 * Adds a table that no business object maps, or its columns to the table of a business object
	 * that maps it, given as column names each followed by its SQL type
	 */
	private static void addTable(Map<String, Table> tables, String name, String keyColumn, String... columnsAndTypes)
	{
		Table table = tables.get(name.toUpperCase());
		if (table == null)
		{
			table = new Table(name, keyColumn);
			tables.put(name.toUpperCase(), table);
		}
		for (int i = 0; i < columnsAndTypes.length; i += 2)
		{
			table.addColumn(columnsAndTypes[i], columnsAndTypes[i + 1]);
		}
	}
	
	/*
	 * Returns the most bytes a column of a SQL type takes in a row
	 */
	private static int getSize(String sqlType)
	{
		Matcher varchar = VARCHAR.matcher(sqlType);
		if (varchar.lookingAt())
		{
			return Integer.parseInt(varchar.group(1)) * BYTES_PER_CHARACTER + 2;
		}
		if (sqlType.startsWith("TEXT"))
		{
			return 12;
		}
		if (sqlType.startsWith("INT"))
		{
			return 4;
		}
		if (sqlType.startsWith("BOOLEAN"))
		{
			return 1;
		}
		return 8;
	}
	
	////	Nested Classes	////
	
	/*
	 * A table the schema must have
	 */
	private static final class Table
	{
		private String _name;
		private String _keyColumn;
		private Map<String, Column> _columns = new LinkedHashMap<String, Column>();
		
		private Table(String name, String keyColumn)
		{
			_name = name;
			_keyColumn = keyColumn;
		}
		
		/*
		 * Adds a column; of two texts in one column, the longer one counts
		 */
		private void addColumn(String name, String sqlType)
		{
			Column column = _columns.get(name.toUpperCase());
			if (column == null)
			{
				_columns.put(name.toUpperCase(), new Column(name, sqlType));
			}
			else if (VARCHAR.matcher(column._sqlType).matches() && VARCHAR.matcher(sqlType).matches() && getSize(sqlType) > getSize(column._sqlType))
			{
				column._sqlType = sqlType;
			}
			else if (sqlType.equals("TEXT") && VARCHAR.matcher(column._sqlType).matches())
			{
				column._sqlType = sqlType;
			}
		}
		
		/*
		 * Turns the longest texts other than the key into TEXT columns until the row fits into the
		 * row size MariaDB allows
		 */
		private void fitRowSize()
		{
			while (true)
			{
				// One bit a column for NULL
				int rowSize = _columns.size() / 8 + 1;
				Column longest = null;
				for (Column column : _columns.values())
				{
					rowSize += getSize(column._sqlType);
					if (!column._name.equalsIgnoreCase(_keyColumn) && VARCHAR.matcher(column._sqlType).matches()
						&& (longest == null || getSize(column._sqlType) > getSize(longest._sqlType)))
					{
						longest = column;
					}
				}
				if (rowSize <= MAX_ROW_SIZE || longest == null)
				{
					return;
				}
				longest._sqlType = "TEXT";
			}
		}
		
		private String getCreateStatement()
		{
			StringBuilder ddl = new StringBuilder("CREATE TABLE " + quote(_name) + " (");
			for (Column column : _columns.values())
			{
				ddl.append(quote(column._name)).append(' ').append(column._sqlType).append(", ");
			}
			ddl.append("PRIMARY KEY (").append(quote(_keyColumn)).append("))");
			return ddl.toString();
		}
	}
	
	/*
	 * A column of a table the schema must have
	 */
	private static final class Column
	{
		private String _name;
		private String _sqlType;
		
		private Column(String name, String sqlType)
		{
			_name = name;
			_sqlType = sqlType;
		}
	}
}
