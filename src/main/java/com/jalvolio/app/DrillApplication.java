package com.jalvolio.app;

import com.jalvolio.ui.app.Application;

/**
 * An application that shows one page built from the parameters of the request that opens it (for
 * example the pages for a forgotten password), without a login. The servlet builds a new instance
 * on every full page load: it removes the session's containers holding a DrillApplication, so Echo2
 * creates the application again from the new request.
 */
public abstract class DrillApplication extends Application {

	private static final long serialVersionUID = 1L;

	/**
	 * The code of the drill-down applications.
	 */
	public static final String CODE = "drill";

	/**
	 * Creates the application.
	 */
	public DrillApplication() {

		setCode(CODE);
	}
}
