package com.jalvolio.model.mdm;

/**
 * The contact details of a user; supplier master data reads its state and country as the states
 * and countries of supplier master data.
 */
public class Contact extends com.jalvolio.model.Contact {

	/** Constructor */
	protected Contact() {
	}

	/** The state, as a state of supplier master data */
	public State getStateObject() {
		return (State) super.getStateObject();
	}

	/** The country, as a country of supplier master data */
	public Country getCountryObject() {
		return (Country) super.getCountryObject();
	}
}
