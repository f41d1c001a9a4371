package com.jalvolio.ui.window;

import com.jalvolio.config.ApplicationProperties;

import nextapp.echo2.app.ContentPane;
import nextapp.echo2.app.Window;

/**
 * The browser window of an application, titled with the browser title of the installation. Its
 * content pane holds the screen of the application (the login screen, then the modules); dialogs
 * and forms open over it as window panes.
 */
public class ApplicationWindow extends Window {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the window with an empty content pane.
	 */
	public ApplicationWindow() {

		setTitle(ApplicationProperties.BROWSER_TITLE);
		setContent(new ContentPane());
	}
}
