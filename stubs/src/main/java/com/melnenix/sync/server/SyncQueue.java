/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.admin.DsfJmxNode lists the queues of the sync server.
 */
package com.melnenix.sync.server;

import com.melnenix.sync.common.SyncAction;
import com.melnenix.sync.service.SynchronizationService;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

/**
 * The messages waiting for one client, in the order they were sent. A thread of its own builds
 * the DTO of each message and hands it to the client's transmitter; what fails is recorded with
 * the recovery service of the server.
 */
public class SyncQueue implements SyncQueueMBean, Runnable
{
    private static final Logger s_log = Logger.getLogger(SyncQueue.class.getName());

    /**
     * One message: which object, and what happened to it.
     */
    private static final class Entry
    {
        private final String _entityType;
        private final String _entityId;
        private final SyncAction _action;

        private Entry(String entityType, String entityId, SyncAction action)
        {
            _entityType = entityType;
            _entityId = entityId;
            _action = action;
        }
    }

    private final SyncServerManager _manager;
    private final MessageTransmitter _transmitter;
    private final BlockingQueue<Entry> _entries = new LinkedBlockingQueue<Entry>();

    SyncQueue(SyncServerManager manager, MessageTransmitter transmitter)
    {
        _manager = manager;
        _transmitter = transmitter;
    }

    public String getName()
    {
        return _transmitter.getClientId();
    }

    public int getSize()
    {
        return _entries.size();
    }

    MessageTransmitter getTransmitter()
    {
        return _transmitter;
    }

    /**
     * Queues the object of this type and id for the client; the recovery service records it.
     */
    public void add(String entityType, String entityId, SyncAction action)
    {
        _manager.getRecoveryService().queued(_transmitter.getClientId(), entityType, entityId, action);
        _entries.add(new Entry(entityType, entityId, action));
    }

    /**
     * Starts delivering, on a daemon thread.
     */
    void start()
    {
        Thread thread = new Thread(this, "SyncQueue " + getName());
        thread.setDaemon(true);
        thread.start();
    }

    public void run()
    {
        try
        {
            while (true)
            {
                deliver(_entries.take());
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    private void deliver(Entry entry)
    {
        String client = _transmitter.getClientId();
        try
        {
            SynchronizationService<?> service = _manager.getService(entry._entityType);
            if (service == null)
            {
                throw new IllegalStateException("No synchronization service for " + entry._entityType);
            }
            Object dto = service.getDTO(entry._entityId);
            if (dto == null)
            {
                throw new IllegalStateException("No " + entry._entityType + " with id " + entry._entityId);
            }
            _transmitter.transmit(dto, entry._action);
            _manager.getDtoMonitor().sent();
            _manager.getRecoveryService().succeeded(client, entry._entityType, entry._entityId);
        }
        catch (Exception e)
        {
            s_log.error("Cannot deliver " + entry._entityType + " " + entry._entityId + " to " + client, e);
            _manager.getDtoMonitor().failed();
            _manager.getRecoveryService().failed(client, entry._entityType, entry._entityId, entry._action, String.valueOf(e));
        }
    }
}
