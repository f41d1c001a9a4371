/*
 * Declares the top-level module that gathers the supplier master-data screens as sub-modules. The
 * constructor sets its labels and hides the inbox. createSubModules builds the ordered list of
 * sub-modules and passes this module to each one as its parent. getLegacyCode reports a fixed
 * short code.
 */
package com.jalvolio.app.module;

import com.jalvolio.app.country.CountrySubModule;
import com.jalvolio.app.datasource.DataSourceSubModule;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.category.CategorySubModule;
import com.jalvolio.app.mdm.discovery.DiscoverySubModule;
import com.jalvolio.app.mdm.industrycode.IndustryCodeSubModule;
import com.jalvolio.app.mdm.supplier.SupplierSubModule;
import com.jalvolio.app.mdm.user.SLMSubModule;
import com.jalvolio.app.region.RegionSubModule;
import com.jalvolio.app.state.StateSubModule;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;

import java.util.ArrayList;
import java.util.List;

public class VirtualSupplierMasterModule extends ModuleWithSubModules
{
    public VirtualSupplierMasterModule()
    {
        // The same message supplies both of the first two constructor arguments.
        super(MessageVSM.VIRTUAL_SUPPLIER_MASTER, MessageVSM.VIRTUAL_SUPPLIER_MASTER, "rls", 225);
        setInboxVisible(false);
    }

    /**
     * A new list is built on each call, so the discovery provider check runs again every time
     * rather than being stored on the module.
     */
    @Override
    protected List<SubModule> createSubModules()
    {
        // The sub-modules are listed alphabetically. A new one belongs at its alphabetical place.
        List<SubModule> subModules = new ArrayList<SubModule>();
        subModules.add(new CategorySubModule(this));
        subModules.add(new CountrySubModule(this));
        subModules.add(new DataSourceSubModule(this));
        // Discovery is offered only when the gateway properties name this discovery provider.
        // Otherwise it is left out, and the other sub-modules keep their order.
        if (GatewayProperties.isDiscoveryProvider("Equifax"))
        {
            subModules.add(new DiscoverySubModule(this));
        }
        subModules.add(new IndustryCodeSubModule(this));
        subModules.add(new RegionSubModule(this));
        subModules.add(new StateSubModule(this));
        subModules.add(new SLMSubModule(this));
        subModules.add(new SupplierSubModule(this));
        return subModules;
    }

    @Override
    public String getLegacyCode()
    {
        // Fixed string, independent of the message and the "rls" value passed to the constructor.
        return "vsm";
    }
}
