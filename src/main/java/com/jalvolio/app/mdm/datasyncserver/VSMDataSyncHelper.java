package com.jalvolio.app.mdm.datasyncserver;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.i18n.Language;
import com.melnenix.sync.server.SyncServerManager;
import com.melnenix.sync.service.SynchronizationService;
import com.melnenix.vsm.sync.dto.I18nDTO;

import java.util.HashSet;
import java.util.Set;

/**
 * Gives access to the sync services of the VSM data sync server. The first call starts the server
 * in this JVM with one instance of each sync service, so that what they sync goes to the clients
 * subscribed to it.
 */
public class VSMDataSyncHelper
{
    private static VSMDataSyncHelper s_instance;

    private final UserSyncService _userSyncService = new UserSyncService();
    private final UserGroupSyncService _userGroupSyncService = new UserGroupSyncService();
    private final StateSyncService _stateSyncService = new StateSyncService();
    private final CategorySyncService _categorySyncService = new CategorySyncService();
    private final SupplierOrganizationSyncService _supplierOrganizationSyncService = new SupplierOrganizationSyncService();
    private final OrganizationSyncService _organizationSyncService = new OrganizationSyncService();

    private VSMDataSyncHelper()
    {
        Set<SynchronizationService<?>> services = new HashSet<SynchronizationService<?>>();
        services.add(_userSyncService);
        services.add(_userGroupSyncService);
        services.add(_stateSyncService);
        services.add(_categorySyncService);
        services.add(_supplierOrganizationSyncService);
        services.add(_organizationSyncService);
        services.add(new CountrySyncService());
        services.add(new RegionSyncService());
        VSMDataSyncService syncService = new VSMDataSyncService();
        syncService.setSyncServerManager(new SyncServerManager());
        syncService.setSyncServices(services);
        syncService.startup();
    }

    /**
     * Returns the helper, starting the sync server on the first call.
     */
    public static synchronized VSMDataSyncHelper getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new VSMDataSyncHelper();
        }
        return s_instance;
    }

    public UserSyncService getUserSyncService()
    {
        return _userSyncService;
    }

    public UserGroupSyncService getUserGroupSyncService()
    {
        return _userGroupSyncService;
    }

    public StateSyncService getStateSyncService()
    {
        return _stateSyncService;
    }

    public CategorySyncService getCategorySyncService()
    {
        return _categorySyncService;
    }

    public SupplierOrganizationSyncService getSupplierOrganizationSyncService()
    {
        return _supplierOrganizationSyncService;
    }

    public OrganizationSyncService getOrganizationSyncService()
    {
        return _organizationSyncService;
    }

    /**
     * Sets the locale of the plain name of a DTO: the default language of the hierarchies, else
     * the locale of the JVM.
     */
    public static void setDefaultLocaleOnDTO(I18nDTO dto)
    {
        dto.setDefaultLocale(Language.getLocaleFromString(GatewayProperties.getHierarchyDefaultLanguage()));
    }
}
