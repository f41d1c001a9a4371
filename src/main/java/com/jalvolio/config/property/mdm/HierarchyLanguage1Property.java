package com.jalvolio.config.property.mdm;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Category;

/**
 * The language of the translations of the names and descriptions of categories and regions held
 * in their LANG1 columns.
 */
public class HierarchyLanguage1Property extends HierarchyLanguageProperty
{
  /**
   * Constructs a <code>HierarchyLanguage1Property</code>.
   */
  public HierarchyLanguage1Property()
  {
    super("LOTS.mdm.HIERARCHY_LANGUAGE1", MessageVSM.HIERARCHY_LANGUAGE.args(1),
        MessageVSM.HIERARCHY_LANGUAGE_DESCRIPTION.args(Category.DEFINITION.getName(), 1), 1);
  }
}
