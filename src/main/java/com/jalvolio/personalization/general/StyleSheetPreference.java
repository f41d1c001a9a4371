/*
 * Defines the user preference that picks the interface skin and builds the drop-down that edits
 * it. The control offers one option per style sheet from StyleSheetFactory and preselects the
 * user's current value after resolving it through the factory, while getDefault reads its default
 * from ApplicationProperties.
 */
package com.jalvolio.personalization.general;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.config.Configurable;
import com.jalvolio.i18n.Message;
import com.jalvolio.personalization.StringPreference;
import com.jalvolio.security.Group;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.style.StyleSheetFactory;
import com.jalvolio.ui.style.anduin.AnduinStyleSheet;

/**
 * Preference for the style sheet (skin) used by the user interface.
 **/

public class StyleSheetPreference extends StringPreference {
  /** The preference of the skin of the user */
  public static final StyleSheetPreference PREFERENCE_DEFAULT = new StyleSheetPreference();

  public StyleSheetPreference() {
    // The superclass receives the factory's default style sheet name, taken from its toString, as
    // this preference's initial value.
    super(Message.GENERAL, Message.APPEARANCE, Message.SKIN, StyleSheetFactory.getInstance().getDefaultStyleSheet().toString());
  }

  public FormControl createControl(Group group, Configurable configurable) {
    SelectControl ctrl = new SelectControl(getLabel(), true);

    for (AnduinStyleSheet styleSheet : StyleSheetFactory.getInstance().getStyleSheets()) {
      // Each option's stored value is the sheet's toString, and its label is the sheet's display
      // name.
      ctrl.addOption(styleSheet.toString(), new Message(styleSheet.getDisplayName()));
    }

    // The stored value is cast to String below, so it must be a String or null.
    Object value = configurable.getValue(this);
    // resolve the stored name to a known style sheet
    value = StyleSheetFactory.getInstance().getStyleSheet((String) value).toString();
    // Setting the canonical name makes the selection match one of the option values added above.
    ctrl.setValue(value);
    return ctrl;
  }

  public Object getDefault() {
    return ApplicationProperties.defaultSkinPreference();
  }
}
