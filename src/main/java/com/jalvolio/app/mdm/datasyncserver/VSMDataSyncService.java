/*
 * Holds the synchronization services and the SyncServerManager, both supplied through setters, and
 * on startup hands them to a new SyncServerStartupManager and calls its init. Both fields start as
 * null and startup passes them on as they are, so the setters have to run before startup.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.server.SyncServerManager;
import com.melnenix.sync.server.SyncServerStartupManager;
import com.melnenix.sync.service.SynchronizationService;

import java.util.Set;

public class VSMDataSyncService {

    private Set<SynchronizationService<?>> syncServices = null;

	private SyncServerManager syncServerManager = null;

	public SyncServerManager getSyncServerManager() {
		return syncServerManager;
	}

	public void setSyncServerManager(final SyncServerManager syncServerManager) {
		this.syncServerManager = syncServerManager;
	}

	public void startup() {
        final SyncServerStartupManager startupManager = new SyncServerStartupManager();
        startupManager.setSyncServerManager(this.syncServerManager);
        startupManager.setSynchronizationServices(this.syncServices);
        startupManager.init();
	}

	public void setSyncServices(final Set<SynchronizationService<?>> syncServices) {
		this.syncServices = syncServices;
	}

	public Set<SynchronizationService<?>> getSyncServices() {
		return this.syncServices;
	}
}
