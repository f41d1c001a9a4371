package com.jalvolio.config.property.mdm;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Category;

/**
 * The language of the translations of the names and descriptions of categories and regions held
 * in their LANG2 columns.
 */
public class HierarchyLanguage2Property extends HierarchyLanguageProperty
{
  /**
   * Constructs a <code>HierarchyLanguage2Property</code>.
   */
  public HierarchyLanguage2Property()
  {
    super("LOTS.mdm.HIERARCHY_LANGUAGE2", MessageVSM.HIERARCHY_LANGUAGE.args(2),
        MessageVSM.HIERARCHY_LANGUAGE_DESCRIPTION.args(Category.DEFINITION.getName(), 2), 2);
  }
}
