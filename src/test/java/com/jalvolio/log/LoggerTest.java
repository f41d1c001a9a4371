/*
 * Before any test, sets up LOGGER rows directly over JDBC: the table is created if absent, earlier
 * h3test rows are removed, and two loggers are stored with levels 2 and 0. The tests then ask
 * Logger for those names and for a child name, and read the table back to find the row written for
 * the child.
 */
package com.jalvolio.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvolio.jdbc.ConnectionPool;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.jdbc.Row;
import com.jalvolio.jdbc.SequenceManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Logger levels come from the LOGGER table; a logger without a row gets one, under its parent's
 * row, and takes the parent's level.
 */
public class LoggerTest
{
	@BeforeClass
	public static void useTestDatabase() throws Exception
	{
		ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
		Connection con = pool.getConnection();
		try
		{
			Statement stmt = con.createStatement();
			stmt.executeUpdate("CREATE TABLE IF NOT EXISTS LOGGER (LOGGER_ID BIGINT PRIMARY KEY, " +
				"NAME VARCHAR(255) NOT NULL, PARENT_LOGGER_ID BIGINT, LOGGER_LEVEL INT)");
			// Removing the h3test rows first lets the class run again on the same database without
			// duplicate names, including the child row the second test adds.
			stmt.executeUpdate("DELETE FROM LOGGER WHERE NAME LIKE 'h3test.%'");
			stmt.close();
		}
		finally
		{
			pool.returnConnection(con, true);
		}
		// Level 0 enables debug and level 2 does not, as storedLevelIsApplied checks.
		insertLogger("h3test.warn", 2);
		insertLogger("h3test.debug", 0);
	}
	
	private static void insertLogger(String name, int level) throws Exception
	{
		ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
		Connection con = pool.getConnection();
		try
		{
			PreparedStatement stmt = con.prepareStatement(
				"INSERT INTO LOGGER (LOGGER_ID, NAME, LOGGER_LEVEL) VALUES (?, ?, ?)");
			// LOGGER_ID is given explicitly, so each insert takes its id from the LOGGER_SEQ
			// sequence.
			stmt.setLong(1, SequenceManager.getInstance().getNextSequence("LOGGER_SEQ"));
			stmt.setString(2, name);
			stmt.setInt(3, level);
			stmt.executeUpdate();
			stmt.close();
		}
		finally
		{
			// Returned in finally, so a failing insert does not keep the connection out of the
			// pool.
			pool.returnConnection(con, true);
		}
	}
	
	@Test
	public void storedLevelIsApplied()
	{
		assertFalse(Logger.getLogger("h3test.warn").isDebugEnabled());
		assertTrue(Logger.getLogger("h3test.debug").isDebugEnabled());
	}
	
	@Test
	public void newLoggerGetsRowAndInheritsParentLevel() throws Exception
	{
		// No row exists for this name before this call. Debug stays off because the parent
		// h3test.warn has level 2.
		assertFalse(Logger.getLogger("h3test.warn.Child").isDebugEnabled());
		
		ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
		Connection con = pool.getConnection();
		try
		{
			Statement stmt = con.createStatement();
			com.jalvolio.jdbc.ResultSet rs = new com.jalvolio.jdbc.ResultSet(stmt.executeQuery(
				"SELECT c.LOGGER_LEVEL, p.NAME FROM LOGGER c JOIN LOGGER p ON p.LOGGER_ID = c.PARENT_LOGGER_ID " +
				"WHERE c.NAME = 'h3test.warn.Child'"));
			stmt.close();
			assertEquals(1, rs.getRowCount());
			Row row = rs.getRow(0);
			// The child's stored LOGGER_LEVEL is null, so the level it shows comes from the parent
			// and is not copied into its row.
			assertEquals(null, row.getValue(0));
			assertEquals("h3test.warn", row.getString(1));
		}
		finally
		{
			pool.returnConnection(con, true);
		}
	}
}
