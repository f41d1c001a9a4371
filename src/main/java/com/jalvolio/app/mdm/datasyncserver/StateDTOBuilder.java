/*
 * Turns a persisted state record, looked up by its numeric id string, into a StateDTO for
 * synchronization; both getDTO overloads end in the same lookup. getDTO opens a fresh
 * PersistenceService instance for the lookup and closes it in finally, so every path releases it,
 * including the null returns for an unparseable id or a missing record. setNameTranslation then
 * fills the DTO's name plus one translated entry for each configured language whose codes match an
 * available JVM locale.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.ConfigurableDtoBuilder;
import com.melnenix.vsm.sync.dto.I18nString;
import com.melnenix.vsm.sync.dto.StateDTO;
import com.jalvolio.i18n.Language;
import com.jalvolio.i18n.TextManager;
import com.jalvolio.log.Logger;
import com.jalvolio.model.mdm.State;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceService;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * Builds VSM StateDTOs from persisted states.
 *
 */
public class StateDTOBuilder implements ConfigurableDtoBuilder<StateDTO> {

	// static log for debugging
	private final static Logger _log = Logger.getLogger(StateDTOBuilder.class.getName());
	/**
	 * Read once when the class loads; for each language, setNameTranslation scans it for a Locale
	 * whose language matches exactly and whose country matches ignoring case.
	 */
	private final static Locale s_locales[] = Locale.getAvailableLocales();
	
	private static final String ACTION_DELETE = "delete";


	@Override
	public StateDTO getDTO(String id) {
		PersistenceService ps = new PersistenceService();
		PersistenceService.setInstance(ps);
		StateDTO vsmStateDTO = new StateDTO();
		State state = null;
		try {
			Long longId = Long.parseLong(id);
			state = (State) State.findByKey(longId);
			vsmStateDTO.setShortName(state.getShortName());
			
			setNameTranslation(vsmStateDTO, state.getName());
			VSMDataSyncHelper.setDefaultLocaleOnDTO(vsmStateDTO);
			if(state.getCountry() != null){
				vsmStateDTO.setCountryCode(state.getCountry().getCountryCode());
			}
			
			
			vsmStateDTO.setId(longId);
			// Deleted states are still returned, flagged with the delete action rather than left
			// out.
			if (state.isDeleted()) {
				vsmStateDTO.setAction(ACTION_DELETE);
			}
		} catch (NoSuchObjectException e) {
			_log.error(e);
			return null;
		} catch (NumberFormatException e) {
			_log.error(e);
			return null;
		} finally {
			PersistenceService.closeInstance();
		}
		return vsmStateDTO;
	}

	public Class<StateDTO> getEntityType() {
		return StateDTO.class;
	}
	
	@Override
	public StateDTO getDTO(String StateId, Map<String, String> parameters) {
		return getDTO(StateId);
	}

	
	private static void setNameTranslation(StateDTO vsmStateDTO, String name)
	{
		VSMDataSyncHelper.setDefaultLocaleOnDTO(vsmStateDTO);
		vsmStateDTO.setName(name);
	
		if (vsmStateDTO.getNameTranslation() == null)
		{
			vsmStateDTO.setNameTranslation(new LinkedList<I18nString>());
		}
	
		TextManager langTxtMgr;
		for (Language lang : Language.select().execute()) 
		{            	
			Locale langLocale = null;
			for(Locale locale:s_locales)
			{
				if(locale.getLanguage().equals(lang.getLanguageCode()) && locale.getCountry().equalsIgnoreCase(lang.getCountryCode()))
				{
					langLocale = locale;
					break;
				}
			}
		
			// A language with no matching available locale adds no translation entry.
			if ( langLocale != null) 
			{
				I18nString i18n = new I18nString();
				i18n.setLocale(langLocale);
				langTxtMgr = TextManager.getInstance(langLocale);
				// The stored state name is used as the key into that language's text bundle, so
				// the translation is whatever the bundle holds under that name.
				i18n.setValue(langTxtMgr.getString(name));
				vsmStateDTO.getNameTranslation().add(i18n);
			}
				
		}
	}
}
