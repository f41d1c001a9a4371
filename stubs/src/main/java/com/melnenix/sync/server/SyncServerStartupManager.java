/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.VSMDataSyncService.startup.
 */
package com.melnenix.sync.server;

import com.melnenix.sync.service.SynchronizationService;

import java.util.Set;

/**
 * Starts a sync server with its synchronization services.
 */
public class SyncServerStartupManager
{
    private SyncServerManager _syncServerManager;
    private Set<SynchronizationService<?>> _synchronizationServices;

    public void setSyncServerManager(SyncServerManager syncServerManager)
    {
        _syncServerManager = syncServerManager;
    }

    public void setSynchronizationServices(Set<SynchronizationService<?>> synchronizationServices)
    {
        _synchronizationServices = synchronizationServices;
    }

    /**
     * Starts the server and attaches every service to it. Both must be set before.
     */
    public void init()
    {
        _syncServerManager.start();
        for (SynchronizationService<?> service : _synchronizationServices)
        {
            _syncServerManager.addService(service);
        }
    }
}
