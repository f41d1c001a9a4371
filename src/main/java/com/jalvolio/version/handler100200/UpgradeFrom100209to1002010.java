package com.jalvolio.version.handler100200;

import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.version.MultiTaskUpgradeHandler;
import com.jalvolio.version.SQLTask;
import com.jalvolio.version.Version;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes some ECM_CONTRACT columns nullable on Oracle.
 * 
 */	
public class UpgradeFrom100209to1002010 extends MultiTaskUpgradeHandler
{
	public UpgradeFrom100209to1002010()
	{
		super(new Version(10,0,2,0,9), new Version(10,0,2,0,10));
		
		// Dialect and columns are checked when the handler is constructed, not when it runs. Other
		// dialects get no tasks.
		if(DatabaseDialect.getDialect() == DatabaseDialect.ORACLE)
		{
			generateNullableColumnTasksForOracle(
				"ECM_CONTRACT",
				new ArrayList<String>( Arrays.asList(
					new String[]{"CREATED_BY", "CREATION_DATE", "NAME", "OWNER_AID", "RECORD_STATE"}) ) );
		}
	}
	
	/**
	 * Generate SQL tasks that sets columns nullable when they are not null for the particular table.
	 * 
	 * @param tableName The name of the table where we have to get and set columns nullable
	 * @param nullableColumns The list of columns which has to be set nullable
	 */
	private void generateNullableColumnTasksForOracle(String tableName, List<String> nullableColumns)
	{
		// Lists the columns that are currently NOT NULL, so columns that are already nullable get
		// no ALTER and a rerun queues nothing for them.
		String getUnnullableSql = "SELECT COLUMN_NAME from user_tab_columns where table_name = '" + tableName + "' and NULLABLE='N'";
		ResultSet results = JDBCUtil.executeQuery(getUnnullableSql);
		
		int rowCount = results.getRowCount();
		String sql = null;
		for(int i = 0; i < rowCount; i++)
		{
			Row row = results.getRow(i);
			String columnName = (String) row.getValue("COLUMN_NAME");
			
			// The match is case-sensitive against the names stored in the dictionary, so the
			// requested names are upper case.
			if(nullableColumns.contains(columnName))
			{
				// E.g. "ALTER table ECM_CONTRACT MODIFY (NAME null)".
				sql = "ALTER table " + tableName + " MODIFY (" + columnName + " null)";
				addTask(new SQLTask(sql, sql, true));
			}
		}
	}
}
