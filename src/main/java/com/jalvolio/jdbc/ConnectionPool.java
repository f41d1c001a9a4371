package com.jalvolio.jdbc;

import com.jalvolio.exception.RMRuntimeException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * A pool of JDBC connections to one database. A connection is taken with getConnection and handed
 * back with returnConnection; connections handed back are kept open and given to later callers.
 * The pool remembers which thread took each connection, so that the connections a request or a job
 * forgot to hand back can be reclaimed with returnLeakedConnections when the thread finishes its
 * work.
 */
public class ConnectionPool
{
	/**
	 * Seconds a pooled connection has to answer the check made before it is handed out again.
	 */
	private static final int VALIDATION_TIMEOUT = 5;
	
	private String _url;
	private String _user;
	private String _password;
	
	/**
	 * Open connections waiting to be handed out, the most recently returned first.
	 */
	private LinkedList<Connection> _freeConnections = new LinkedList<Connection>();
	
	/**
	 * The connections handed out and not yet returned, with the thread that took each.
	 */
	private HashMap<Connection, Thread> _threadsByUsedConnection = new HashMap<Connection, Thread>();
	
	/**
	 * Class constructor.
	 * 
	 * @param url JDBC URL of the database
	 * @param user database user
	 * @param password database user's password
	 */
	ConnectionPool(String url, String user, String password)
	{
		_url = url;
		_user = user;
		_password = password;
	}
	
	/**
	 * Returns a connection in auto-commit mode, taken from the pool or newly opened when the pool
	 * holds none. A pooled connection that no longer answers is closed and replaced.
	 * 
	 * @return connection that the caller hands back with returnConnection
	 */
	public Connection getConnection()
	{
		while (true)
		{
			Connection con;
			synchronized (this)
			{
				con = _freeConnections.poll();
			}
			
			if (con == null)
			{
				try
				{
					con = DriverManager.getConnection(_url, _user, _password);
				}
				catch (SQLException e)
				{
					throw new RMRuntimeException(e);
				}
			}
			else if (!isValid(con))
			{
				close(con);
				continue;
			}
			
			synchronized (this)
			{
				_threadsByUsedConnection.put(con, Thread.currentThread());
			}
			return con;
		}
	}
	
	/**
	 * Hands a connection back to the pool. A transaction left open on it is rolled back and the
	 * connection is put back in auto-commit mode before another caller may take it.
	 * 
	 * @param con connection taken with getConnection
	 * @param reuse TRUE to keep the connection open for later callers, FALSE to close it (for a
	 *        connection that is no longer usable)
	 */
	public void returnConnection(Connection con, boolean reuse)
	{
		synchronized (this)
		{
			_threadsByUsedConnection.remove(con);
		}
		
		if (reuse)
		{
			try
			{
				if (!con.isClosed())
				{
					if (!con.getAutoCommit())
					{
						con.rollback();
						con.setAutoCommit(true);
					}
					synchronized (this)
					{
						_freeConnections.addFirst(con);
					}
					return;
				}
			}
			catch (SQLException e)
			{
				// Falls through to close the connection, which cannot be reused.
			}
		}
		close(con);
	}
	
	/**
	 * Returns to the pool every connection that the current thread took and did not hand back.
	 */
	public void returnLeakedConnections()
	{
		ArrayList<Connection> leakedConnections = new ArrayList<Connection>();
		synchronized (this)
		{
			for (Map.Entry<Connection, Thread> entry : _threadsByUsedConnection.entrySet())
			{
				if (entry.getValue() == Thread.currentThread())
				{
					leakedConnections.add(entry.getKey());
				}
			}
		}
		
		for (Connection con : leakedConnections)
		{
			returnConnection(con, true);
		}
	}
	
	/*
	 * Returns TRUE if the connection is open and answers
	 */
	private static boolean isValid(Connection con)
	{
		try
		{
			return con.isValid(VALIDATION_TIMEOUT);
		}
		catch (SQLException e)
		{
			return false;
		}
	}
	
	/*
	 * Closes a connection, ignoring a failure to do so
	 */
	private static void close(Connection con)
	{
		try
		{
			con.close();
		}
		catch (SQLException e)
		{
			;
		}
	}
}
