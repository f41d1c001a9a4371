package com.jalvolio.jdbc;

/**
 * Holds the program's single connection pool. The pool is created on first use from the
 * connection settings, which are system properties with defaults that point at the MariaDB
 * server of this machine. A test sets the properties before its first database call to work on a
 * database of its own.
 */
public class ConnectionPoolFactory
{
	/**
	 * System property holding the JDBC URL of the database.
	 */
	public static final String URL_PROPERTY = "jalvolio.db.url";
	
	/**
	 * System property holding the database user.
	 */
	public static final String USER_PROPERTY = "jalvolio.db.user";
	
	/**
	 * System property holding the database user's password.
	 */
	public static final String PASSWORD_PROPERTY = "jalvolio.db.password";
	
	/**
	 * URL used when URL_PROPERTY is not set: the jalvolio database on this machine, created by
	 * the driver when it does not exist yet.
	 */
	public static final String DEFAULT_URL = "jdbc:mariadb://localhost:3306/jalvolio?createDatabaseIfNotExist=true&nullDatabaseMeansCurrent=true";
	
	/**
	 * User used when USER_PROPERTY is not set.
	 */
	public static final String DEFAULT_USER = "root";
	
	/**
	 * Password used when PASSWORD_PROPERTY is not set.
	 */
	public static final String DEFAULT_PASSWORD = "";
	
	private static final ConnectionPoolFactory s_instance = new ConnectionPoolFactory();
	
	private ConnectionPool _connectionPool;
	
	private ConnectionPoolFactory()
	{
	}
	
	/**
	 * Returns the single instance.
	 * 
	 * @return ConnectionPoolFactory
	 */
	public static ConnectionPoolFactory getInstance()
	{
		return s_instance;
	}
	
	/**
	 * Returns the connection pool, creating it from the connection settings on the first call.
	 * 
	 * @return ConnectionPool
	 */
	public synchronized ConnectionPool getConnectionPool()
	{
		if (_connectionPool == null)
		{
			_connectionPool = new ConnectionPool(
				System.getProperty(URL_PROPERTY, DEFAULT_URL),
				System.getProperty(USER_PROPERTY, DEFAULT_USER),
				System.getProperty(PASSWORD_PROPERTY, DEFAULT_PASSWORD));
		}
		return _connectionPool;
	}
}
