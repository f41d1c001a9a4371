/*
 * Binds the generic SynchronizationService to CountryDTOBuilder, adding no members.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.SynchronizationService;

public class CountrySyncService extends SynchronizationService<CountryDTOBuilder> {

}
