package com.jalvolio.config.property.notification;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.metadata.ControlType;

/**
 * The text of the mail sent to a user who has forgotten the user name: {0} stands for the user
 * name; by default {@link MessageAdministration#FORGOT_USERNAME_BODY}.
 */
public class ForgotUsernameNotificationProperty extends PropertyDefinition
{
  /**
   * Constructs the setting of the framework's applications.
   */
  public ForgotUsernameNotificationProperty()
  {
    this("LOTS.notification.FORGOT_USERNAME_BODY");
  }

  /**
   * Constructs the setting of an application family.
   *
   * @param propertyName the key of the setting
   */
  protected ForgotUsernameNotificationProperty(String propertyName)
  {
    super(propertyName, MessageAdministration.FORGOT_USERNAME_BODY.getUnTranslatedText(), true);
    setCategory(Message.EMAIL);
    setGroup(MessageAdministration.FORGOT_USERNAME_PASSWORD);
    setLabel(MessageAdministration.FORGOT_USERNAME);
    setDescription(MessageAdministration.FORGOT_USERNAME_DESCRIPTION);
    setControlType(ControlType.TEXT_AREA);
  }
}
