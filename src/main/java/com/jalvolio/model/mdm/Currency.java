package com.jalvolio.model.mdm;

/**
 * A currency; supplier master data also asks whether it is still in use.
 */
public class Currency extends com.jalvolio.model.Currency {

	/** Constructor */
	protected Currency() {
	}

	/** Whether the currency is no longer in use: its record state is set and not 0 */
	public boolean isInactive() {
		Integer recordState = getRecordState();
		return recordState != null && recordState.intValue() != 0;
	}
}
