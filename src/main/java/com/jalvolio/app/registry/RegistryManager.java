package com.jalvolio.app.registry;

import com.jalvolio.app.mdm.misc.CustomWindowHtmlService;
import com.jalvolio.ui.servlet.CustomNewInstanceService;

import nextapp.echo2.webcontainer.NewInstanceService;
import nextapp.echo2.webcontainer.WindowHtmlService;
import nextapp.echo2.webrender.ServiceRegistry;
import nextapp.echo2.webrender.WebRenderServlet;

/**
 * Installs the JalvoLio replacements of Echo2's services in Echo2's service registry, which all
 * servlets share: {@link CustomNewInstanceService} for "Echo.NewInstance" and
 * {@link CustomWindowHtmlService} for "Echo.Default" (the host page; the fuller copy of the
 * applications, with the style sheet of the suite navigation bar).<br>
 * <br>
 * Echo2's WebContainerServlet registers its own services when it is constructed, and the registry
 * refuses a second service with an id in use; so the custom services are uninstalled before each
 * ApplicationServlet is constructed and installed again after.
 */
public class RegistryManager {

	private static final RegistryManager s_instance = new RegistryManager();

	private final CustomNewInstanceService _newInstanceService = new CustomNewInstanceService();

	private final CustomWindowHtmlService _windowHtmlService = new CustomWindowHtmlService();

	private RegistryManager() {

	}

	/**
	 * @return the one registry manager
	 */
	public static RegistryManager getInstance() {

		return s_instance;
	}

	/**
	 * Removes the custom services from Echo2's registry, so that Echo2 can register its own.
	 * 
	 * @return true (the ApplicationServlet constructor needs a value to pass on)
	 */
	public synchronized boolean uninstallCustomEcho2Services() {

		ServiceRegistry registry = WebRenderServlet.getServiceRegistry();
		if (registry.get(_newInstanceService.getId()) == _newInstanceService) {
			registry.remove(_newInstanceService);
		}
		if (registry.get(_windowHtmlService.getId()) == _windowHtmlService) {
			registry.remove(_windowHtmlService);
		}
		return true;
	}

	/**
	 * Replaces Echo2's new-instance and host page services with the custom ones.
	 */
	public synchronized void installCustomEcho2Services() {

		ServiceRegistry registry = WebRenderServlet.getServiceRegistry();
		registry.remove(NewInstanceService.INSTANCE);
		registry.remove(WindowHtmlService.INSTANCE);
		registry.add(_newInstanceService);
		registry.add(_windowHtmlService);
	}
}
