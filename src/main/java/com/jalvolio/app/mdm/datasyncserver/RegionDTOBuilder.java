/*
 * Builds the synchronization DTO for one region from a numeric id string. getDTO opens a fresh
 * PersistenceService and copies the region's codes, data source, parent links and audit fields. It
 * marks deleted or discontinued records with an action and adds name translations for up to four
 * configured languages. A missing region or a non-numeric id prints the stack trace and returns
 * null, and the persistence instance is closed in finally on every path.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.ConfigurableDtoBuilder;
import com.melnenix.vsm.sync.dto.I18nString;
import com.melnenix.vsm.sync.dto.RegionDTO;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceService;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * Builds region data transfer objects for synchronization.
 */
public class RegionDTOBuilder implements ConfigurableDtoBuilder<RegionDTO> {

    /**
     * Action values for deleted and discontinued regions; other states leave the action unset.
     */
    private static final String ACTION_DELETE = "delete";
    private static final String ACTION_DISCONTINUE = "discontinue";

    @Override
	public RegionDTO getDTO(final String id) {
        PersistenceService ps = new PersistenceService();
        PersistenceService.setInstance(ps);

        RegionDTO vsmRegionDTO = new RegionDTO();
        Region region = null;
        try {
            // Long.parseLong rejects an id such as "x", and the catch below then returns null.
            region = (Region) Region.findByKey(Long.parseLong(id));         
    		vsmRegionDTO.setId(region.getId());
    		vsmRegionDTO.setCode(region.getCode());
    		vsmRegionDTO.setName(region.getName());
    		vsmRegionDTO.setVsmId(region.getVsmId());
            if (region.getDataSource() != null)
                vsmRegionDTO.setDataSource(region.getDataSource().getName());
            // Parent vsm id, code and id are set together, or not at all for a region without a
            // parent.
            Region parent = (Region)region.getParent();
            if (parent != null) {
                vsmRegionDTO.setParentVsmId(parent.getVsmId());
                vsmRegionDTO.setParentCode(parent.getCode());
                vsmRegionDTO.setParentId(parent.getId());
            }
            int record_state = region.getRecordState();
            if (record_state == Region.RECORD_STATE_DELETED.intValue())
                vsmRegionDTO.setAction(ACTION_DELETE);
            else if (record_state == Region.RECORD_STATE_DISCONTINUED.intValue())
                vsmRegionDTO.setAction(ACTION_DISCONTINUE);
    		
            // Creator and modifier are cast to ApplicationUser to reach their uuid, while the
            // dates are copied even when the user is absent.
            if (region.getCreatedBy() != null)
                vsmRegionDTO.setCreatedBy(((ApplicationUser)region.getCreatedBy()).getUuId());
            vsmRegionDTO.setCreatedOn(region.getCreationDate());
            if (region.getModifiedBy() != null)
                vsmRegionDTO.setUpdatedBy(((ApplicationUser)region.getModifiedBy()).getUuId());
            vsmRegionDTO.setUpdatedOn(region.getModificationDate());
    		
            // Runs inside the try, so a failure while adding translations still reaches the
            // finally block.
            setTranslations(vsmRegionDTO, region);
        } catch (NoSuchObjectException e) {
            e.printStackTrace();
            return null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        } finally {
            PersistenceService.closeInstance();
    	}
        return vsmRegionDTO;
    }

    public Class<RegionDTO> getEntityType() {
        return RegionDTO.class;        
    }

    @Override
    public RegionDTO getDTO(String regionId, Map<String, String> parameters) {
        // The parameters map is ignored.
        return getDTO(regionId);
    }

    /**
     * Sets the default locale first, then tries each of the four hierarchy language slots; the
     * suffix "1" to "4" selects the region's nameLangN value for that slot.
     */
    private static void setTranslations(final RegionDTO vsmRegionDTO, final Region region) {
        VSMDataSyncHelper.setDefaultLocaleOnDTO(vsmRegionDTO);
        setTranslationForLocale(vsmRegionDTO, region, GatewayProperties.getHierarchyLanguage1(), "1");
        setTranslationForLocale(vsmRegionDTO, region, GatewayProperties.getHierarchyLanguage2(), "2");
        setTranslationForLocale(vsmRegionDTO, region, GatewayProperties.getHierarchyLanguage3(), "3");
        setTranslationForLocale(vsmRegionDTO, region, GatewayProperties.getHierarchyLanguage4(), "4");
    }

    private static void setTranslationForLocale(final RegionDTO vsmRegionDTO, final Region region, final String languageCode, final String languageSuffix) {

        // An unconfigured slot is skipped. Example: language 3 set to "it" reads nameLang3 and, if
        // it is non-null, adds it under Locale("it").
        if (languageCode == null)
            return;

        String translation = (String)region.getValue("nameLang"+languageSuffix);
        if (translation != null) {
            I18nString i18n = new I18nString();
            i18n.setLocale(new Locale(languageCode));
            i18n.setValue(translation);
            // Created on the first translation found; with none found, the list stays as it was,
            // possibly null.
            if (vsmRegionDTO.getNameTranslation() == null)
                vsmRegionDTO.setNameTranslation(new LinkedList<I18nString>());
            vsmRegionDTO.getNameTranslation().add(i18n);
        }
    }
    
}
