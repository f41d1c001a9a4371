/*
 * Ties the generic SynchronizationService to UserDTOBuilder for user export.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.SynchronizationService;

public class UserSyncService extends SynchronizationService<UserDTOBuilder> {
}
