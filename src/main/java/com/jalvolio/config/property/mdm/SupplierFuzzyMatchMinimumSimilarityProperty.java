package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Supplier;

/**
 * The least similarity, in percent from 0 to 99, of a word of the index to a word of a supplier search
 * for a fuzzy search to find it.
 */
public class SupplierFuzzyMatchMinimumSimilarityProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>SupplierFuzzyMatchMinimumSimilarityProperty</code>.
   */
  public SupplierFuzzyMatchMinimumSimilarityProperty()
  {
    super("LOTS.mdm.SUPPLIER_FUZZY_MATCH_MINIMUM_SIMILARITY", "70", true);
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.DEFAULT_MATCHING_ALGORITHM.
        args(Supplier.DEFINITION.getName()).
        append(" - ").
        append(Supplier.DEFINITION.getName()));
    setLabel(MessageVSM.SUPPLIER_FUZZY_MATCH_MINIMUM_SIMILARITY);
    setDescription(MessageVSM.SUPPLIER_FUZZY_MATCH_MINIMUM_SIMILARITY_DESCRIPTION.args(Supplier.DEFINITION.getPlural()));
  }

  /** Rejects a value that is not a whole number from 0 to 99. */
  @Override
  public synchronized void validate(Object proposedValue) throws ValidationException
  {
    super.validate(proposedValue);
    if (proposedValue != null)
    {
      int similarity;
      try
      {
        similarity = Integer.parseInt(proposedValue.toString().trim());
      }
      catch (NumberFormatException e)
      {
        throw new ValidationException(MessageVSM.NON_NUMERIC);
      }
      if (similarity < 0 || similarity >= 100)
      {
        throw new ValidationException(MessageVSM.SUPPLIER_FUZZY_MATCH_MINIMUM_SIMILARITY_VALUE);
      }
    }
  }
}
