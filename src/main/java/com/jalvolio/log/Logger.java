package com.jalvolio.log;

import com.jalvolio.config.SystemProperties;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.log.simple.SimpleLogServiceProvider;
import com.jalvolio.system.event.EventType;
import com.jalvolio.util.Mode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Facade over the shared LogServiceProvider. Each named logger lazily caches its backend and its
 * level, and a reset or a provider change clears both. Levels rise in severity from 0 to 3, so
 * "level <= X" means X is enabled.
 */
public class Logger
{
	/**
	 * Marks the level as unresolved so that getLevel recomputes it on next use.
	 */
	private static final int LEVEL_UNDEFINED = -1;
	
	/**
	 * Debug level
	 */
	public static final int LEVEL_DEBUG = 0;
	
	/**
	 * Info level
	 */
	public static final int LEVEL_INFO = 1;
	
	/**
	 * Warn level
	 */
	public static final int LEVEL_WARN = 2;
	
	/**
	 * Error level
	 */
	public static final int LEVEL_ERROR = 3;
	
	/**
	 * Holds one Logger per name, so a name always maps to the same instance and cached level.
	 * Access goes through the class lock in getLogger and reset.
	 */
	private static final HashMap<String, Logger> s_loggersByName = new HashMap<String, Logger>();
	private static LogServiceProvider s_lsp = new SimpleLogServiceProvider();
	
	private String _name;
	private ILogger _log;
	private int _level = LEVEL_UNDEFINED;
	
	Logger(String name)
	{
		_name = name;
	}
	
	/**
	 * Sets the log service provider. The log service provider is shared by all
	 * loggers.
	 * 
	 * @param lsp LogServiceProvider to set
	 */
	public static synchronized void setLogServiceProvider(LogServiceProvider lsp)
	{
		s_lsp = lsp;
		// The cached backends came from the old provider; clearing them forces each logger to
		// recreate its backend through the new one.
		for (Logger logger : s_loggersByName.values())
		{
			logger._log = null;
			logger._level = LEVEL_UNDEFINED;
		}
	}
	
	/**
	 * Resets all loggers and notifies other servers.
	 */
	public static synchronized void reset()
	{
		reset(true);
	}
	
	/**
	 * Resets all loggers.
	 * 
	 * @param notify TRUE if other servers should be notified
	 */
	public static synchronized void reset(boolean notify)
	{
		// The provider is reset first, so each cleared logger rebuilds from the reset provider on
		// its next call.
		s_lsp.reset();
		for (Logger logger : s_loggersByName.values())
		{
			logger._log = null;
			logger._level = LEVEL_UNDEFINED;
		}
		
		if (notify)
		{
			EventType.RESET_LOGGERS.broadcast();
		}
	}
	
	/**
	 * Returns the named logger
	 * 
	 * @return Logger
	 */
	public static synchronized Logger getLogger(String name)
	{
		Logger logger = s_loggersByName.get(name);
		if (logger == null)
		{
			logger = new Logger(name);
			s_loggersByName.put(name, logger);
		}
		return logger;
	}
	
	/**
	 * Logs a debug message
	 * 
	 * @param message message
	 */
	public void debug(Object message)
	{
		// Debug is enabled only when the level is exactly 0.
		if (getLevel() == LEVEL_DEBUG)
		{
			getLogger().debug(message);
		}
	}
	
	/**
	 * Logs an error
	 * 
	 * @param message message
	 */
	public void error(Object message)
	{
		// Errors are never filtered by level. A Throwable passed alone goes through the
		// two-argument form so its stack trace is kept.
		if (message instanceof Throwable)
		{
			getLogger().error(message.toString(), (Throwable) message);
		}
		else
		{
			getLogger().error(message);
		}
	}
	
	/**
	 * Logs an error
	 * 
	 * @param message message
	 * @param t throwable
	 */
	public void error(Object message, Throwable t)
	{
		getLogger().error(message, t);
	}
	
	/**
	 * Logs a warning
	 * 
	 * @param message message
	 */
	public void warn(Object message)
	{
		if (getLevel() <= LEVEL_WARN)
		{
			getLogger().warn(message);
		}
	}
	
	/**
	 * Logs a warning with the throwable that caused it
	 * 
	 * @param message message
	 * @param t throwable
	 */
	public void warn(Object message, Throwable t)
	{
		if (getLevel() <= LEVEL_WARN)
		{
			getLogger().warn(message + ": " + t);
		}
	}
	
	/**
	 * Logs an info message
	 * 
	 * @param message message
	 */
	public void info(Object message)
	{
		if (getLevel() <= LEVEL_INFO)
		{
			getLogger().info(message);
		}
	}
	
