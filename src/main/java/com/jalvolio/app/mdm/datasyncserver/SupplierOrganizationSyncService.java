package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.SynchronizationService;

/**
 * A synchronization service that returns {@link SupplierOrganizationDTO}. 
 */
public class SupplierOrganizationSyncService extends
		SynchronizationService<SupplierOrganizationDTOBuilder> {

}
