package com.jalvolio.config.property.sso;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * The address the single sign-on server's pages start with; a server on this machine by default.
 */
public class SSOServerUrlPrefixProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>SSOServerUrlPrefixProperty</code>.
   */
  public SSOServerUrlPrefixProperty()
  {
    super("LOTS.sso.SERVER_URL_PREFIX", "https://localhost:8443/cas");
    setCategory(Message.SINGLE_SIGN_ON);
    setGroup(Message.ADAPTER);
    setLabel(MessageVSM.SERVER_URL_PREFIX);
    setControlType(ControlType.TEXT_FIELD);
  }
}
