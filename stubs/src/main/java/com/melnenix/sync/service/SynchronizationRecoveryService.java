/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.admin.DsfTable invokes "recover" (target client, entity id, entity type)
 * and "recoverAll" on it through JMX; DsfJmxNode lists it; DsfTable and DsfAuditTable read the
 * records it keeps in the tables data_sync_record and data_sync_audit_record.
 */
package com.melnenix.sync.service;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.ConnectionPool;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.jdbc.SequenceManager;
import com.melnenix.sync.common.SyncAction;
import com.melnenix.sync.server.SyncQueue;
import com.melnenix.sync.server.SyncServerManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

/**
 * Keeps, for one sync server, a record of each message (per client, entity type and id) until it
 * is delivered: the active record in data_sync_record, status Pending while queued and Failed once
 * a delivery failed; each delivery's outcome (Completed or Failed) goes to data_sync_audit_record.
 * Failed messages are sent again on request.
 */
public class SynchronizationRecoveryService implements SynchronizationRecoveryServiceMBean
{
    public static final String PENDING = "Pending";
    public static final String FAILED = "Failed";
    public static final String COMPLETED = "Completed";

    private static final String COLUMNS = "entity_id, entity_type, target_client, status, retries, created, last_modified, message";

    private final SyncServerManager _manager;

    /** The action of each active record, which recovery sends again */
    private final Map<String, SyncAction> _actions = new ConcurrentHashMap<String, SyncAction>();

    public SynchronizationRecoveryService(SyncServerManager manager)
    {
        _manager = manager;
    }

    public String getName()
    {
        return "SynchronizationRecoveryService";
    }

    public int getFailedCount()
    {
        return failures().size();
    }

    /**
     * @return a row per undelivered message: client, entity type, id, retries, last modified, last
     *         error, each an index column, as the admin console shows a table
     */
    public TabularData getFailures()
    {
        try
        {
            String[] names = {"Target Client", "Entity Type", "Entity Id", "Retries", "Last Modified", "Message"};
            CompositeType row = new CompositeType("Failure", "An undelivered message", names, names, new OpenType<?>[] {SimpleType.STRING,
                    SimpleType.STRING, SimpleType.STRING, SimpleType.INTEGER, SimpleType.DATE, SimpleType.STRING});
            TabularDataSupport failures = new TabularDataSupport(new TabularType("Failures", "Undelivered messages", row, names));
            for (Object[] record : failures())
            {
                failures.put(new CompositeDataSupport(row, names, new Object[] {record[2], record[1], record[0], record[4],
                        new Date(((Timestamp) record[6]).getTime()), record[7]}));
            }
            return failures;
        }
        catch (OpenDataException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Records that a message is queued for a client: its active record is Pending.
     */
    public synchronized void queued(String client, String entityType, String entityId, SyncAction action)
    {
        if (action != null)
        {
            _actions.put(key(client, entityType, entityId), action);
        }
        if (update("UPDATE data_sync_record SET status = ?, last_modified = ? WHERE target_client = ? AND entity_type = ? AND entity_id = ?",
                PENDING, now(), client, entityType, entityId) == 0)
        {
            insert("data_sync_record", client, entityType, entityId, PENDING, 0, now(), null);
        }
    }

    /**
     * Records that a message could not be delivered to a client.
     */
    public synchronized void failed(String client, String entityType, String entityId, SyncAction action, String message)
    {
        Object[] record = find(client, entityType, entityId);
        update("UPDATE data_sync_record SET status = ?, last_modified = ?, message = ? WHERE target_client = ? AND entity_type = ? AND entity_id = ?",
                FAILED, now(), message, client, entityType, entityId);
        insert("data_sync_audit_record", client, entityType, entityId, FAILED, record == null ? 0 : (Integer) record[4],
                record == null ? now() : (Timestamp) record[5], message);
    }

    /**
     * Records that a message was delivered to a client, which ends its active record.
     */
    public synchronized void succeeded(String client, String entityType, String entityId)
    {
        Object[] record = find(client, entityType, entityId);
        update("DELETE FROM data_sync_record WHERE target_client = ? AND entity_type = ? AND entity_id = ?", client, entityType, entityId);
        _actions.remove(key(client, entityType, entityId));
        insert("data_sync_audit_record", client, entityType, entityId, COMPLETED, record == null ? 0 : (Integer) record[4],
                record == null ? now() : (Timestamp) record[5], null);
    }

    /**
     * Queues the object again for the client, with the action of its failed message if there was
     * one, and counts the retry on its active record.
     *
     * @throws IllegalArgumentException if the client or the entity type is not known to the server
     */
    public void recover(String targetClient, String entityId, String entityType)
    {
        SyncQueue queue = _manager.getQueue(targetClient);
        if (queue == null)
        {
            throw new IllegalArgumentException("Unknown sync client: " + targetClient);
        }
        if (_manager.getService(entityType) == null)
        {
            throw new IllegalArgumentException("Unknown entity type: " + entityType);
        }
        update("UPDATE data_sync_record SET retries = retries + 1 WHERE target_client = ? AND entity_type = ? AND entity_id = ?",
                targetClient, entityType, entityId);
        queue.add(entityType, entityId, _actions.get(key(targetClient, entityType, entityId)));
    }

    /**
     * Queues every undelivered message again.
     */
    public void recoverAll()
    {
        for (Object[] record : failures())
        {
            recover((String) record[2], (String) record[0], (String) record[1]);
        }
    }

    private static String key(String client, String entityType, String entityId)
    {
        return client + "|" + entityType + "|" + entityId;
    }

    private static Timestamp now()
    {
        return new Timestamp(System.currentTimeMillis());
    }

    private List<Object[]> failures()
    {
        return query("SELECT " + COLUMNS + " FROM data_sync_record WHERE status = ? ORDER BY data_sync_record_id", FAILED);
    }

    private Object[] find(String client, String entityType, String entityId)
    {
        List<Object[]> records = query("SELECT " + COLUMNS + " FROM data_sync_record WHERE target_client = ? AND entity_type = ? AND entity_id = ?",
                client, entityType, entityId);
        return records.isEmpty() ? null : records.get(0);
    }

    private void insert(String table, String client, String entityType, String entityId, String status, int retries, Timestamp created, String message)
    {
        update("INSERT INTO " + table + " (" + table + "_id, " + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                SequenceManager.getInstance().getNextSequence(table + "_SEQ"), entityId, entityType, client, status, retries, created, now(), message);
    }

    private int update(String sql, Object... values)
    {
        ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
        Connection con = pool.getConnection();
        try (PreparedStatement ps = prepare(con, sql, values))
        {
            return ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new RMRuntimeException(e);
        }
        finally
        {
            pool.returnConnection(con, true);
        }
    }

    private List<Object[]> query(String sql, Object... values)
    {
        List<Object[]> records = new ArrayList<Object[]>();
        ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
        Connection con = pool.getConnection();
        try (PreparedStatement ps = prepare(con, sql, values); ResultSet rs = ps.executeQuery())
        {
            while (rs.next())
            {
                records.add(new Object[] {rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getInt(5),
                        rs.getTimestamp(6), rs.getTimestamp(7), rs.getString(8)});
            }
        }
        catch (SQLException e)
        {
            throw new RMRuntimeException(e);
        }
        finally
        {
            pool.returnConnection(con, true);
        }
        return records;
    }

    private static PreparedStatement prepare(Connection con, String sql, Object... values) throws SQLException
    {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < values.length; i++)
        {
            ps.setObject(i + 1, values[i]);
        }
        return ps;
    }
}
