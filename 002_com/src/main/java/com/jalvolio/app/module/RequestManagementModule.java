package com.jalvolio.app.module;

import com.jalvolio.app.mdm.request.RequestSubModule;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The request management module: the sourcing requests.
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
        return subModules;
    }
}
