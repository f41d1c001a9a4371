package com.jalvolio.ui.module.service;

import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import nextapp.echo2.app.Component;

/**
 * The sub-module of the web service catalog, granted by the web services access role. The
 * catalog itself shows nothing: the nodes of its versions and services
 * (<tt>WebServiceSubModuleRoot</tt>) show the services.
 */
public class WebServiceSubModule extends SubModule
{
    /**
     * Creates the sub-module.
     *
     * @param module the module of the sub-module, the administration module
     */
    public WebServiceSubModule(ModuleWithSubModules module)
    {
        super(module, MessageAdministration.WEB_SERVICE_CATALOG, "webservice");
    }

    /**
     * The catalog itself shows nothing; its services do.
     *
     * @return <code>null</code>
     */
    @Override
    protected Component createContent()
    {
        return null;
    }

    /** The catalog's node, with a child per version */
    @Override
    public SubModuleTreeNode createSubModuleRoot(BaseTree tree, AbstractTreeNode parent)
    {
        return new WebServiceSubModuleRoot(tree, parent, this);
    }
}
