/*
 * Defines the sample-size setting for supplier fuzzy matching, with a default of "100", and adds a
 * check that any non-null value is a whole number from 1 to 1000.
 */
package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Supplier;

public class SupplierFuzzyMatchResultSampleSizeProperty extends PropertyDefinition
{
  /**
   * Constructs <code>SupplierFuzzyMatchResultSampleSizeProperty</code>
   */
  public SupplierFuzzyMatchResultSampleSizeProperty()
  {
    super("LOTS.mdm.SUPPLIER_FUZZY_MATCH_RESULT_SAMPLE_SIZE", "100");
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.DEFAULT_MATCHING_ALGORITHM.
        args(Supplier.DEFINITION.getName()).
        append(" - ").
        append(Supplier.DEFINITION.getName()));
    setLabel(MessageVSM.SUPPLIER_FUZZY_MATCH_RESULT_SAMPLE_SIZE);
    setDescription(MessageVSM.SUPPLIER_FUZZY_MATCH_RESULT_SAMPLE_SIZE_DESCRIPTION.
        args(Supplier.DEFINITION.getPlural()));
  }

  @Override
  public synchronized void validate(Object proposedValue) throws ValidationException
  {
    // The inherited checks run first, and a null value skips the numeric check.
    super.validate(proposedValue);
    if (proposedValue != null)
    {
      final String sampleSize = proposedValue.toString();
      checkNumericSampleSize(sampleSize);
    }
  }

  private static void checkNumericSampleSize(String size) throws ValidationException
  {
    try
    {
      // For example, "0" or "1001" fail the range check and "abc" or "12.5" fail parsing; the
      // range exception is not a NumberFormatException, so it passes through the catch unchanged.
      final Integer sampleSize = Integer.valueOf(size);
      if (sampleSize <= 0 || sampleSize > 1000)
      {
        throw new ValidationException(MessageVSM.SUPPLIER_FUZZY_MATCH_RESULT_VALUE);
      }
    }
    catch (NumberFormatException e)
    {
      throw new ValidationException(MessageVSM.NON_NUMERIC);
    }
  }
}
