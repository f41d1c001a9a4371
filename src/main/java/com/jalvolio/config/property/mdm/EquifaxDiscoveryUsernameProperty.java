/*
 * Defines the Equifax discovery user name setting as a text field in the same category and group
 * as the Equifax password and address settings.
 */
package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * The user name given to the Equifax discovery web service.
 */
public class EquifaxDiscoveryUsernameProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>EquifaxDiscoveryUsernameProperty</code>.
   */
  public EquifaxDiscoveryUsernameProperty()
  {
    // With null as default, no name is set until an administrator enters one.
    super("LOTS.mdm.EQUIFAX_DISCOVERY_USERNAME", null);
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.EQUIFAX);
    setLabel(MessageVSM.DISCOVERY_USERNAME);
    setDescription(MessageVSM.DISCOVERY_USERNAME_DESCRIPTION);
    setControlType(ControlType.TEXT_FIELD);
  }
}
