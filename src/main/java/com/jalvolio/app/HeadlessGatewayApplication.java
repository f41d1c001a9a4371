/*
 * GatewayApplication with no browser: commands that would go to the client are appended to a list,
 * which callers read with getCommands and empty with clearCommands. The constructor creates that
 * list and then a headless window, once. It reports no modules, and null for top-level business
 * objects and version.
 */
package com.jalvolio.app;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.Headless;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.window.ApplicationWindow;
import com.jalvolio.ui.window.HeadlessApplicationWindow;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Command;
import nextapp.echo2.app.Window;

public class HeadlessGatewayApplication extends GatewayApplication implements Headless {
	private List<Command> _commands;

	public HeadlessGatewayApplication() {
		_commands = new ArrayList<Command>();
		// The command list exists before init() runs.
		init();
	}

	public Window init() {
		if (_win == null) {
			_win = createApplicationWindow();
		}
		return _win;
	}

	protected ApplicationWindow createApplicationWindow() {
		return new HeadlessApplicationWindow();
	}

	@Override
	public void enqueueCommand(Command command) {
		_commands.add(command);
	}

	/**
	 * Returns a snapshot in enqueue order; later enqueues or clearCommands do not change an array
	 * already returned.
	 */
	public Command[] getCommands() {
		Command[] commands = new Command[_commands.size()];
		int i = 0;
		for (Command command : _commands) {
			commands[i] = command;
			i++;
		}
		return commands;
	}

	public void clearCommands() {
		_commands.clear();
	}

	public List<Module> getAllModules() {
		return new ArrayList<Module>();
	}

	@Override
	public List<BusinessObjectDefinition<? extends Persistent>> getTopLevelBusinessObjects() {
		return null;
	}

	@Override
	public String getVersion() {
		return null;
	}
}
