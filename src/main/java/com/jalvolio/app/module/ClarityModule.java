/*
 * Defines a module with a single sub-module: the generic table view of Report objects, which
 * TableSubModule builds from Report.DEFINITION.
 */
package com.jalvolio.app.module;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.Report;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.table.TableSubModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The Clarity module, through which the reports are reached: the reports saved by the users.
 */
public class ClarityModule extends ModuleWithSubModules
{
    private static final Message CLARITY = new Message("Clarity");

    public ClarityModule()
    {
        super(CLARITY, CLARITY, "report", 225);
    }

    @Override
    protected List<SubModule> createSubModules()
    {
        // A new list is built on each call and holds exactly one entry.
        List<SubModule> subModules = new ArrayList<SubModule>();
        subModules.add(new TableSubModule(this, Report.DEFINITION));
        return subModules;
    }
}
