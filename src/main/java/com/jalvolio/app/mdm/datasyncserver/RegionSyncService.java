/*
 * Binds the generic SynchronizationService to RegionDTOBuilder, adding no members.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.SynchronizationService;

public class RegionSyncService extends SynchronizationService<RegionDTOBuilder> {

}
