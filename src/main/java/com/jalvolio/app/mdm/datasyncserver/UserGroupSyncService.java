/*
 * Ties the generic SynchronizationService to UserGroupDTOBuilder for group export.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.SynchronizationService;

public class UserGroupSyncService extends SynchronizationService<UserGroupDTOBuilder> {
}
