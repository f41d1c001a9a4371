/*
 * Defines the gateway application with code "vsm", which offers two built-in modules plus any
 * custom modules the security manager creates, and a sorted list of top-level business object
 * definitions. The list is built once in a static block when the class loads. Every instance
 * returns that same list object, so its contents and order are the same for all of them.
 */
package com.jalvolio.app;

import com.jalvolio.app.module.GatewayAdministrationModule;
import com.jalvolio.app.module.VirtualSupplierMasterModule;
import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.file.FileMetadata;
import com.jalvolio.i18n.Language;
import com.jalvolio.mail.Email;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.BusinessObjectDefinitionComparator;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.Country;
import com.jalvolio.model.Report;
import com.jalvolio.model.State;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.IndustryCode;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierContact;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.model.mdm.SupplierScoreReason;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.module.Module;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class VSMApplication extends GatewayApplication {

    public static final String CODE = "vsm";
    /**
     * Shared by every instance and filled only by the static block below;
     * getTopLevelBusinessObjects hands out this list itself, not a copy.
     */
    private static List<BusinessObjectDefinition<? extends Persistent>> s_topLevelBusinessObjects =
        new ArrayList<BusinessObjectDefinition<? extends Persistent>>();
    static {
        s_topLevelBusinessObjects.add(Address.DEFINITION);
        s_topLevelBusinessObjects.add(ApplicationAccount.DEFINITION);
        s_topLevelBusinessObjects.add(ApplicationUser.DEFINITION);
        s_topLevelBusinessObjects.add(BusinessProcess.DEFINITION);
        s_topLevelBusinessObjects.add(FileMetadata.DEFINITION);
        s_topLevelBusinessObjects.add(Organization.DEFINITION);
        s_topLevelBusinessObjects.add(Category.DEFINITION);
        s_topLevelBusinessObjects.add(SupplierContact.DEFINITION);

        s_topLevelBusinessObjects.add(Country.DEFINITION);
        s_topLevelBusinessObjects.add(DataSource.DEFINITION);
        s_topLevelBusinessObjects.add(Email.DEFINITION);
        s_topLevelBusinessObjects.add(IndustryCode.DEFINITION);
        s_topLevelBusinessObjects.add(Language.DEFINITION);
        s_topLevelBusinessObjects.add(Region.DEFINITION);
        s_topLevelBusinessObjects.add(Report.DEFINITION);
        s_topLevelBusinessObjects.add(SupplierPhoneNumber.DEFINITION);
        s_topLevelBusinessObjects.add(SupplierScoreReason.DEFINITION);
        s_topLevelBusinessObjects.add(State.DEFINITION);
        s_topLevelBusinessObjects.add(Supplier.DEFINITION);

        // Sorting runs after all the adds, so the returned order comes from
        // BusinessObjectDefinitionComparator, not from the order of the add calls; an entry
        // appended later would not be re-sorted.
        Collections.sort(s_topLevelBusinessObjects, new BusinessObjectDefinitionComparator());
    }

    public VSMApplication() {
        // The application is registered under both "vsm" and "VSM".
        setCode(CODE);
        addCode("VSM");
    }

    /**
     * Returns a <code>List</code> of <code>Module</code>s for the application.
     * 
     * @return a <code>List</code> of <code>Module</code>s
     */
    public List<Module> getAllModules() {
        // The two built-in modules always come first, administration before supplier master, and
        // custom modules follow them.
        ArrayList<Module> modules = new ArrayList<Module>();
        modules.add(new GatewayAdministrationModule());
        modules.add(new VirtualSupplierMasterModule());
        Application app = Application.getInstance();
        // Custom modules are added only when an application instance and its security manager both
        // exist; otherwise the list holds just the two built-in modules.
        if (app != null && app.getSecurityManager() != null) {
            Collection customModules =
                app.getSecurityManager().createInstances(null, null, "module");
            for (Object o : customModules) {
                // Each created instance is cast to Module, so an object of another type would make
                // this method throw ClassCastException.
                modules.add((Module) o);
            }
        }
        return modules;
    }

    @Override
    public List<BusinessObjectDefinition<? extends Persistent>> getTopLevelBusinessObjects() {
        return s_topLevelBusinessObjects;
    }
}
