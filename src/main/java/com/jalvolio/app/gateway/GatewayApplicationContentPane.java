package com.jalvolio.app.gateway;

import com.jalvolio.app.GatewayApplication;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationContentPane;
import com.jalvolio.ui.app.ApplicationHeader;
import com.jalvolio.ui.app.ApplicationTabbedPane;
import com.jalvolio.ui.module.Module;

import java.util.List;

/**
 * <code>ApplicationContentPane</code> used by the gateway application
 *  to deal with the introduction of the top bar in the header. The heights
 * of various elements need to be adjusted so that the CardPane is displayed 
 * at the right location.
 */
public class GatewayApplicationContentPane extends ApplicationContentPane {

    /**
     * Height of the header containing the top navigation bar, 
     * application banner, and menu bar. 
     */     
    public static final int GATEWAY_HEADER_HEIGHT = 140;
    
	/**
	 * Creates the header for this content pane.
	 * @param modules  The list of Modules to display.
	 * @return a new Header instance
	 */
	protected ApplicationHeader createApplicationHeader(List<Module> modules) {
		// Factory hook called by the base pane, so it builds the gateway header with its
		// navigation bar instead of the plain header.
		return new GatewayApplicationHeader(modules);
	}

	/**
	 * Creates the tabs of the modules, with the enterprise search field for the users shown it.
	 * @param modules  The list of Modules to display.
	 * @return a new tabbed pane
	 */
	protected ApplicationTabbedPane createApplicationTabbedPane(List<Module> modules) {
		if (((GatewayApplication) Application.getInstance()).showEnterpriseSearch()) {
			return new GatewayApplicationTabbedPane(modules);
		}
		return super.createApplicationTabbedPane(modules);
	}

    /**
     * @see com.jalvolio.ui.app.ApplicationContentPane#ApplicationContentPane(List)
     */
	GatewayApplicationContentPane(List<Module> modules) {
		// Package-private, so only code in this package, such as GatewayComponentFactory, can
		// create this pane.
		super(modules);
	}
    
}
