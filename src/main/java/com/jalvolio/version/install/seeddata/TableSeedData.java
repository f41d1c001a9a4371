package com.jalvolio.version.install.seeddata;

import com.jalvolio.exception.RMException;
import com.jalvolio.util.JDBCUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of a table, from the seed data file named after the table (for example TIME_ZONE.csv
 * for TIME_ZONE): its first row names the columns, the first of them the table's key; each other
 * row is inserted unless the table has a row with its key. An empty field is inserted as NULL.
 */
public class TableSeedData extends SeedData
{
	private String _tableName;
	
	/**
	 * Creates the seed data of a table.
	 * 
	 * @param tableName the table, as its seed data file is named
	 */
	public TableSeedData(String tableName)
	{
		_tableName = tableName;
	}
	
	@Override
	public void synchronize() throws RMException
	{
		List<String[]> rows = readFile(_tableName + ".csv");
		String[] columns = rows.get(0);
		String keyQuery = "SELECT " + columns[0] + " FROM " + _tableName + " WHERE " + columns[0] + " = ?";
		for (String[] row : rows.subList(1, rows.size()))
		{
			if (JDBCUtil.executeQuery(keyQuery, new Object[] {row[0]}).getRowCount() == 0)
			{
				Map<String, Object> values = new LinkedHashMap<String, Object>();
				for (int i = 0; i < columns.length; i++)
				{
					values.put(columns[i], i < row.length && row[i].length() > 0 ? row[i] : null);
				}
				JDBCUtil.executeInsert(_tableName, values);
			}
		}
	}
}
