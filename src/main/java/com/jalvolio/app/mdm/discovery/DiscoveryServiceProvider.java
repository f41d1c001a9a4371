package com.jalvolio.app.mdm.discovery;

import com.jalvolio.ui.table.BaseTable;

/**
 * A discovery service provider: an outside service that suppliers are looked up at (see
 * {@link DiscoveryServicePane}). The suppliers it finds belong to a data source of its name.
 */
public interface DiscoveryServiceProvider
{
	/**
	 * @return the name of the provider, which is the name of its data source
	 */
	String getName();

	/**
	 * @return the name of the logo of the provider, an image of <tt>GatewayResourcePath.IMAGE_VSM</tt>
	 */
	String getIconName();

	/**
	 * @return the attributes of the suppliers the data source of the provider is trusted for,
	 *         separated by commas
	 */
	String getTrustedAttributes();

	/**
	 * @return a new form in which a search at the provider is entered
	 */
	DiscoverySearchForm createSearchForm();

	/**
	 * @return a new table for the suppliers found
	 */
	BaseTable createSearchResultsTable();
}