	/*
	 * Returns the logger
	 */
	private synchronized ILogger getLogger()
	{
		// The backend is created on first use, so a logger obtained before setLogServiceProvider
		// still uses the new provider.
		if (_log == null)
		{
			_log = s_lsp.createLogger(_name);
		}
		return _log;
	}
	
	/*
	 * Returns the logging level
	 */
	private int getLevel()
	{
		// The level is resolved once and cached until reset, setLevel or a provider change.
		if (_level == LEVEL_UNDEFINED)
		{
			// Standalone mode logs at debug without reading the logger table.
			if (SystemProperties.STANDALONE)
			{
				_level = LEVEL_DEBUG;
			}
			else
			{
				// Reads this logger's row from the LOGGER table, creating the row if it is absent.
				Row loggerData = getLoggerData(_name);
				_level = getLevel(_name, loggerData);
			}
		}
		return _level;
	}
	
	/*
	 * Returns the logging level
	 */
	private static int getLevel(String name, Row loggerData)
	{
		Object level = null;
		// Without a row (a database error), the level falls to debug (0).
		if (loggerData == null)
		{
			level = 0;
		}
		else
		{
			// Column 1 is LOGGER_LEVEL, following the SELECT order.
			level = loggerData.getValue(1);
			// When no level is stored, certain loggers get a fixed default.
			if (level == null)
			{
				if (name.equals("org.hibernate.cfg.Binder") ||
					name.equals("org.hibernate.util.ReflectHelper"))
				{
					level = 2;
				}
				else if (name.equals("com.jalvolio.jdbc.ParameterLogger"))
				{
					level = 2;
				}
				else if (name.equals("org.hibernate.SQL"))
				{
					level = 0;
				}
			}
		}
			
		// If it is not set then get the parent's level
		if (level == null)
		{
			// Inherits from one dotted segment up; e.g. "a.b.c" takes the level of "a.b". A name
			// without a dot takes the root level. Each ancestor caches its own resolved level.
			int index = name.lastIndexOf(".");
			if (index == -1)
			{
				level = getRootBaseLoggerLevel();
			}
			else
			{
				level = getLogger(name.substring(0, index)).getLevel();	
			}
		}
		
		// The level may be an Integer or a database value, and going through its string form
		// accepts either; e.g. 2 becomes "2" and then 2.
		int intLevel = Integer.parseInt("" + level);
		// Warn and error are lowered so that com.jalvolio names always log at least info; e.g. a
		// stored 3 becomes 1.
		if ((intLevel == Logger.LEVEL_WARN || intLevel == Logger.LEVEL_ERROR) &&
			name.startsWith("com.jalvolio"))
		{
			// Set com.jalvolio logging to INFO
			intLevel = Logger.LEVEL_INFO;
		}
		
		return intLevel;
	}
	
	/**
	 * Returns the logging level for the root base logger.
	 * 
	 * @return logging level
	 */
	public static int getRootBaseLoggerLevel()
	{
		// The production default is info (1); otherwise it is debug (0).
		if (Mode.isProduction())
		{
			return LEVEL_INFO;
		}
		else
		{
			return LEVEL_DEBUG;
		}
	}
	
