package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.config.SystemProperties;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * The address of the Equifax discovery web service; by default the stand-in of that service on this
 * machine.
 */
public class EquifaxDiscoveryURLProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>EquifaxDiscoveryURLProperty</code>.
   */
  public EquifaxDiscoveryURLProperty()
  {
    super("LOTS.mdm.EQUIFAX_DISCOVERY_URL", "http://localhost:" + SystemProperties.PORT + "/melnenix/equifax");
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.EQUIFAX);
    setLabel(MessageVSM.DISCOVERY_URL);
    setDescription(MessageVSM.DISCOVERY_URL_DESCRIPTION);
    setControlType(ControlType.TEXT_FIELD);
  }
}
