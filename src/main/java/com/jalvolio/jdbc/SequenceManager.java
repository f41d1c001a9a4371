package com.jalvolio.jdbc;

import com.jalvolio.exception.RMRuntimeException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Hands out key values from named sequences on MySQL and MariaDB, which have no sequences of the
 * kind the code names (LOGGER_SEQ, FIELD_TRACKING_SEQ, ...). Each sequence is one row of the
 * SEQUENCE_VALUE table holding the last value handed out; the table is created when it is missing
 * and a sequence row when a sequence is first used, so a new sequence starts at 1. Names are
 * matched without regard to case.
 * <p>
 * Each value is taken in one statement on a connection of its own, so it is never handed out
 * twice, also by different servers, and is not given back when the caller's transaction is rolled
 * back.
 */
public class SequenceManager
{
	private static SequenceManager s_instance;
	
	private SequenceManager()
	{
		Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
		try
		{
			Statement stmt = con.createStatement();
			try
			{
				stmt.executeUpdate(
					"CREATE TABLE IF NOT EXISTS SEQUENCE_VALUE (" +
					"SEQUENCE_NAME VARCHAR(100) NOT NULL PRIMARY KEY, " +
					"CURRENT_VALUE BIGINT NOT NULL)");
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			throw new RMRuntimeException(e);
		}
		finally
		{
			ConnectionPoolFactory.getInstance().getConnectionPool().returnConnection(con, true);
		}
	}
	
	/**
	 * Returns the single instance, creating the SEQUENCE_VALUE table on first use if it is missing.
	 * 
	 * @return SequenceManager
	 */
	public static synchronized SequenceManager getInstance()
	{
		if (s_instance == null)
		{
			s_instance = new SequenceManager();
		}
		return s_instance;
	}
	
	/**
	 * Returns the next value of a sequence: 1 the first time, then one more on every call.
	 * 
	 * @param sequenceName name of the sequence, e.g. LOGGER_SEQ
	 * @return next value
	 */
	public long getNextSequence(String sequenceName)
	{
		Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
		try
		{
			// LAST_INSERT_ID(x) stores x as this connection's last insert id, which the SELECT
			// then reads back; the row update and the read need no lock between them.
			PreparedStatement stmt = con.prepareStatement(
				"INSERT INTO SEQUENCE_VALUE (SEQUENCE_NAME, CURRENT_VALUE) VALUES (?, LAST_INSERT_ID(1)) " +
				"ON DUPLICATE KEY UPDATE CURRENT_VALUE = LAST_INSERT_ID(CURRENT_VALUE + 1)");
			try
			{
				stmt.setString(1, sequenceName.toUpperCase());
				stmt.executeUpdate();
			}
			finally
			{
				stmt.close();
			}
			
			Statement query = con.createStatement();
			try
			{
				ResultSet rs = new ResultSet(query.executeQuery("SELECT LAST_INSERT_ID()"), true);
				return rs.getRow(0).getLong(0);
			}
			finally
			{
				query.close();
			}
		}
		catch (SQLException e)
		{
			throw new RMRuntimeException(e);
		}
		finally
		{
			ConnectionPoolFactory.getInstance().getConnectionPool().returnConnection(con, true);
		}
	}
}
