/*
 * Declares the single sign-on adapter text field for the logout URL used for internal users, with
 * an empty default.
 */
package com.jalvolio.config.property.sso;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * SSOLogoutURLForInternalUsersProperty class is used to store a SSO logout url.
 */
public class SSOLogoutURLForInternalUsersProperty extends PropertyDefinition
{
   /**
    * Constructor.
    */
   public SSOLogoutURLForInternalUsersProperty()
   {
      // Setting key, then an empty default value, then the constructor's boolean flag set to true.
      super("LOTS.sso.LOGOUT_URL_VALUE_FOR_INTERNAL_USERS", "", true);
      setCategory(Message.SINGLE_SIGN_ON);
      setControlType(ControlType.TEXT_FIELD);
      setGroup(Message.ADAPTER);
      setLabel(MessageVSM.SSO_LOGOUT_URL_FOR_INTERNAL_USERS);
   }

}
