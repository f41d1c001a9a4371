package com.jalvolio.ui.servlet;

import com.jalvolio.app.mdm.misc.CustomWindowHtmlService;

import java.io.IOException;

import nextapp.echo2.webcontainer.ContainerInstance;
import nextapp.echo2.webrender.Connection;
import nextapp.echo2.webrender.Service;

/**
 * Serves up an entire initial rendering of the client-side application.
 * Header data + initial sync + HTML UI components are rendered out.
 *
 */
public class CustomNewInstanceService implements Service {

	/**
	 * @see nextapp.echo2.webrender.Service#getId()
	 */
	@Override
	public String getId() {
		// Reuses the stock Echo.NewInstance id so this service takes its place in the registry.
		return "Echo.NewInstance";
	}

	/**
	 * @see nextapp.echo2.webrender.Service#getVersion()
	 */
	@Override
	public int getVersion() {
		return -1;
	}

	@Override
	public void service(Connection conn) throws IOException {
		// The ContainerInstance must exist before the window HTML service reads it from the
		// connection.
		ContainerInstance.newInstance(conn);
		new CustomWindowHtmlService().service(conn);
	}
}
