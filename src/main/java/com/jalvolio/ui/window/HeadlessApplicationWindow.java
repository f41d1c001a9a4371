package com.jalvolio.ui.window;

/**
 * The window of an application without a browser. Nothing renders it; dialogs and forms that the
 * work opens are added to its content pane all the same, so the code runs as it does in a browser.
 */
public class HeadlessApplicationWindow extends ApplicationWindow {

	private static final long serialVersionUID = 1L;
}
