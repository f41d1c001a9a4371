/*
 * Defines a checkbox setting in the VSM identifier generator group, which the identifier prefix,
 * length and generator class settings also use.
 */
package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * Whether VSM identifiers are padded to their length; off by default.
 */
public class VSMIdentifierEnablePaddingProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>VSMIdentifierEnablePaddingProperty</code>.
   */
  public VSMIdentifierEnablePaddingProperty()
  {
    // Boolean.FALSE as the default leaves the checkbox unchecked until it is set.
    super("LOTS.mdm.VSM_ID_ENABLE_PADDING", Boolean.FALSE);
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.VSM_ID_GENERATOR_PREFERENCES);
    setLabel(MessageVSM.VSM_ID_ENABLE_PADDING);
    setDescription(MessageVSM.VSM_ID_ENABLE_PADDING_DESCRIPTION);
    setControlType(ControlType.CHECKBOX);
  }
}
