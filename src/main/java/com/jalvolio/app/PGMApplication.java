/*
 * Defines the "pgm" gateway application. A static list of top-level business object definitions is
 * filled and sorted once, when the class loads, and getTopLevelBusinessObjects hands back that
 * same shared list on every call. getAllModules builds a new module list on each call: the three
 * fixed modules come first, then any modules created by the current application's security
 * manager, and the Clarity module comes last. The post-login redirect flags the user to skip the
 * terms-of-use prompt and then defers to the superclass for the URL.
 */
package com.jalvolio.app;

import com.jalvolio.app.module.ClarityModule;
import com.jalvolio.app.module.GatewayAdministrationModule;
import com.jalvolio.app.module.ProgramManagementModule;
import com.jalvolio.app.module.RequestManagementModule;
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
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.model.pm.Issue;
import com.jalvolio.model.pm.Milestone;
import com.jalvolio.model.pm.Objective;
import com.jalvolio.model.pm.Party;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Requisition;
import com.jalvolio.model.pm.RequisitionItem;
import com.jalvolio.model.pm.Saving;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.model.pm.Task;
import com.jalvolio.model.pm.TaskRule;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.module.Module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PGMApplication extends GatewayApplication {
    /**
     * The unique string code of this application.
     */
    public static final String CODE = "pgm";
    
    /**
     * The maximum number of options to show in select box controls.
     */
    public static final int MAX_SELECT_CONTROL_THRESHOLD = 50;
    
    /**
     * A list of the top-level business objects managed by this application.
     */
    private static List<BusinessObjectDefinition<? extends Persistent>> s_topLevelBusinessObjects = new ArrayList<BusinessObjectDefinition<? extends Persistent>>();
    static {
        // Insertion order here does not matter, because the sort below reorders the whole list; a
        // new definition can be added anywhere in this block.
        s_topLevelBusinessObjects.add(ApplicationAccount.DEFINITION);
        s_topLevelBusinessObjects.add(ApplicationUser.DEFINITION);
        s_topLevelBusinessObjects.add(BusinessProcess.DEFINITION);
        s_topLevelBusinessObjects.add(FileMetadata.DEFINITION);
        s_topLevelBusinessObjects.add(Organization.DEFINITION);
        s_topLevelBusinessObjects.add(Category.DEFINITION);
        s_topLevelBusinessObjects.add(Contract.DEFINITION);
        s_topLevelBusinessObjects.add(Country.DEFINITION);
        s_topLevelBusinessObjects.add(Email.DEFINITION);
        s_topLevelBusinessObjects.add(Issue.DEFINITION);
        s_topLevelBusinessObjects.add(Language.DEFINITION);
        s_topLevelBusinessObjects.add(Milestone.DEFINITION);
        s_topLevelBusinessObjects.add(Objective.DEFINITION);
        s_topLevelBusinessObjects.add(Party.DEFINITION);
        s_topLevelBusinessObjects.add(Program.DEFINITION);
        s_topLevelBusinessObjects.add(Project.DEFINITION);
        s_topLevelBusinessObjects.add(Region.DEFINITION);
        s_topLevelBusinessObjects.add(Report.DEFINITION);
        s_topLevelBusinessObjects.add(Request.DEFINITION);
        s_topLevelBusinessObjects.add(Requisition.DEFINITION);
        s_topLevelBusinessObjects.add(RequisitionItem.DEFINITION);
        s_topLevelBusinessObjects.add(Saving.DEFINITION);
        s_topLevelBusinessObjects.add(SourcingEvent.DEFINITION);
        s_topLevelBusinessObjects.add(State.DEFINITION);
        s_topLevelBusinessObjects.add(Supplier.DEFINITION);
        s_topLevelBusinessObjects.add(Task.DEFINITION);
        s_topLevelBusinessObjects.add(TaskRule.DEFINITION);        
        // Sorting once at class load means every caller of getTopLevelBusinessObjects sees the
        // comparator's order rather than insertion order, with no per-call sorting cost.
        Collections.sort(s_topLevelBusinessObjects, new BusinessObjectDefinitionComparator());
    }
    
    /**
     * Creates the application object.
     */
    public PGMApplication() {
        // The primary code comes from CODE, and the upper-case spelling is registered as an extra
        // code for the same application.
        setCode(CODE);
        addCode("PGM");
    }
    
    /**
     * Returns the modules of this application, including custom modules
     * created by the security manager.
     */
    public List<Module> getAllModules() {
        // A fresh list is built on each call, so a caller can add to or remove from it without
        // affecting later calls.
        ArrayList<Module> modules = new ArrayList<Module>();
        modules.add(new GatewayAdministrationModule());
        modules.add(new ProgramManagementModule());
        modules.add(new RequestManagementModule());
        // There may be no current application instance, or it may have no security manager; in
        // either case only the built-in modules are returned.
        com.jalvolio.ui.app.Application app = Application.getInstance();
        if (app != null &&
            app.getSecurityManager() != null) {
            // Every object the security manager returns is cast to Module, so an instance of any
            // other type fails here with a ClassCastException.
            for (Object o : app.getSecurityManager().createInstances(null, null, "module")) {
                modules.add((Module) o);
            }
        }
        // Because this is added after the custom modules, the Clarity module always ends the list,
        // whatever the security manager contributes.
        modules.add(new ClarityModule());
        return modules;
    }
    
    /**
     * Returns the top-level business objects managed by this application.
     */
    @Override
    public List<BusinessObjectDefinition<? extends Persistent>> getTopLevelBusinessObjects() {
        // The shared static list itself is returned, not a copy, so any change a caller makes is
        // seen by every instance of this class.
        return s_topLevelBusinessObjects;
    }

	/**
	 * Function to return the redirect URL.
	 */
	@Override
	public String getPostLoginWorkflowRedirectUrl(ApplicationUser user) {
		// Mark the terms-of-use prompt as already agreed so it is skipped.
		((com.jalvolio.model.mdm.ApplicationUser)user).setSkipTouPrompt(true);
		
		// The cast above requires the user to be the mdm ApplicationUser subtype; for any other
		// type a ClassCastException is thrown before a URL is computed.
		return super.getPostLoginWorkflowRedirectUrl(user);
	}
}
