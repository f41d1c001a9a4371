package com.jalvolio.config.property.system;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.config.SystemProperties;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * The address of the gateway web server; this program on this machine by default.
 */
public class GatewayUrlProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>GatewayUrlProperty</code>.
   */
  public GatewayUrlProperty()
  {
    super("LOTS.system.GATEWAY_URL", "http://localhost:" + SystemProperties.PORT + "/melnenix");
    setCategory(Message.SYSTEM);
    setGroup(Message.SYSTEM_ADMINISTRATION);
    setLabel(MessageVSM.GATEWAY_URL);
    setDescription(MessageVSM.GATEWAY_URL_DESCRIPTION);
    setControlType(ControlType.TEXT_FIELD);
  }
}
