/*
 * Caches database metadata for the connected schema behind one eagerly created singleton: schema
 * names, the column listing, table names, foreign-key columns and index columns. Lookups accept
 * names in any case and map them to the database's own spelling through maps keyed by upper-case
 * names. The column ResultSet also serves as the "loaded" marker: getColumns rebuilds the cache
 * through initSchema when it is null or a reload is requested, and the table lookups call it
 * first. Foreign keys and indexes are cached per table on demand, and the shared maps are guarded
 * by the SchemaManager class lock.
 */
package com.jalvolio.jdbc;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.util.JDBCUtil;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemaManager {
    /**
     * Built during class initialization, so the constructor's database work runs on first use of
     * the class, and an exception thrown there surfaces as a class initialization failure.
     */
    private static SchemaManager s_instance = new SchemaManager();
    
    /**
     * Filled once by the constructor; reset leaves it alone, so schema names are never reloaded.
     */
    private Map<String, String> _dbSchemasByUpperCaseSchemaName = new HashMap<String, String>();
    /**
     * The key is the upper-cased name and the value is the name as the database spells it, for
     * example CUSTOMER to Customer.
     */
    private Map<String, String> _dbTablesByUpperCaseTableName = new HashMap<String, String>();
    private ArrayList<String> _tables = new ArrayList<String>();
    /**
     * Null means the schema has not been loaded yet or the last load failed; getColumns then
     * rebuilds it.
     */
    private ResultSet _columns;
    /**
     * Per-table foreign-key map, keyed by the database spelling of the table name.
     */
    private HashMap<String, HashMap<String, String>> _referencedTableNamesByColumnNameByTable = new HashMap<String, HashMap<String, String>>();
    /**
     * Per-table map of index name to its column names, filled on demand by getIndexes.
     */
    private HashMap<String, HashMap<String, ArrayList<String>>> _indexesByTableName = new HashMap<String, HashMap<String, ArrayList<String>>>();

    private SchemaManager() {
        // Reads every schema name once, so getSchemaName can map the login user name to the
        // database's spelling. The connection goes back to the pool before initSchema borrows its
        // own.
        Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
        try {
            DatabaseMetaData dmd = con.getMetaData();
            ResultSet schemas = new ResultSet(dmd.getSchemas());
            int numSchemas = schemas.getRowCount();
            for (int i = 0; i < numSchemas; i++) {
                String schemaName = schemas.getRow(i).getString("TABLE_SCHEM");
                _dbSchemasByUpperCaseSchemaName.put(schemaName.toUpperCase(), schemaName);
            }
        }
        catch (SQLException ex) {
            throw new RMRuntimeException(ex);
        }
        finally {
            ConnectionPoolFactory.getInstance().getConnectionPool().returnConnection(con, true);
        }
        
        initSchema();
    }
    
    public static SchemaManager getInstance() {
        return s_instance;        
    }
    
    /**
     * Empties the table lookup, table list, column listing and foreign-key cache under the class
     * lock. Setting _columns to null makes the next getColumns call reload.
     */
    public void reset() {
        synchronized (SchemaManager.class) {
            _dbTablesByUpperCaseTableName.clear();
            _columns = null;
            _tables.clear();
            _referencedTableNamesByColumnNameByTable.clear();
        }
    }
    
    /**
     * Returns the columns information retrieved by DatabaseMetaData.getColumns().
     */
    public ResultSet getColumns() {
        return getColumns(false);
    }
    public ResultSet getColumns(boolean reload) {
        // The null check runs outside the lock and again inside it, so concurrent callers that
        // find no columns trigger only one initSchema. The lock is the class object used by the
        // other methods as well, so a nested call from getTableName re-enters it.
        if (reload || _columns == null) {
            synchronized (SchemaManager.class) {
                if (reload || _columns == null) {
                    initSchema();
                }
            }
        }
        return _columns;
    }
    
    /**
     * Returns a HashMap lookup containing the columns that reference other tables as (key) column name =&gt; (value)
     * referenced table name.
     */
    public HashMap<String, String> getReferencedTableNamesByColumnName(String tableName, boolean reload) {
        
    	// Normalizing first throws for unknown tables and makes "customer" and "CUSTOMER" share
    	// one cache entry.
    	tableName = getTableName(tableName);
    	
        synchronized (SchemaManager.class) {
        // A reload drops the cached entry, so the lookup below queries the database again.
        if (reload) {
            _referencedTableNamesByColumnNameByTable.remove(tableName);
        }

        HashMap<String, String> referencedTableNamesByColumnName = _referencedTableNamesByColumnNameByTable.get(tableName);
        if (referencedTableNamesByColumnName == null) {
            referencedTableNamesByColumnName = getReferencedTableNamesByColumnName(tableName);
            _referencedTableNamesByColumnNameByTable.put(tableName, referencedTableNamesByColumnName);
        }
        
        return referencedTableNamesByColumnName;
        }
    }
    
    
	private HashMap<String, String> getReferencedTableNamesByColumnName(String primaryTable) {
		HashMap<String, String> referencedTableNamesByColumnName = new HashMap<String, String>();
		
		Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
		// The inner catch wraps SQLException, and the outer finally returns the connection in
		// every case, including after the return.
		try {
			try {
				DatabaseMetaData dmd = con.getMetaData();
				String schemaPattern = getSchemaName(dmd.getUserName());
				// getImportedKeys lists one row per foreign-key column of primaryTable. Each row
				// maps that column to the referenced table, normalized through getTableName. A
				// column that appears in several keys keeps the table from the last row.
				ResultSet allKeys = new ResultSet(dmd.getImportedKeys(null, schemaPattern, primaryTable));
				int numRows = allKeys.getRowCount();
				for (int i = 0; i < numRows; i++) {
					Row row = allKeys.getRow(i);
					String referencedTableName = getTableName(row.getString("PKTABLE_NAME"));
					String columnName = row.getString("FKCOLUMN_NAME");
					referencedTableNamesByColumnName.put(columnName, referencedTableName);
				}
				return referencedTableNamesByColumnName;
			}
			catch (SQLException ex) {
				throw new RMRuntimeException(ex);
			}
		}
		finally {
			ConnectionPoolFactory.getInstance().getConnectionPool().returnConnection(con, true);
		}
	}

    private void initSchema() {
        // State is cleared first, so tables dropped since the last load disappear from the cache.
        reset();
        
        Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
        try {
            DatabaseMetaData dmd = con.getMetaData();
            String schemaPattern = getSchemaName(dmd.getUserName());
            // _columns is assigned before the table loops on purpose: getTableName calls
            // getColumns, which would re-enter initSchema if _columns were still null.
            _columns = new ResultSet(dmd.getColumns(null, schemaPattern, null, null));
            if (_columns.getRowCount() == 0) {
            }
            
            // For DB2 the schema pattern is upper-cased before listing tables; the column query
            // above used the name exactly as getSchemaName returned it.
            if (DatabaseDialect.getDialect() == DatabaseDialect.DB2) {
                schemaPattern = schemaPattern.toUpperCase();
            }
            
            ResultSet tables = new ResultSet(dmd.getTables(null, schemaPattern, null, null));
            int numTables = tables.getRowCount();

            // Build a list of DB tables in the DB and a lookup map for retrieving the DB table names
            // from upper case names.
            for (int i = 0; i < numTables; i++) {
                String tableName = tables.getRow(i).getString("TABLE_NAME");
                _dbTablesByUpperCaseTableName.put(tableName.toUpperCase(), tableName);
            }
            
            // Populate our list of available tables.
            for (int i = 0; i < numTables; i++) {
                // Each name is resolved again through the upper-case map, so two names that differ
                // only in case both resolve to whichever was stored last, and the contains check
                // adds it once.
                String tableName = tables.getRow(i).getString("TABLE_NAME");
                tableName = getTableName(tableName);
                if (!_tables.contains(tableName)) {
                    _tables.add(tableName);
                }
            }
        }
        catch (SQLException ex) {
            // Clearing _columns on failure makes the next getColumns call retry instead of using a
            // half-built cache.
            _columns = null;
            throw new RMRuntimeException(ex);
        }
        finally {
            ConnectionPoolFactory.getInstance().getConnectionPool().returnConnection(con, true);
        }        
    }
    
    /**
     * Maps the login user name to the schema pattern for metadata queries. For example, user "app"
     * on a dialect other than MySQL or SQL Server is looked up as "APP" and returns the schema
     * name as the database stored it. An unknown name throws, and a null user name yields null.
     */
    private String getSchemaName(String schemaName) {
        if (DatabaseDialect.getDialect() == DatabaseDialect.MYSQL) {
            return null; // MySQL doesn't use schema.
        }
        else if (DatabaseDialect.getDialect() == DatabaseDialect.SQLSERVER) {
            return "dbo"; // SQL Server default owner
        }
        else {
            if (schemaName == null) {
                return null;
            }

            String dbSchemaName = _dbSchemasByUpperCaseSchemaName.get(schemaName.toUpperCase());
            if (dbSchemaName == null) {
                throw new RMRuntimeException("Schema \"" + schemaName + "\" not found!");
            }
            return dbSchemaName;
        }
    }
    
	/**
	 * Throws an RMRuntimeException if the table is not found.
	 */
	public String getTableName(String tableName) {
		String dbTableName;
		// getColumns loads the schema if needed before the lookup. For example, "orders" is looked
		// up as ORDERS and returns the stored spelling, or throws when it is absent.
		synchronized (SchemaManager.class) {
			getColumns();
			dbTableName = _dbTablesByUpperCaseTableName.get(tableName.toUpperCase());
		}
		if (dbTableName == null) {
			throw new RMRuntimeException("Table \"" + tableName + "\" not found!");
		}
		return dbTableName;
	}
    
    public boolean doesTableExist(String tableName) {
        synchronized (SchemaManager.class) {
            getColumns();
            // An unknown name is looked up directly, so this returns false for tables it cannot
            // find.
            String dbTableName = _dbTablesByUpperCaseTableName.get(tableName.toUpperCase());
            // Requires both the map entry and a place in the table list, which initSchema fills
            // from the same rows.
            return dbTableName != null && _tables.contains(dbTableName);
        }
    }
    
    public List<String> getTableNames() {
        getColumns(); 
        // Returns the cached list itself, not a copy, so a later reset or reload changes what the
        // caller holds.
        return _tables;
    }
        
    // BEGIN: Support for getting table indexes
    public HashMap<String, ArrayList<String>> getIndexes(String tableName, boolean reload) {
        // Follows the foreign-key cache pattern: normalize the name (throwing if it is unknown),
        // drop the entry on reload, then fill it on a miss.
        tableName = getTableName(tableName);
        	
        synchronized (SchemaManager.class) {
        if (reload) {
        	_indexesByTableName.remove(tableName);
        }

        HashMap<String, ArrayList<String>> indexesByTableName = _indexesByTableName.get(tableName);
        if (indexesByTableName == null) {
        	indexesByTableName = getIndexes(tableName);
        	_indexesByTableName.put(tableName, indexesByTableName);
        }
    	
    	return indexesByTableName;
        }
    }
    
	/**
	 * Queries a dictionary view by table-name literal, INFORMATION_SCHEMA.STATISTICS on MySQL and
	 * USER_IND_COLUMNS otherwise, and groups column names under their upper-cased index name.
	 */
	public HashMap<String, ArrayList<String>> getIndexes(String tableName) {
		HashMap<String, ArrayList<String>> indexes = new HashMap<String, ArrayList<String>>();
		// Escape single quotes so the table name cannot break out of the SQL literal.
		String quotedTableName = tableName == null ? null : tableName.replace("'", "''");
		String sqlQuery = "";
        if (DatabaseDialect.getDialect() == DatabaseDialect.MYSQL) {
        	sqlQuery = "SELECT INDEX_NAME, COLUMN_NAME FROM INFORMATION_SCHEMA.STATISTICS WHERE TABLE_NAME = '" + quotedTableName + "' ORDER BY INDEX_NAME, COLUMN_NAME"; 
        } else {
        	sqlQuery =  "SELECT INDEX_NAME, COLUMN_NAME FROM USER_IND_COLUMNS WHERE TABLE_NAME = '" + quotedTableName + "' ORDER BY INDEX_NAME, COLUMN_NAME"; 
        }
        ResultSet rs = JDBCUtil.executeQuery(sqlQuery);
        int count = rs.getRowCount();
        for (int i = 0; i < count; i++) {
            // Rows arrive sorted by index name and then column name, so each list is in
            // column-name order. For example, rows (IX_A, B), (IX_A, A), (PK, ID) arrive as
            // IX_A/A, IX_A/B, PK/ID and give IX_A to [A, B] and PK to [ID].
            String indexName = rs.getRow(i).getString("INDEX_NAME").toUpperCase();
            String columnName = rs.getRow(i).getString("COLUMN_NAME").toUpperCase();
            ArrayList<String> columns = indexes.get(indexName);
            if (columns == null) {
            	columns = new ArrayList<String>();
            	columns.add(columnName);
            	indexes.put(indexName, columns);
            } else {
            	columns.add(columnName);
            	indexes.put(indexName, columns);
            }
        }
		return indexes;
	}
    // END: Support for getting table indexes

}
