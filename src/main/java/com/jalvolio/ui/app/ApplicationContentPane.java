package com.jalvolio.ui.app;

import com.jalvolio.ui.module.Module;

import java.util.List;

import nextapp.echo2.app.ContentPane;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.SplitPane;

/**
 * The content of an application's window once the user is logged in: the header on top, with a
 * height of its own, and the modules below it, one tab each.
 */
public class ApplicationContentPane extends ContentPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the content pane.
	 * 
	 * @param modules the modules of the application
	 */
	public ApplicationContentPane(List<Module> modules) {

		ApplicationHeader header = createApplicationHeader(modules);
		SplitPane splitPane = new SplitPane(SplitPane.ORIENTATION_VERTICAL_TOP_BOTTOM, new Extent(header.getHeight(), Extent.PX));
		splitPane.setResizable(false);
		splitPane.add(header);
		splitPane.add(createApplicationTabbedPane(modules));
		add(splitPane);
	}

	/**
	 * Creates the header shown above the modules.
	 * 
	 * @param modules the modules of the application
	 * @return the header
	 */
	protected ApplicationHeader createApplicationHeader(List<Module> modules) {

		return new ApplicationHeader(modules);
	}

	/**
	 * Creates the tabs of the modules, shown below the header.
	 * 
	 * @param modules the modules of the application
	 * @return the tabbed pane
	 */
	protected ApplicationTabbedPane createApplicationTabbedPane(List<Module> modules) {

		return new ApplicationTabbedPane(modules);
	}
}
