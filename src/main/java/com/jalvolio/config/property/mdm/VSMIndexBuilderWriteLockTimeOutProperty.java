package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;

/**
 * The longest time, in milliseconds, the search index builder waits for the index write lock; Lucene's
 * own timeout while none is set.
 */
public class VSMIndexBuilderWriteLockTimeOutProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>VSMIndexBuilderWriteLockTimeOutProperty</code>.
   */
  public VSMIndexBuilderWriteLockTimeOutProperty()
  {
    super("LOTS.mdm.VSM_INDEX_BUILDER_WRITE_LOCK_TIMEOUT", null);
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.VSM_INDEX_BUILDER);
    setLabel(MessageVSM.VSM_INDEX_BUILDER_WRITE_LOCK_TIMEOUT);
    setDescription(MessageVSM.VSM_INDEX_BUILDER_WRITE_LOCK_TIMEOUT_DESC);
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
        Long.parseLong(proposedValue.toString().trim());
      }
      catch (NumberFormatException e)
      {
        throw new ValidationException(MessageVSM.NON_NUMERIC);
      }
    }
  }
}
