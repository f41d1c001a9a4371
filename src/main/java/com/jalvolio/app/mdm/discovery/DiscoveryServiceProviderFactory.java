/*
 * Holds one shared list of discovery providers, built once when the class loads: the Equifax
 * provider is added only if the gateway properties name it, otherwise the list stays empty.
 */
package com.jalvolio.app.mdm.discovery;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.discovery.equifax.EquifaxDiscoveryServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryServiceProviderFactory {
	
	private static final DiscoveryServiceProviderFactory s_instance = new DiscoveryServiceProviderFactory();
	
	private List<DiscoveryServiceProvider> _providers = new ArrayList<DiscoveryServiceProvider>();
	
	private DiscoveryServiceProviderFactory() {
		if (GatewayProperties.isDiscoveryProvider("Equifax")) {
			_providers.add(EquifaxDiscoveryServiceProvider.getInstance());
		}
	}
	
	public static DiscoveryServiceProviderFactory getInstance() {
		return s_instance;
	}
	
	/**
	 * Callers get the same list instance that the factory holds, not a copy.
	 */
	public List<DiscoveryServiceProvider> getProviders() {
		return _providers;
	}
}
