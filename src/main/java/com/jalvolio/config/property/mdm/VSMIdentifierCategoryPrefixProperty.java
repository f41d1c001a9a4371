package com.jalvolio.config.property.mdm;

import com.jalvolio.model.mdm.Category;

/**
 * The prefix of the VSM identifiers of category records.
 */
public class VSMIdentifierCategoryPrefixProperty extends VSMIdentifierPrefixProperty
{
  /**
   * Constructs a <code>VSMIdentifierCategoryPrefixProperty</code>.
   */
  public VSMIdentifierCategoryPrefixProperty()
  {
    super("LOTS.mdm.VSM_ID_CATEGORY_PREFIX", Category.DEFINITION.getName());
  }
}
