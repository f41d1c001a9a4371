/*
 * Defines a boolean system administration setting, defaulting to true and shown as a checkbox,
 * that listens to its own changes. After the system has started, each change resyncs every
 * external user who has an enabled application named "ECM", one user at a time through the user
 * sync service. A user whose sync fails is logged and skipped. validate accepts every proposed
 * value.
 */
package com.jalvolio.config.property.mdm;

import com.melnenix.sync.service.SynchronizationException;
import com.jalvolio.app.mdm.datasyncserver.UserSyncService;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.config.PropertyChangeEvent;
import com.jalvolio.config.PropertyChangeListener;
import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.or.AttributeList;
import com.jalvolio.system.SystemInitializer;

/**
 * Indicates if external contract management users accesses are enabled.
 */
public class ECMExternalUserAccessEnabledProperty extends PropertyDefinition implements PropertyChangeListener
{
   /**
    * Logger.
    */
   public static Logger s_log = Logger.getLogger(ECMExternalUserAccessEnabledProperty.class.getName());

   /**
    * Constructor.
    */
   public ECMExternalUserAccessEnabledProperty()
   {
      super("LOTS.system.ECM_EXTERNAL_USER_ACCESS", Boolean.TRUE);
      setControlType(ControlType.CHECKBOX);
      setCategory(Message.SYSTEM);
      setGroup(Message.SYSTEM_ADMINISTRATION);
      setLabel(MessageVSM.ENABLE_ECM_ACCESS_FOR_EXTERNAL_USERS);
      setDescription(MessageVSM.ENABLE_ECM_ACCESS_FOR_EXTERNAL_USERS_NOTE);
      // Registering itself as a listener is what makes propertyChanged run when this setting is
      // saved.
      addListener(this);
   }

   /**
    * {@inheritDoc}
    */
   public void validate(PropertyDefinition property, Object proposedValue)
      throws ValidationException
   {

   }

   /**
    * {@inheritDoc}
    */
   public void propertyChanged(PropertyChangeEvent e)
   {
      // A change made before the system reports itself initialized triggers no sync at all.
      if (!SystemInitializer.isInitialized())
      {
         return;
      }
      UserSyncService userSyncService = VSMDataSyncHelper.getInstance().getUserSyncService();
      // Only user IDs are fetched: external users linked to an application named "ECM" whose
      // enabled flag is true. The query does not depend on the new value of this setting.
      AttributeList<String> affectedUserIds = ApplicationUser.select(
            ApplicationUser.ID).where(ApplicationUser.TYPE.isEqualTo(ApplicationUser.UserType.External_User.name()).and(
                  ApplicationUser.applications().name().isEqualTo("ECM")).and(
                        ApplicationUser.applications().enabled().isTrue())).execute();
      for (String userId : affectedUserIds)
      {
         try
         {
            userSyncService.sync(userId);
         }
         catch (SynchronizationException se)
         {
            // Catching per user means one failed sync is logged and the loop goes on with the next
            // ID instead of stopping.
            s_log.error("failed syncing user id (" + userId + ")", se);
         }
      }

   }
}
