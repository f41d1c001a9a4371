/*
 * Defines the application with code pgm. It registers its codes, lists the modules it offers and
 * exposes a sorted list of business object definitions treated as top level. The definition list
 * is built once in a static initializer and shared by all instances. getTopLevelBusinessObjects
 * hands out that same list object. getAllModules builds new module objects on each call: the three
 * built-in modules come first, then any modules the current application's security manager
 * creates, then the Clarity module.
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
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PGMApplication extends GatewayApplication
{
   /**
    * Registered through setCode in the constructor; the uppercase form is added as a further code.
    */
   public static final String CODE = "pgm";

   /**
    * Static, so one list serves every instance; callers of getTopLevelBusinessObjects receive this
    * list itself, not a copy.
    */
   private static List< BusinessObjectDefinition< ? extends Persistent>> s_topLevelBusinessObjects = new ArrayList< BusinessObjectDefinition< ? extends Persistent>>();

   static
   {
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
      s_topLevelBusinessObjects.add(Task.DEFINITION);
      s_topLevelBusinessObjects.add(TaskRule.DEFINITION);

      // Sorting after all additions makes the insertion order above irrelevant; the final order is
      // whatever BusinessObjectDefinitionComparator defines.
      Collections.sort(s_topLevelBusinessObjects, new BusinessObjectDefinitionComparator());
   }

   public PGMApplication()
   {
      setCode(CODE);
      addCode("PGM");
   }

   @SuppressWarnings("unchecked")
   public List< Module> getAllModules()
   {
      ArrayList< Module> modules = new ArrayList< Module>();

      modules.add(new GatewayAdministrationModule());
      modules.add(new ProgramManagementModule());
      modules.add(new RequestManagementModule());

      // Custom modules come from the current application instance. When there is no instance, or
      // it has no security manager, only the four built-in modules are returned.
      Application app = Application.getInstance();

      if ((app != null) && (app.getSecurityManager() != null))
      {
         // Instances are requested with two null arguments and the kind "module"; each one is cast
         // to Module, so any other type would raise ClassCastException here.
         Collection customModules = app.getSecurityManager().createInstances(null, null, "module");
         for (Object o : customModules)
         {
            modules.add((Module) o);
         }
      }

      // Added after the custom modules, so it is always last in the returned list.
      modules.add(new ClarityModule());
      
      return modules;
   }

   public List< BusinessObjectDefinition< ? extends Persistent>> getTopLevelBusinessObjects()
   {
      return s_topLevelBusinessObjects;
   }
}
