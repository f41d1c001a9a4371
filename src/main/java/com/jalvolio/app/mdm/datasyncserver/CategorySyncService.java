/*
 * Binds the generic SynchronizationService to CategoryDTOBuilder, adding no members.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.SynchronizationService;

public class CategorySyncService extends SynchronizationService<CategoryDTOBuilder> {

}
