/*
 * Assembles the request management module from two sub-modules: the request sub-module and a
 * generic table view of contracts.
 */
package com.jalvolio.app.module;

import com.jalvolio.app.mdm.request.RequestSubModule;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.table.TableSubModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The request management module: the sourcing requests, and the contracts its roles let read.
 */
public class RequestManagementModule extends ModuleWithSubModules
{
    public RequestManagementModule()
    {
        super(MessagePGM.REQUEST_MANAGEMENT, MessagePGM.REQUEST_MANAGEMENT, "request", 225);
    }

    @Override
    protected List<SubModule> createSubModules()
    {
        List<SubModule> subModules = new ArrayList<SubModule>();
        subModules.add(new RequestSubModule(this));
        // Uses the same Contract definition that the program management module also lists, so
        // contracts are reachable from both modules.
        subModules.add(new TableSubModule(this, Contract.DEFINITION));
        return subModules;
    }
}
