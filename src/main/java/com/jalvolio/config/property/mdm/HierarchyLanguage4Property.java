package com.jalvolio.config.property.mdm;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Category;

/**
 * The language of the translations of the names and descriptions of categories and regions held
 * in their LANG4 columns.
 */
public class HierarchyLanguage4Property extends HierarchyLanguageProperty
{
  /**
   * Constructs a <code>HierarchyLanguage4Property</code>.
   */
  public HierarchyLanguage4Property()
  {
    super("LOTS.mdm.HIERARCHY_LANGUAGE4", MessageVSM.HIERARCHY_LANGUAGE.args(4),
        MessageVSM.HIERARCHY_LANGUAGE_DESCRIPTION.args(Category.DEFINITION.getName(), 4), 4);
  }
}
