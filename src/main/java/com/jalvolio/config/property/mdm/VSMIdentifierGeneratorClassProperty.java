/*
 * Defines a text setting in the VSM identifier generator group that holds the name of the class
 * generating VSM identifiers; this class adds no validation of its own.
 */
package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * The name of the class that generates VSM identifiers.
 */
public class VSMIdentifierGeneratorClassProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>VSMIdentifierGeneratorClassProperty</code>.
   */
  public VSMIdentifierGeneratorClassProperty()
  {
    // The default is null, so no class name is set until one is entered.
    super("LOTS.mdm.VSM_ID_GENERATOR_CLASS", null);
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.VSM_ID_GENERATOR_PREFERENCES);
    setLabel(MessageVSM.VSM_ID_GENERATOR_CLASS);
    setDescription(MessageVSM.VSM_ID_GENERATOR_CLASS_DESCRIPTION);
    setControlType(ControlType.TEXT_FIELD);
  }
}
