/*
 * Builds the synchronization DTO for one country, looked up by its string key. getDTO copies the
 * codes, region and state label, and marks deleted countries with the delete action. Name
 * translations come from every Language record that maps to an available JVM locale. A missing
 * country is logged and yields null, and the persistence instance is closed in finally either way.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.ConfigurableDtoBuilder;
import com.melnenix.vsm.sync.dto.CountryDTO;
import com.melnenix.vsm.sync.dto.I18nString;
import com.jalvolio.i18n.Language;
import com.jalvolio.i18n.TextManager;
import com.jalvolio.log.Logger;
import com.jalvolio.model.mdm.Country;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceService;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * Country data transfer object builder.
 */

public class CountryDTOBuilder implements ConfigurableDtoBuilder<CountryDTO> {

    private static final String ACTION_DELETE = "delete";
    private static final Logger _log = Logger.getLogger(CountryDTOBuilder.class.getName());
    /**
     * Read once when the class loads; setNameTranslation scans it for every language on every
     * call.
     */
    private final static Locale s_locales[] = Locale.getAvailableLocales();
    
    @Override
	public CountryDTO getDTO(final String id) {

        PersistenceService ps = new PersistenceService();
        PersistenceService.setInstance(ps);

        CountryDTO vsmCountryDTO = new CountryDTO();
    	Country country = null;
    	try {
    		// The id is used as the key exactly as given, with no numeric parsing.
    		country = (Country) Country.findByKey(id);
	    	// The country code serves as both the vsm id and the code.
	    	vsmCountryDTO.setVsmId(country.getCountryCode());
	    	vsmCountryDTO.setCode(country.getCountryCode());
	    	vsmCountryDTO.setIso3Code(country.getIso3Code());
	    	vsmCountryDTO.setNumericalCode(country.getNumericalCode());
            setNameTranslation(vsmCountryDTO, country.getName());
            if (country.getRegion() != null)
                vsmCountryDTO.setRegionCode(country.getRegion().getCode());
            vsmCountryDTO.setStateLabel(country.getStateLabel());
            if (country.isDeleted())
                vsmCountryDTO.setAction(ACTION_DELETE);      

    	} catch (NoSuchObjectException e) {
			_log.error(e);
			// Callers get null rather than an exception for a missing country.
			return null;
		} finally {
            PersistenceService.closeInstance();
    	}
        return vsmCountryDTO;
    }

    public Class<CountryDTO> getEntityType() {
        return CountryDTO.class;        
    }

    @Override
    public CountryDTO getDTO(String countryId, Map<String, String> parameters) {
        return getDTO(countryId);
    }

    private static void setNameTranslation(final CountryDTO vsmCountryDTO, final String name) {
        VSMDataSyncHelper.setDefaultLocaleOnDTO(vsmCountryDTO);
        vsmCountryDTO.setName(name);

        // The list is created only when the DTO has none, so any existing entries are kept and
        // added to.
        if (vsmCountryDTO.getNameTranslation() == null)
            vsmCountryDTO.setNameTranslation(new LinkedList<I18nString>());
        
        // For each language, the first locale whose language equals the language code exactly and
        // whose country matches ignoring case is used. Example: "fr" with country "ca" matches
        // fr_CA, but "FR" matches nothing because Locale keeps language codes in lower case, so
        // that language is skipped.
        for (Language lang : Language.select().execute()) {
            Locale langLocale = null;
            for (Locale locale : s_locales) {
                if (locale.getLanguage().equals(lang.getLanguageCode()))
                    if (locale.getCountry().equalsIgnoreCase(lang.getCountryCode())) {
                        langLocale = locale;
                        break;
                    }
            }
            if (langLocale != null) {
                I18nString i18n = new I18nString();
                i18n.setLocale(langLocale);
                // The country's name is the key looked up in that locale's text resources.
                i18n.setValue(TextManager.getInstance(langLocale).getString(name));
                vsmCountryDTO.getNameTranslation().add(i18n);
            }
        }
    }
    
   
}
