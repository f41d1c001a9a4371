/*
 * Takes a connection from the shared pool and runs one query whose columns check arithmetic and
 * the selected database. It then returns the connection and takes one again.
 */
package com.jalvolio.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

/**
 * A pooled connection runs a query against MariaDB and is handed out again once returned.
 */
public class ConnectionPoolTest
{
	@Test
	public void connectionRunsQueryAndGoesBackToPool() throws Exception
	{
		ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
		Connection con = pool.getConnection();
		Statement stmt = con.createStatement();
		// The values are read from the wrapping ResultSet only after the statement is closed.
		ResultSet rs = new ResultSet(stmt.executeQuery("SELECT 6 * 7 AS ANSWER, DATABASE()"));
		stmt.close();
		assertEquals(42, rs.getRow(0).getInt(0));
		assertEquals("jalvolio_test", rs.getRow(0).getString(1));
		
		pool.returnConnection(con, true);
		Connection again = pool.getConnection();
		pool.returnConnection(again, true);
		// The returned Connection object is expected back on the next request, not a newly opened
		// one.
		assertSame(con, again);
	}
}
