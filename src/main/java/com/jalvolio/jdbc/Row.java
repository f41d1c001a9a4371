package com.jalvolio.jdbc;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;

/**
 * One row of an in memory ResultSet. The values are copied from the JDBC result set when the row
 * is built, so they stay readable after the JDBC result set and its connection are gone. Columns
 * are addressed by their zero-based index or by name, as the owning ResultSet names them.
 */
public class Row implements Serializable
{
	private ResultSet _resultSet;
	private Object[] _values;
	
	/**
	 * Creates a row from the current position of a JDBC result set.
	 * 
	 * @param resultSet the in memory result set the row belongs to, which resolves column names
	 * @param numColumns number of columns to copy
	 * @param rs JDBC result set positioned on the row
	 * @throws SQLException if a value cannot be read
	 */
	Row(ResultSet resultSet, int numColumns, java.sql.ResultSet rs) throws SQLException
	{
		_resultSet = resultSet;
		_values = new Object[numColumns];
		for (int i = 0; i < numColumns; i++)
		{
			_values[i] = rs.getObject(i + 1);
		}
	}
	
	/**
	 * Returns the value of a column as the driver gave it, or null for SQL NULL.
	 * 
	 * @param index zero-based column index
	 * @return value
	 */
	public Object getValue(int index)
	{
		return _values[index];
	}
	
	/**
	 * Returns the value of a named column as the driver gave it, or null for SQL NULL.
	 * 
	 * @param columnName column name, in any case
	 * @return value
	 */
	public Object getValue(String columnName)
	{
		return getValue(_resultSet.getColumnIndex(columnName));
	}
	
	/**
	 * Returns the value of a column as text, or null for SQL NULL.
	 * 
	 * @param index zero-based column index
	 * @return value as text
	 */
	public String getString(int index)
	{
		Object value = _values[index];
		if (value == null)
		{
			return null;
		}
		return value.toString();
	}
	
	/**
	 * Returns the value of a named column as text, or null for SQL NULL.
	 * 
	 * @param columnName column name, in any case
	 * @return value as text
	 */
	public String getString(String columnName)
	{
		return getString(_resultSet.getColumnIndex(columnName));
	}
	
	/**
	 * Returns the value of a numeric or boolean column as an int; SQL NULL gives 0, as in JDBC,
	 * and a boolean gives 1 for true and 0 for false.
	 * 
	 * @param index zero-based column index
	 * @return value
	 */
	public int getInt(int index)
	{
		Object value = _values[index];
		if (value == null)
		{
			return 0;
		}
		if (value instanceof Boolean)
		{
			return ((Boolean) value).booleanValue() ? 1 : 0;
		}
		return ((Number) value).intValue();
	}
	
	/**
	 * Returns the value of a numeric column as a long; SQL NULL gives 0, as in JDBC.
	 * 
	 * @param index zero-based column index
	 * @return value
	 */
	public long getLong(int index)
	{
		Object value = _values[index];
		if (value == null)
		{
			return 0L;
		}
		return ((Number) value).longValue();
	}
	
	/**
	 * Returns the value of a date or time column, or null for SQL NULL.
	 * 
	 * @param index zero-based column index
	 * @return value
	 */
	public Date getDate(int index)
	{
		return (Date) _values[index];
	}
}
