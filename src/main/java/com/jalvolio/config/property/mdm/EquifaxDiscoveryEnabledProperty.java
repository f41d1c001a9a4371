package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * Whether suppliers can be discovered through the Equifax web services; off by default. It is offered
 * only when Equifax is one of the discovery providers.
 */
public class EquifaxDiscoveryEnabledProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>EquifaxDiscoveryEnabledProperty</code>.
   */
  public EquifaxDiscoveryEnabledProperty()
  {
    super("LOTS.mdm.EQUIFAX_DISCOVERY_ENABLED", Boolean.FALSE);
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.EQUIFAX);
    setLabel(MessageVSM.ENABLE_EQUIFAX_DISCOVERY);
    setDescription(MessageVSM.ENABLE_EQUIFAX_DISCOVERY_DESCRIPTION);
    setControlType(ControlType.CHECKBOX);
  }
}
