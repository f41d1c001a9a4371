package com.jalvolio.ui.module.service;

import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;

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
}
