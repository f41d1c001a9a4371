/*
 * Builds a gateway application with a headless window that stores enqueued commands in a list
 * instead of running them, so a caller can read them out with getCommands and then drop them with
 * clearCommands. It returns null for modules, top-level business objects and version.
 */
package com.jalvolio.app;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.window.ApplicationWindow;
import com.jalvolio.ui.window.HeadlessApplicationWindow;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Command;
import nextapp.echo2.app.Window;

public class HeadlessGatewayApplication extends GatewayApplication {
    //////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////////
    private List<Command> _commands = new ArrayList<Command>();
    ///////////////////////////////////////////////////////////////////
    // Construction
    //////////////////////////////////////////////////////////////////
    HeadlessGatewayApplication() {
        super();
        // Calling init here means the window exists once construction finishes. The null check in
        // init makes later calls return that same window.
        init();
    }

    ///////////////////////////////////////////////////////////////////
    // Overrides of  Application
    //////////////////////////////////////////////////////////////////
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

    public Command[] getCommands() {
        // Copies into a new array, so clearing the list later leaves the returned array intact.
        // Three queued commands give a length-3 array in enqueue order, and an empty queue gives a
        // zero-length array.
        Command[] commands = new Command[_commands.size()];
        int i = 0;
        for(Command command : _commands) {
            commands[i] = command;
            ++i;
        }
        return commands;
    }

    public void clearCommands() {
        // Callers should read with getCommands before clearing, because anything not yet read is
        // lost.
        _commands.clear();
    }

    //////////////////////////////////////////////////////////////////
    // Return null to override the implementation of ApplicationWithModules.
    //////////////////////////////////////////////////////////////////
    public List<Module> getAllModules() {
        // Callers get null rather than an empty list, so they must check for null before
        // iterating.
        return null;
    }

    //////////////////////////////////////////////////////////////////
    // Return null to override the implementation of ApplicationWithModules.
    //////////////////////////////////////////////////////////////////
    @Override
    public List<BusinessObjectDefinition<? extends Persistent>> getTopLevelBusinessObjects() {
        return null;
    }

    //////////////////////////////////////////////////////////////////
    // Headless instances report no version.
    //////////////////////////////////////////////////////////////////
    @Override
    public String getVersion() {
        return null;
    }
}
