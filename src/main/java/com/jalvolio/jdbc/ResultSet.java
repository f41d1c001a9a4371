package com.jalvolio.jdbc;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.log.Logger;

import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * An in memory JDBC result set, does not require a database connection to be available.
 */
public class ResultSet implements Serializable {
    /**
     * Shared by every instance and used only for the optional row-count and timing debug line.
     */
    private static final Logger s_log = Logger.getLogger(ResultSet.class.getName());
    
    private ArrayList<Row> _rows = new ArrayList<Row>();
    private ArrayList<String> _columnNames = new ArrayList<String>();
    private ArrayList<Integer> _columnTypes = new ArrayList<Integer>();

    /**
     * Creates a new empty result set, useful if you need to build up a set manually (as opposed to from a database query).
     */
    public ResultSet(ArrayList<String> columnNames) {
        // The caller's list is kept as is, not copied, so later changes to it change this set's
        // columns. No column types are recorded for a set built this way.
        _columnNames = columnNames;
    }
    
    /**
     * Creates a new in memory result set by copying all of the rows from a JDBC result set. This
     * method closes the JDBC result set.
     */
    public ResultSet(java.sql.ResultSet rs) throws SQLException {
        this(rs, false);
    }
    
    /**
     * Creates a new in memory result set by copying all of the rows from a JDBC result set. This
     * method closes the JDBC result set.
     */
    public ResultSet(java.sql.ResultSet rs, boolean quiet) throws SQLException {
        long t0 = System.currentTimeMillis();
        try {
            ResultSetMetaData rsmd = rs.getMetaData();
            int numColumns = rsmd.getColumnCount();
            for (int i = 1; i <= numColumns; i++) {
                String columnName = rsmd.getColumnName(i);
                // Under DB2 the column label, which carries any SQL alias, is used in place of the
                // column name.
                if (DatabaseDialect.getDialect() == DatabaseDialect.DB2) {
                    columnName = rsmd.getColumnLabel(i);
                }
                // Names are stored upper case so getColumnIndex can match any casing.
                // containsColumn does no such conversion, so its callers must pass upper-case
                // names.
                _columnNames.add(columnName.toUpperCase());
                _columnTypes.add(new Integer(rsmd.getColumnType(i)));
            }
    
            while (rs.next()) {
                // Each Row is built from the cursor's current position, using the column count
                // read from the metadata above.
                _rows.add(new Row(this, numColumns, rs));
            }
            
            long t1 = System.currentTimeMillis();
            if (!quiet && s_log.isDebugEnabled())
                s_log.debug("Retrieved " + _rows.size() + " rows in " + (t1 - t0) + "ms");
        }
        finally {
            // A failed close is swallowed so it cannot replace an exception already thrown while
            // reading rows.
            try {
                // Close the JDBC result set to release DB resources.
                rs.close();
            }
            catch (SQLException ex) {
            }
        }
    }
    
    /**
     * Does this result set contain the specified column?
     */
    boolean containsColumn(String columnName) {
        return _columnNames.contains(columnName);
    }
    
    /**
     * Returns the index of the column, useful for getting the array index of a column.
     */
    int getColumnIndex(String columnName) {
        int index = _columnNames.indexOf(columnName.toUpperCase());
        // The message lists the available names to show what the lookup was compared against.
        if (index == -1) throw new RMRuntimeException("Column '" + columnName + "' not found in result set: " + _columnNames);
        return index;
    }
    
    int getColumnType(int index) {
        return _columnTypes.get(index).intValue();
    }
        
    /**
     * Returns number of rows.
     */
    public int getRowCount() {
        return _rows.size();
    }
    
    /**
     * Returns a specific row.
     */
    public Row getRow(int index) {
        return _rows.get(index);
    }
    
    /**
     * appends a row.
     */
    public void addRow(Row row) {
        _rows.add(row);
    }
    
    /**
     * Returns the column names.
     */
    public ArrayList<String> getColumnNames() {
        // This is the live list, so editing it changes what getColumnIndex and containsColumn
        // find.
        return _columnNames;
    }
}
