package com.jalvolio.jdbc.dialect;

/**
 * The databases whose SQL the code knows. Code that writes SQL of its own compares
 * getDialect() with these constants to choose the form the database understands.
 */
public enum DatabaseDialect
{
	/**
	 * Oracle
	 */
	ORACLE("SYSDATE"),
	
	/**
	 * IBM DB2
	 */
	DB2("CURRENT TIMESTAMP"),
	
	/**
	 * Microsoft SQL Server
	 */
	SQLSERVER("GETDATE()"),
	
	/**
	 * MySQL and MariaDB
	 */
	MYSQL("NOW()");
	
	/**
	 * The program runs on MariaDB, through the MariaDB JDBC driver.
	 */
	private static final DatabaseDialect s_dialect = MYSQL;
	
	private String _sysdate;
	
	private DatabaseDialect(String sysdate)
	{
		_sysdate = sysdate;
	}
	
	/**
	 * Returns the dialect of the database the program runs on.
	 * 
	 * @return DatabaseDialect
	 */
	public static DatabaseDialect getDialect()
	{
		return s_dialect;
	}
	
	/**
	 * Returns the SQL expression for the database's current date and time, to be written into a
	 * statement as is.
	 * 
	 * @return SQL expression, e.g. NOW()
	 */
	public String getSysdate()
	{
		return _sysdate;
	}
}
