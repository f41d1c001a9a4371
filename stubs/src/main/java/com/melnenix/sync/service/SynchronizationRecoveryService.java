/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.admin.DsfTable invokes "recover" (target client, entity id, entity type)
 * and "recoverAll" on it through JMX; DsfJmxNode lists it.
 */
package com.melnenix.sync.service;

import com.melnenix.sync.common.SyncAction;
import com.melnenix.sync.server.SyncQueue;
import com.melnenix.sync.server.SyncServerManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, for one sync server, the messages that could not be delivered (per client, entity type
 * and id) until they are delivered, and sends them again on request.
 */
public class SynchronizationRecoveryService implements SynchronizationRecoveryServiceMBean
{
    /**
     * One undelivered message.
     */
    private static final class Failure
    {
        private final String _client;
        private final String _entityType;
        private final String _entityId;
        private SyncAction _action;
        private String _message;
        private int _retries;
        private Date _lastModified;

        private Failure(String client, String entityType, String entityId)
        {
            _client = client;
            _entityType = entityType;
            _entityId = entityId;
        }
    }

    private final SyncServerManager _manager;
    private final Map<String, Failure> _failures = new LinkedHashMap<String, Failure>();

    public SynchronizationRecoveryService(SyncServerManager manager)
    {
        _manager = manager;
    }

    public String getName()
    {
        return "SynchronizationRecoveryService";
    }

    public synchronized int getFailedCount()
    {
        return _failures.size();
    }

    /**
     * @return one line per undelivered message: client, entity type, id, retries, last error
     */
    public synchronized String[] getFailures()
    {
        List<String> lines = new ArrayList<String>();
        for (Failure failure : _failures.values())
        {
            lines.add(failure._client + " " + failure._entityType + " " + failure._entityId + " (retries: "
                    + failure._retries + ", " + failure._lastModified + "): " + failure._message);
        }
        return lines.toArray(new String[lines.size()]);
    }

    /**
     * Records that a message could not be delivered to a client.
     */
    public synchronized void failed(String client, String entityType, String entityId, SyncAction action, String message)
    {
        String key = key(client, entityType, entityId);
        Failure failure = _failures.get(key);
        if (failure == null)
        {
            failure = new Failure(client, entityType, entityId);
            _failures.put(key, failure);
        }
        failure._action = action;
        failure._message = message;
        failure._lastModified = new Date();
    }

    /**
     * Records that a message was delivered to a client, which ends an earlier failure of it.
     */
    public synchronized void succeeded(String client, String entityType, String entityId)
    {
        _failures.remove(key(client, entityType, entityId));
    }

    /**
     * Queues the object again for the client, with the action of its failed message if there was
     * one.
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
        SyncAction action = null;
        synchronized (this)
        {
            Failure failure = _failures.get(key(targetClient, entityType, entityId));
            if (failure != null)
            {
                failure._retries++;
                action = failure._action;
            }
        }
        queue.add(entityType, entityId, action);
    }

    /**
     * Queues every undelivered message again.
     */
    public void recoverAll()
    {
        List<Failure> failures;
        synchronized (this)
        {
            failures = new ArrayList<Failure>(_failures.values());
        }
        for (Failure failure : failures)
        {
            recover(failure._client, failure._entityId, failure._entityType);
        }
    }

    private static String key(String client, String entityType, String entityId)
    {
        return client + "|" + entityType + "|" + entityId;
    }
}
