/*
 * Abstract base for applications built from modules. It passes the browser title to its
 * superclass, builds version text from the translated release label and the VersionManager
 * version, and answers questions about the current application user. Role checks match granted
 * role names exactly, and showEnterpriseSearch casts the user to the mdm ApplicationUser subtype.
 */
package com.jalvolio.app;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.EditOptionsAction;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.app.DrillTask;
import com.jalvolio.version.VersionManager;

import java.util.List;

public abstract class GatewayApplication extends ApplicationWithModules
{
   public GatewayApplication()
   {
      super(ApplicationProperties.BROWSER_TITLE);
   }

   public String getVersion()
   {
      StringBuffer version = new StringBuffer();

      version.append(MessageAdministration.RELEASE.getTranslatedText()).append(" ").append(
            VersionManager.getInstance().getVersion());

      return version.toString();
   }

   @SuppressWarnings("unchecked")
   public boolean isUserDataSteward()
   {
      // The granted roles are cast to a list of strings; contains makes this an exact,
      // case-sensitive match on the role name.
      List<String> roleRefs = (List<String>) getApplicationUser().getGrantedRoles();

      return roleRefs.contains("Data Steward");
   }

   @SuppressWarnings("unchecked")
   public boolean isUserDataRequestor()
   {
      List<String> roleRefs = (List<String>) getApplicationUser().getGrantedRoles();

      return roleRefs.contains("Data Requestor");
   }

   public boolean shouldCreateIndexBuilderJob(Persistent persistent)
   {
      // Always true at this level.
      return true;
   }

   public boolean showEnterpriseSearch()
   {
      ApplicationUser user  = getApplicationUser();
      return ((com.jalvolio.model.mdm.ApplicationUser)user).isInternal();
   }
   
   @Override
   protected boolean shouldRedirectForDrillTask(DrillTask drillTask)
   {
      try
      {
         // Redirects unless the task drills to an action whose class name equals
         // EditOptionsAction's. A null task redirects, and a subclass of EditOptionsAction has
         // another name, so it redirects too.
         return drillTask == null || !(drillTask.isDrillToAction()
               && drillTask.getDrillToAction().getClass().getName().equals(EditOptionsAction.class.getName()));
      }
      catch (RMException e)
      {
         // The checked RMException from the drill task is rethrown unchecked, so this override
         // declares no exceptions.
         throw new RMRuntimeException(e);
      }
   }
}
