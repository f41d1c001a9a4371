package com.jalvolio.config.property.mdm;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Category;

/**
 * The language of the translations of the names and descriptions of categories and regions held
 * in their LANG3 columns.
 */
public class HierarchyLanguage3Property extends HierarchyLanguageProperty
{
  /**
   * Constructs a <code>HierarchyLanguage3Property</code>.
   */
  public HierarchyLanguage3Property()
  {
    super("LOTS.mdm.HIERARCHY_LANGUAGE3", MessageVSM.HIERARCHY_LANGUAGE.args(3),
        MessageVSM.HIERARCHY_LANGUAGE_DESCRIPTION.args(Category.DEFINITION.getName(), 3), 3);
  }
}
