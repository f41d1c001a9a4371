package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * Whether suppliers can be discovered through the Bureau Van Dijk web services; off by default.
 */
public class BVDDiscoveryEnabledProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>BVDDiscoveryEnabledProperty</code>.
   */
  public BVDDiscoveryEnabledProperty()
  {
    super("LOTS.mdm.BVD_DISCOVERY_ENABLED", Boolean.FALSE);
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.DISCOVERY_SERVICE_PROVIDERS);
    setLabel(MessageVSM.ENABLE_BVD_DISCOVERY);
    setDescription(MessageVSM.ENABLE_BVD_DISCOVERY_DESCRIPTION);
    setControlType(ControlType.CHECKBOX);
  }
}
