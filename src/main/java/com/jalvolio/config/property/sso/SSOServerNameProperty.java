package com.jalvolio.config.property.sso;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.config.SystemProperties;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * The name, as an address, of this server that the single sign-on server sends users back to; this
 * machine by default.
 */
public class SSOServerNameProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>SSOServerNameProperty</code>.
   */
  public SSOServerNameProperty()
  {
    super("LOTS.sso.SERVER_NAME", "http://localhost:" + SystemProperties.PORT);
    setCategory(Message.SINGLE_SIGN_ON);
    setGroup(Message.ADAPTER);
    setLabel(MessageVSM.SERVER_NAME);
    setControlType(ControlType.TEXT_FIELD);
  }
}
