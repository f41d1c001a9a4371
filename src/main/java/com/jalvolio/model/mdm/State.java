/*
 * Adds two behaviours to the base state. After each insert or update, once the system is
 * initialized, it pushes the state's id to the state sync service and wraps sync failures in
 * RMException. It also resolves a free-text state value for a country by abbreviation, then exact
 * name, then partial name, and rejects values with no match or several matches.
 */
package com.jalvolio.model.mdm;

import com.melnenix.sync.service.SynchronizationException;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.system.SystemInitializer;

public class State extends com.jalvolio.model.State {

	/** Constructor */
	protected State() {
	}

	/**
	 * Pushes this state to the state sync service once the system is initialized.
	 * @throws RMException if the synchronization fails
	 */
	private void onInsertAndUpdate() throws RMException {
		// Before the system is initialized no sync is attempted, so records written during startup
		// are not pushed.
		if(SystemInitializer.isInitialized()) {
			try {
				VSMDataSyncHelper.getInstance().getStateSyncService().sync(getId().toString());
			}catch (SynchronizationException e) {
				e.printStackTrace();
				throw new RMException(e);
			}
		}	
	}

	protected void onInsert() throws RMException {
		super.onInsert();
		onInsertAndUpdate();
	}

	protected void onUpdate() throws RMException {
		super.onUpdate();
		onInsertAndUpdate();
	}
	
	public static State getState(Country country, String stateCellValue) throws RMException {
		// A null country or a blank value returns null rather than raising an error.
		if(country == null)
			return null;
		
		State state = null;
			if (stateCellValue!= null && stateCellValue.trim().length()>0) {

				ObjectQuery query = select().where(COUNTRY.isEqualToIgnoreCase(country.getCountryCode()));
				ObjectList<State> states = null;
				// Values of up to three characters, such as "CA", are tried as abbreviations
				// first; longer values go straight to the exact name match.
				if(stateCellValue.length()<=3) {
					states = query.and(SHORT_NAME.isEqualToIgnoreCase(stateCellValue)).execute();
				}
				
				if(states == null || states.isEmpty() || stateCellValue.length()>3) {
					query = query.and(NAME.isEqualToIgnoreCase(stateCellValue));
					states = query.execute();
				}				
				// As a last resort, a fresh country query matches part of the name, so a fragment
				// that fits two names is rejected below as ambiguous.
				if((stateCellValue.length()>3 && states == null) || states.size() == 0) {
					query = select().where(COUNTRY.isEqualToIgnoreCase(country.getCountryCode()).and(NAME.containsIgnoreCase(stateCellValue)));
					states = query.execute();
				}					
				if(states == null || states.isEmpty()) {
					throw new RMException(MessageVSM.INVALID_STATE_FOR_COUNTRY_VALUE.args(new Object[]{stateCellValue,country.getName()}));
				} else if (states.size()>1) {
					throw new RMException(MessageVSM.AMBIGUOUS_STATE.args(new Object[]{stateCellValue,country.getName()}));
				} else {
					state = states.get(0);
				}
			}
		return state;
	}
}
