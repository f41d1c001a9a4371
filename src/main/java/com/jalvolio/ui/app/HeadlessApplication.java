package com.jalvolio.ui.app;

import com.jalvolio.or.Persistent;
import com.jalvolio.ui.window.HeadlessApplicationWindow;

import nextapp.echo2.app.Window;

/**
 * The framework's application without a browser, in which work is done on behalf of a user outside
 * a request. Its window exists from the start, so dialogs and forms opened by the work have a place.
 * An authentication provider accepts the stored (hashed) password of a user for it.
 */
public class HeadlessApplication extends Application implements Headless {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the application with its window.
	 */
	public HeadlessApplication() {

		init();
	}

	/**
	 * Returns the window, created on the first call.
	 * 
	 * @see nextapp.echo2.app.ApplicationInstance#init()
	 */
	@Override
	public Window init() {

		if (_win == null) {
			_win = new HeadlessApplicationWindow();
		}
		return _win;
	}

	/**
	 * Work done on a user's behalf outside the browser (jobs such as uploads, web services) indexes
	 * what it saves, as a form of the browser's applications does.
	 * 
	 * @see com.jalvolio.ui.app.Application#shouldCreateIndexBuilderJob(com.jalvolio.or.Persistent)
	 */
	@Override
	public boolean shouldCreateIndexBuilderJob(Persistent persistent) {

		return true;
	}
}
