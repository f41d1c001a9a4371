package com.jalvolio.config.property.notification;

/**
 * The text of the forgotten user name mail of the supplier master's applications (VSM, PGM).
 */
public class SSMForgotUsernameNotificationProperty extends ForgotUsernameNotificationProperty
{
  /**
   * Constructs a <code>SSMForgotUsernameNotificationProperty</code>.
   */
  public SSMForgotUsernameNotificationProperty()
  {
    super("LOTS.notification.SSM_FORGOT_USERNAME_BODY");
  }
}
