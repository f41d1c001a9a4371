package com.jalvolio.config.property.mdm;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Category;

/**
 * The language the names and descriptions of categories and regions are entered in (their LANG
 * columns).
 */
public class HierarchyDefaultLanguageProperty extends HierarchyLanguageProperty
{
  /**
   * Constructs a <code>HierarchyDefaultLanguageProperty</code>.
   */
  public HierarchyDefaultLanguageProperty()
  {
    super("LOTS.mdm.HIERARCHY_DEFAULT_LANGUAGE", MessageVSM.HIERARCHY_DEFAULT_LANGUAGE,
        MessageVSM.HIERARCHY_DEFAULT_LANGUAGE_DESCRIPTION.args(Category.DEFINITION.getName()), 0);
  }
}
