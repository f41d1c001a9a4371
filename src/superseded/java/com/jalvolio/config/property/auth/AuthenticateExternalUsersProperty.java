/*
 * Declares a checkbox setting in the authentication provider group that controls authenticating
 * external users, defaulting to true.
 */
package com.jalvolio.config.property.auth;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * VSM implementation of the AuthenticateExternalUsersProperty.
 */
public class AuthenticateExternalUsersProperty extends PropertyDefinition
{

   /**
    * Constructor.
    */
   public AuthenticateExternalUsersProperty()
   {
      // Setting key, then the default of true, then the constructor's boolean flag set to true.
      super("LOTS.auth.AUTHENTICATE_EXTERNAL_USERS", Boolean.TRUE, true);
      setCategory(MessageAdministration.AUTHENTICATION);
      setControlType(ControlType.CHECKBOX);
      setGroup(Message.AUTHENTICATION_PROVIDER);
      setLabel(MessageVSM.AUTHENTICATE_EXTERNAL_USERS);
   }

}