	/*
	 * Retrieves the logger
	 */
	private static Row getLoggerData(String name)
	{
		// A null result means the query failed.
		ResultSet loggers = executeQuery(
			"SELECT LOGGER_ID, LOGGER_LEVEL, PARENT_LOGGER_ID FROM LOGGER " +
			"WHERE NAME = ?", name);
		
		// Database error
		if (loggers == null)
		{
			return null;
		}
		
		// No data, so we need to create a row
		if (loggers.getRowCount() == 0)
		{
			// The parent row is fetched, or created, first, so ancestors are inserted before the
			// child. A name without a dot keeps a null parent, which concatenates as the SQL
			// literal NULL.
			Integer parentId = null;
			int index = name.lastIndexOf(".");
			if (index != -1)
			{
				String parentName = name.substring(0, index);
				Row row = getLoggerData(parentName);
				if (row != null)
				{
					parentId = getLoggerData(parentName).getInt(0);
				}
			}
			
			// The literal NULL stores no level, so getLevel inherits from the parent. These
			// defaults match the fixed ones in getLevel.
			String loggerLevel = "NULL";
			if (name.equals("org.hibernate.cfg.Binder") ||
				name.equals("org.hibernate.util.ReflectHelper"))
			{
				loggerLevel = "2";
			}
			else if (name.equals("org.hibernate.SQL"))
			{
				loggerLevel = "0";
			}
			
			// Key generation depends on the dialect. Oracle and DB2 use LOGGER_SEQ, SQL Server
			// omits LOGGER_ID, MySQL takes the next value from SequenceManager, and any other
			// dialect throws.
			if (DatabaseDialect.getDialect() == DatabaseDialect.ORACLE ||
				DatabaseDialect.getDialect() == DatabaseDialect.DB2)
			{
				executeUpdate(
					"INSERT INTO LOGGER (LOGGER_ID, NAME, PARENT_LOGGER_ID, LOGGER_LEVEL) " +
					"VALUES (LOGGER_SEQ.NEXTVAL, ?, " + parentId + ", " + loggerLevel + ")", name);
			}
			else if (DatabaseDialect.getDialect() == DatabaseDialect.SQLSERVER)
			{
				executeUpdate(
					"INSERT INTO LOGGER (NAME, PARENT_LOGGER_ID, LOGGER_LEVEL) " +
					"VALUES (?, " + parentId + ", " + loggerLevel + ")", name);
			}
			else if (DatabaseDialect.getDialect() == DatabaseDialect.MYSQL)
			{
				long loggerId = SequenceManager.getInstance().getNextSequence("LOGGER_SEQ");
				executeUpdate(
					"INSERT INTO LOGGER (LOGGER_ID, NAME, PARENT_LOGGER_ID, LOGGER_LEVEL) " +
					"VALUES (" + loggerId + ", ?, " + parentId + ", " + loggerLevel + ")", name);
			}
			else
			{
				throw new RMRuntimeException();
			}
			
			// Now get the logger
			ResultSet rs = executeQuery(
				"SELECT LOGGER_ID, LOGGER_LEVEL, PARENT_LOGGER_ID FROM LOGGER " +
				"WHERE NAME = ?", name);
			
			// The logger may still be missing if the insert failed
			if (rs != null && rs.getRowCount() != 0)
			{
				return rs.getRow(0);	
			}
			else
			{
				return null;
			}
		}
		
		return loggers.getRow(0);
	}
	
	/**
	 * Executes an update.
	 * 
	 * @param sql SQL to execute
	 * @param name logger name bound to the statement's parameter
	 * @return number of rows affected
	 */
	private static int executeUpdate(String sql, String name)
	{
		Connection con = null;
		try
		{
			// The connection is returned in finally, even when the update throws.
			con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
			return executeUpdate(sql, name, con);
		}
		finally
		{
			if (con != null)
			{
				ConnectionPoolFactory.getInstance().getConnectionPool().returnConnection(con, true);
			}
		}
	}
	
	/*
	 * Executes an update
	 */
	private static int executeUpdate(String sql, String name, Connection con)
	{
		PreparedStatement stmt = null;
		try
		{
			stmt = con.prepareStatement(sql);
			stmt.setString(1, name);
			return stmt.executeUpdate();
		}
		catch (SQLException e)
		{
			// An SQL failure is reported as 0 rows rather than thrown.
			return 0;
		}
		finally
		{
			if (stmt != null)
			{
				try
				{
					stmt.close();
				}
				catch (SQLException e)
				{
					;
				}
			}
		}
	}
	
	/*
	 * Executes a query
	 */
	private static ResultSet executeQuery(String sql, String name)
	{
		Connection con = null;
		try
		{
			con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
			return executeQuery(sql, name, con);
		}
		finally
		{
			if (con != null)
			{
				ConnectionPoolFactory.getInstance().getConnectionPool().returnConnection(con, true);
			}
		}
	}
	
	/*
	 * Executes a query
	 */
	private static ResultSet executeQuery(String sql, String name, Connection con)
	{
		PreparedStatement stmt = null;
		try
		{
			stmt = con.prepareStatement(sql);
			stmt.setString(1, name);
			return new ResultSet(stmt.executeQuery(), true);
		}
		catch (SQLException e)
		{
			// SQL errors become null, which getLoggerData treats as a database error.
			return null;
		}
		finally
		{
			if (stmt != null)
			{
				try
				{
					stmt.close();
				}
				catch (SQLException e)
				{
					;
				}
			}
		}
	}
	
	/**
	 * Returns TRUE if debug logging is enabled.
	 * 
	 * @return TRUE if debug level.
	 */
	public boolean isDebugEnabled()
	{
		if (getLevel() == LEVEL_DEBUG)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Flushes the log service providers loggers.
	 */
	public static void flushLoggers()
	{
		s_lsp.flush();
	}
	
	/**
	 * Sets the logging level.
	 * 
	 * @param level logging level
	 */
	public void setLevel(int level)
	{
		// Overrides the resolved level until the next reset or provider change. Any int is
		// accepted.
		_level = level;
	}

	public static LogServiceProvider getLogServiceProvider()
	{
		return s_lsp;
	}
}
