/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.VSMDataSyncService holds one and hands it to SyncServerStartupManager.
 */
package com.melnenix.sync.server;

import com.melnenix.sync.common.SyncAction;
import com.melnenix.sync.server.monitor.DtoMonitor;
import com.melnenix.sync.server.monitor.DtoMonitorMBean;
import com.melnenix.sync.service.SynchronizationRecoveryService;
import com.melnenix.sync.service.SynchronizationRecoveryServiceMBean;
import com.melnenix.sync.service.SynchronizationService;
import com.melnenix.util.aconsole.jmx.AdminConsoleJmxRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A sync server in this JVM: the synchronization services that publish to it, one queue per
 * client (subscriber) with the client's transmitter, the recovery service and the DTO monitor.
 * The recovery service, the monitor, the transmitters and the queues are registered with the
 * admin console as MBeans.
 */
public class SyncServerManager
{
    private final Map<String, SynchronizationService<?>> _services = new ConcurrentHashMap<String, SynchronizationService<?>>();
    private final Map<String, SyncQueue> _queues = new ConcurrentHashMap<String, SyncQueue>();
    private final SynchronizationRecoveryService _recoveryService = new SynchronizationRecoveryService(this);
    private final DtoMonitor _dtoMonitor = new DtoMonitor();

    /** The sync server started last in this JVM, which the SOAP transport serves */
    private static volatile SyncServerManager s_started;

    /**
     * Registers the recovery service and the DTO monitor with the admin console.
     */
    public void start()
    {
        AdminConsoleJmxRegistry registry = AdminConsoleJmxRegistry.getInstance();
        registry.register(_recoveryService, SynchronizationRecoveryServiceMBean.class);
        registry.register(_dtoMonitor, DtoMonitorMBean.class);
        s_started = this;
    }

    /**
     * @return the sync server started last in this JVM, or null if none is
     */
    public static SyncServerManager getStarted()
    {
        return s_started;
    }

    /**
     * Lets the service publish to this server.
     */
    public void addService(SynchronizationService<?> service)
    {
        _services.put(service.getEntityType(), service);
        service.setSyncServerManager(this);
    }

    /**
     * Subscribes a client: gives it a queue, starts delivering to it and registers both with the
     * admin console.
     *
     * @throws IllegalArgumentException if a client with the same id is subscribed already
     */
    public synchronized void addTransmitter(MessageTransmitter transmitter)
    {
        if (_queues.containsKey(transmitter.getClientId()))
        {
            throw new IllegalArgumentException("Sync client subscribed already: " + transmitter.getClientId());
        }
        SyncQueue queue = new SyncQueue(this, transmitter);
        _queues.put(transmitter.getClientId(), queue);
        AdminConsoleJmxRegistry registry = AdminConsoleJmxRegistry.getInstance();
        registry.register(transmitter, MessageTransmitterMBean.class);
        registry.register(queue, SyncQueueMBean.class);
        queue.start();
    }

    /**
     * Queues a message for every client that takes the channel.
     */
    public void publish(String entityType, String entityId, String channelId, SyncAction action)
    {
        for (SyncQueue queue : _queues.values())
        {
            if (queue.getTransmitter().accepts(channelId))
            {
                queue.add(entityType, entityId, action);
            }
        }
    }

    /**
     * @return the service publishing DTOs of this class name, or null
     */
    public SynchronizationService<?> getService(String entityType)
    {
        return _services.get(entityType);
    }

    /**
     * @return the queue of the client, or null
     */
    public SyncQueue getQueue(String clientId)
    {
        return _queues.get(clientId);
    }

    public SynchronizationRecoveryService getRecoveryService()
    {
        return _recoveryService;
    }

    public DtoMonitor getDtoMonitor()
    {
        return _dtoMonitor;
    }
}
