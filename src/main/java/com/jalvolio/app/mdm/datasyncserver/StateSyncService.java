/*
 * Synchronization service bound to StateDTOBuilder; all of its behaviour comes from the
 * SynchronizationService superclass.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.SynchronizationService;

public class StateSyncService extends SynchronizationService<StateDTOBuilder> {

}
