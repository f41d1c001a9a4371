package com.jalvolio.app.mdm.discovery;

import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.ui.form.PlainForm;

import java.util.List;

/**
 * The form in which a search at a discovery service provider is entered.
 */
public abstract class DiscoverySearchForm extends PlainForm
{
	/**
	 * Searches the provider with the values of the controls, which were validated.
	 *
	 * @return the suppliers found, not saved
	 */
	public abstract List<Supplier> search() throws DiscoveryException;
}
