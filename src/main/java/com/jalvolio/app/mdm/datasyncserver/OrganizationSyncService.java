package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.SynchronizationService;

/**
 * Sync service for organizations, using OrganizationDTOBuilder; the id it is given is the
 * organization's id and the uuid of its detail, joined by '|'.
 */
public class OrganizationSyncService extends SynchronizationService<OrganizationDTOBuilder> {
}
