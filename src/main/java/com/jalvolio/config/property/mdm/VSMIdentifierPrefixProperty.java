package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;

/**
 * Base class of the prefixes VSM identifiers of a kind of object start with; a prefix holds
 * letters and digits only, and there is none while it is not set.
 */
abstract class VSMIdentifierPrefixProperty extends PropertyDefinition
{
  /**
   * Constructs the prefix of a kind of object.
   *
   * @param propertyName the key of the setting
   * @param objectName the name of the kind of object
   */
  VSMIdentifierPrefixProperty(String propertyName, Message objectName)
  {
    super(propertyName, null);
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.VSM_ID_GENERATOR_PREFERENCES);
    setLabel(MessageVSM.VSM_ID_PREFIX.args(objectName));
    setDescription(MessageVSM.VSM_ID_PREFIX_DESCRIPTION.args(objectName));
    setControlType(ControlType.TEXT_FIELD);
  }

  /** Rejects a prefix with other characters than letters and digits. */
  @Override
  public synchronized void validate(Object proposedValue) throws ValidationException
  {
    super.validate(proposedValue);
    if (proposedValue != null && !proposedValue.toString().trim().matches("[A-Za-z0-9]*"))
    {
      throw new ValidationException(MessageVSM.VSM_ID_PREFIX_VALIDATION_ALPHANUMERIC);
    }
  }
}
