package com.jalvolio.util;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.log.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Runs plain SQL statements. The methods without a connection argument borrow a connection from
 * the connection pool (in auto-commit mode, so what they write is committed at once and seen by
 * every other session) and give it back; the methods with a connection argument run on that
 * connection and leave its transaction to the caller. SQL errors are logged with the
 * statement and thrown as {@link RMRuntimeException}. Values given as arguments are bound to the
 * statement's <tt>?</tt> parameters in order; a <tt>java.util.Date</tt> is bound as a timestamp.
 */
public final class JDBCUtil
{
    private static final Logger s_log = Logger.getLogger(JDBCUtil.class.getName());

    private JDBCUtil()
    {
    }

    /**
     * Runs a query and returns all of its rows in memory.
     */
    public static ResultSet executeQuery(String sql)
    {
        return executeQuery(sql, (Object[]) null);
    }

    /**
     * Runs a query with parameter values and returns all of its rows in memory.
     */
    public static ResultSet executeQuery(String sql, Object[] values)
    {
        Connection con = getConnection();
        try
        {
            return executeQuery(sql, values, con);
        }
        finally
        {
            release(con);
        }
    }

    /**
     * Runs a query that returns a count (a number in the first column of the first row) and
     * returns it; no row gives 0.
     */
    public static int executeCount(String sql)
    {
        Connection con = getConnection();
        try
        {
            return executeCount(sql, con);
        }
        finally
        {
            release(con);
        }
    }

    /**
     * Runs a count query on the given connection, see {@link #executeCount(String)}.
     */
    public static int executeCount(String sql, Connection con)
    {
        Statement stmt = null;
        try
        {
            stmt = con.createStatement();
            java.sql.ResultSet rs = stmt.executeQuery(sql);
            try
            {
                return rs.next() ? rs.getInt(1) : 0;
            }
            finally
            {
                rs.close();
            }
        }
        catch (SQLException e)
        {
            throw failure(sql, e);
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * Runs an update, insert or delete statement, committed at once.
     *
     * @return the number of rows changed
     */
    public static int executeUpdate(String sql)
    {
        return executeUpdate(sql, null, null);
    }

    /**
     * Runs an update, insert or delete statement with parameter values, committed at once.
     *
     * @return the number of rows changed
     */
    public static int executeUpdate(String sql, Object[] values)
    {
        return executeUpdate(sql, null, values);
    }

    /**
     * Runs an update, insert or delete statement with parameter values of the given
     * {@link Types}, committed at once.
     *
     * @return the number of rows changed
     */
    public static int executeUpdate(String sql, int[] types, Object[] values)
    {
        Connection con = getConnection();
        try
        {
            return executeUpdate(sql, types, values, con);
        }
        finally
        {
            release(con);
        }
    }

    /**
     * Runs an update, insert or delete statement on the given connection, without committing.
     *
     * @return the number of rows changed
     */
    public static int executeUpdate(String sql, Connection con)
    {
        return executeUpdate(sql, null, null, con);
    }

    /**
     * Runs an insert (or any other changing) statement, committed at once.
     */
    public static void executeInsert(String sql)
    {
        executeUpdate(sql);
    }

    /**
     * Inserts one row into the table, with a column for each key of the map and the map's values
     * bound as parameters, committed at once.
     */
    public static void executeInsert(String tableName, Map<String, Object> valuesByColumnName)
    {
        StringBuilder columns = new StringBuilder();
        StringBuilder parameters = new StringBuilder();
        List<Object> values = new ArrayList<Object>();
        for (Map.Entry<String, Object> entry : valuesByColumnName.entrySet())
        {
            if (columns.length() > 0)
            {
                columns.append(", ");
                parameters.append(", ");
            }
            columns.append(entry.getKey());
            parameters.append("?");
            values.add(entry.getValue());
        }
        String sql = "INSERT INTO " + tableName + " (" + columns + ") VALUES (" + parameters + ")";
        executeUpdate(sql, values.toArray());
    }

    private static ResultSet executeQuery(String sql, Object[] values, Connection con)
    {
        Statement stmt = null;
        try
        {
            if (values == null)
            {
                stmt = con.createStatement();
                return new ResultSet(stmt.executeQuery(sql));
            }
            PreparedStatement pstmt = con.prepareStatement(sql);
            stmt = pstmt;
            setParameters(pstmt, null, values);
            return new ResultSet(pstmt.executeQuery());
        }
        catch (SQLException e)
        {
            throw failure(sql, e);
        }
        finally
        {
            close(stmt);
        }
    }

    private static int executeUpdate(String sql, int[] types, Object[] values, Connection con)
    {
        Statement stmt = null;
        try
        {
            if (values == null)
            {
                stmt = con.createStatement();
                return stmt.executeUpdate(sql);
            }
            PreparedStatement pstmt = con.prepareStatement(sql);
            stmt = pstmt;
            setParameters(pstmt, types, values);
            return pstmt.executeUpdate();
        }
        catch (SQLException e)
        {
            throw failure(sql, e);
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * Binds the values to the statement's parameters, with the given SQL types when there are any.
     */
    private static void setParameters(PreparedStatement stmt, int[] types, Object[] values)
        throws SQLException
    {
        for (int i = 0; i < values.length; i++)
        {
            Object value = values[i];
            if ((value instanceof Date) && !(value instanceof java.sql.Date)
                && !(value instanceof java.sql.Time) && !(value instanceof Timestamp))
            {
                value = new Timestamp(((Date) value).getTime());
            }
            if (types != null)
            {
                if (value == null)
                {
                    stmt.setNull(i + 1, types[i]);
                }
                else
                {
                    stmt.setObject(i + 1, value, types[i]);
                }
            }
            else if (value == null)
            {
                stmt.setNull(i + 1, Types.VARCHAR);
            }
            else
            {
                stmt.setObject(i + 1, value);
            }
        }
    }

    private static Connection getConnection()
    {
        return ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
    }

    /**
     * Gives a borrowed connection back to the pool.
     */
    private static void release(Connection con)
    {
        ConnectionPoolFactory.getInstance().getConnectionPool().returnConnection(con, true);
    }

    private static RMRuntimeException failure(String sql, SQLException e)
    {
        s_log.error("SQL failed: " + sql, e);
        return new RMRuntimeException(e);
    }

    private static void close(Statement stmt)
    {
        if (stmt != null)
        {
            try
            {
                stmt.close();
            }
            catch (SQLException e)
            {
                // the statement's results have been read already
            }
        }
    }
}
