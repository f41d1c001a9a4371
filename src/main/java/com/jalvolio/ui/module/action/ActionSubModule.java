package com.jalvolio.ui.module.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.action.AbstractAction;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;

import nextapp.echo2.app.Component;

/**
 * A sub-module that carries out an action each time its node is selected, for example opening
 * another application in a browser window, instead of showing something.
 */
public class ActionSubModule extends SubModule
{
    /**
     * The action.
     */
    private final AbstractAction _action;

    /**
     * Creates a sub-module whose node is labelled with the text of its action.
     *
     * @param module the module of the sub-module
     * @param action the action
     */
    public ActionSubModule(ModuleWithSubModules module, AbstractAction action)
    {
        super(module, action.getActionText() == null ? Message.BLANK : action.getActionText(), null);
        _action = action;
    }

    /**
     * Carries out the action, as pressing its button would.
     *
     * @return <code>null</code>, the module shows nothing
     */
    @Override
    protected Component createContent()
    {
        _action.doAction();
        return null;
    }
}
