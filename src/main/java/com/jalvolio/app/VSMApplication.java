/*
 * Defines the "vsm" supplier master application. It follows the same pattern: a static,
 * once-sorted list of top-level business object definitions is shared by all instances, and the
 * module list is rebuilt on each call from two fixed modules plus any modules created by the
 * security manager. drillTo forces logically deleted records to be shown whenever the object being
 * opened is a Supplier. The post-login redirect sets the skip-terms-of-use flag on the user before
 * the superclass builds the URL.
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
import com.jalvolio.model.mdm.OrganizationAddress;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.model.mdm.SupplierScoreReason;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.module.Module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The virtual supplier master application.
 */
public class VSMApplication extends GatewayApplication {
    /**
     * The unique string code of this application.
     */
    public static final String CODE = "vsm";
    
    /**
     * A list of the top-level business objects managed by this application.
     */
    private static List<BusinessObjectDefinition<? extends Persistent>> s_topLevelBusinessObjects = new ArrayList<BusinessObjectDefinition<? extends Persistent>>();
    static {
        // These entries can be added in any order, because the sort at the end of this block
        // decides the final order.
        s_topLevelBusinessObjects.add(Address.DEFINITION);
        s_topLevelBusinessObjects.add(ApplicationAccount.DEFINITION);
        s_topLevelBusinessObjects.add(ApplicationUser.DEFINITION);
        s_topLevelBusinessObjects.add(BusinessProcess.DEFINITION);
        s_topLevelBusinessObjects.add(FileMetadata.DEFINITION);
        s_topLevelBusinessObjects.add(Organization.DEFINITION);
        s_topLevelBusinessObjects.add(OrganizationAddress.DEFINITION);        
        s_topLevelBusinessObjects.add(Category.DEFINITION);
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
        // The list is sorted once, when the class loads, so every later read of it returns the
        // comparator's order.
        Collections.sort(s_topLevelBusinessObjects, new BusinessObjectDefinitionComparator());
    }

    /**
     * Creates the application object.
     */
    public VSMApplication() {
        // CODE is set as the primary code, and the upper-case spelling is registered as an extra
        // code for the same application.
        setCode(CODE);
        addCode("VSM");
    }
    
    /**
     * Returns the modules of this application, including custom modules
     * created by the security manager.
     */
    public List<Module> getAllModules() {
        // A new list is built on each call, so callers may change it freely without affecting
        // later calls.
        ArrayList<Module> modules = new ArrayList<Module>();
        modules.add(new GatewayAdministrationModule());
        modules.add(new VirtualSupplierMasterModule());
        // There may be no current application instance, or it may have no security manager; either
        // way, only the two built-in modules are returned.
        com.jalvolio.ui.app.Application app = Application.getInstance();
        if (app != null &&
            app.getSecurityManager() != null) {
            // Each object the security manager creates is cast to Module, so an instance of any
            // other type raises a ClassCastException here.
            for (Object o : app.getSecurityManager().createInstances(null, null, "module")) {
                modules.add((Module) o);
            }
        }
        // Unlike the program management application, no module is appended after the custom ones,
        // so the last custom module, if any, ends the list.
        return modules;
    }
    
    /**
     * Returns the top-level business objects managed by this application.
     */
    @Override
    public List<BusinessObjectDefinition<? extends Persistent>> getTopLevelBusinessObjects() {
        // The shared static list is returned as is, so a change made through one caller is visible
        // to every caller.
        return s_topLevelBusinessObjects;
    }
    
    /**
     * Opens the form dialog for the given object.
     */
    @Override
    public FormDialog drillTo(Persistent object, boolean showLogicalDeletes) throws NoSuchObjectException {
        // Always show logical deletes to the user when dealing with suppliers.
        if (object instanceof Supplier) {
            // Only the local parameter is changed; objects of any other type keep the value the
            // caller passed in.
            showLogicalDeletes = true;
        }
        // The superclass opens the dialog using the possibly overridden flag, so a Supplier is
        // always drilled to with logical deletes shown.
        return super.drillTo(object, showLogicalDeletes);
    }

	/**
	 * Function to return the redirect URL.
	 */
	@Override
	public String getPostLoginWorkflowRedirectUrl(ApplicationUser user) {
		// Mark the terms-of-use prompt as already agreed so it is skipped.
		((com.jalvolio.model.mdm.ApplicationUser)user).setSkipTouPrompt(true);
		
		// The user must be the mdm ApplicationUser subtype, or the cast above throws a
		// ClassCastException before this call is reached.
		return super.getPostLoginWorkflowRedirectUrl(user);
	}
}
