package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;

/**
 * The greatest length of a VSM identifier; none while it is not set.
 */
public class VSMIdentifierLengthProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>VSMIdentifierLengthProperty</code>.
   */
  public VSMIdentifierLengthProperty()
  {
    super("LOTS.mdm.VSM_ID_LENGTH", null);
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.VSM_ID_GENERATOR_PREFERENCES);
    setLabel(MessageVSM.VSM_ID_LENGTH);
    setDescription(MessageVSM.VSM_ID_LENGTH_DESCRIPTION);
  }

  /** Rejects a value that is not a whole number. */
  @Override
  public synchronized void validate(Object proposedValue) throws ValidationException
  {
    super.validate(proposedValue);
    if (proposedValue != null && proposedValue.toString().trim().length() > 0)
    {
      try
      {
        Integer.parseInt(proposedValue.toString().trim());
      }
      catch (NumberFormatException e)
      {
        throw new ValidationException(MessageVSM.NON_NUMERIC);
      }
    }
  }
}
