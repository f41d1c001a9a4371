package com.jalvolio.app.mdm.datasyncserver;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.ConnectionPool;
import com.jalvolio.jdbc.ConnectionPoolFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Base of the id generators of the initial sync: runs the query of a generator on a connection of
 * the pool and keeps the connection open while the sync server reads the ids, until
 * {@link #closeConnection()}.
 */
public abstract class DataSyncIdGenerator
{
    private Connection _connection;
    private Statement _statement;

    /**
     * Runs a query; its rows stay readable until {@link #closeConnection()}.
     */
    protected ResultSet executeQuery(String sql)
    {
        closeConnection();
        _connection = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
        try
        {
            _statement = _connection.createStatement();
            return _statement.executeQuery(sql);
        }
        catch (SQLException e)
        {
            closeConnection();
            throw new RMRuntimeException(e);
        }
    }

    /**
     * Closes the result of the last query and gives its connection back to the pool.
     */
    protected void closeConnection()
    {
        if (_connection == null)
        {
            return;
        }
        ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
        try
        {
            if (_statement != null)
            {
                _statement.close();
            }
            pool.returnConnection(_connection, true);
        }
        catch (SQLException e)
        {
            pool.returnConnection(_connection, false);
        }
        _statement = null;
        _connection = null;
    }
}
