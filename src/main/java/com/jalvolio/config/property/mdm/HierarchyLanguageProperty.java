/*
 * Defines a configuration property that chooses the language for one of five sets of region and
 * category name and description columns, selected by a language index. The constructor maps that
 * index to four attributes. createControl builds a dropdown of enabled languages, and its listener
 * uses those attributes to refuse a change once any region or category row holds text in that
 * column set. A shared validator is registered once for the property group, and getChangeWarning
 * warns the first time a value is set.
 */
package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.config.PropertyGroupValidator;
import com.jalvolio.i18n.Language;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Base class for properties associated with the language used by hierarchies.
 *
 */
public abstract class HierarchyLanguageProperty extends PropertyDefinition
{
  /**
   * Runs once, when the first subclass is initialised, so the group validator is registered a
   * single time for all language properties.
   */
  static
  {
    PropertyGroupValidator.registerValidator(new HierarchyLanguageValidator());
  }

  private Attribute _regionNameAttribute;
  private Attribute _regionDescriptionAttribute;
  private Attribute _categoryNameAttribute;
  private Attribute _categoryDescriptionAttribute;

  /**
   * Constructs a <code>HierarchyLanguageProperty</code>.
   * @param propertyName
   * @param label
   * @param description
   * @param languageIndex
   */
  public HierarchyLanguageProperty(String propertyName, Message label, Message description, int languageIndex)
  {
    // The default value is null, so getValue stays null until an administrator first picks a
    // language; both the listener and getChangeWarning rely on that.
    super(propertyName, null);
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.HIERARCHY_LANGUAGE_GROUP_TITLE.
        args(Category.DEFINITION.getName()));
    setLabel(label);
    setDescription(description);

    // Index 0 uses the plain columns and indexes 1 to 4 use the matching LANG1 to LANG4 columns;
    // any other index assigns none of the four fields, leaving them null.
    switch (languageIndex)
    {
    case 0: // LANG
      _regionNameAttribute          = Region.NAME;
      _regionDescriptionAttribute   = Region.DESCRIPTION;
      _categoryNameAttribute        = Category.NAME;
      _categoryDescriptionAttribute = Category.DESCRIPTION;
      break;

    case 1: // LANG1
      _regionNameAttribute          = Region.NAME_LANG1;
      _regionDescriptionAttribute   = Region.DESCRIPTION_LANG1;
      _categoryNameAttribute        = Category.NAME_LANG1;
      _categoryDescriptionAttribute = Category.DESCRIPTION_LANG1;
      break;

    case 2: // LANG2
      _regionNameAttribute          = Region.NAME_LANG2;
      _regionDescriptionAttribute   = Region.DESCRIPTION_LANG2;
      _categoryNameAttribute        = Category.NAME_LANG2;
      _categoryDescriptionAttribute = Category.DESCRIPTION_LANG2;
      break;

    case 3: // LANG3
      _regionNameAttribute          = Region.NAME_LANG3;
      _regionDescriptionAttribute   = Region.DESCRIPTION_LANG3;
      _categoryNameAttribute        = Category.NAME_LANG3;
      _categoryDescriptionAttribute = Category.DESCRIPTION_LANG3;
      break;

    case 4: // LANG4
      _regionNameAttribute          = Region.NAME_LANG4;
      _regionDescriptionAttribute   = Region.DESCRIPTION_LANG4;
      _categoryNameAttribute        = Category.NAME_LANG4;
      _categoryDescriptionAttribute = Category.DESCRIPTION_LANG4;
      break;
    }
  }

  /** {@inheritDoc} */
  @Override
  public FormControl createControl()
  {
    final SelectControl select = new SelectControl(getLabel(), false);
    {
      final ObjectQuery<Language> enabledLanguages = Language.select().
          where(Language.ENABLED.isTrue());

      for (Language lang : enabledLanguages.execute())
      {
        // Traditional Chinese is keyed as language plus country, so zh with TW gives "zh_TW",
        // while other languages fall back to the bare code, so zh with CN gives "zh".
        if (lang.getLanguageCode().equals("zh") && lang.getCountryCode().equals("TW"))
        {
          select.addOption(lang.getLanguageCode() + "_" + lang.getCountryCode(), new Message(lang.getName()));
        }
        else
        {
          select.addOption(lang.getLanguageCode(), new Message(lang.getName()));
        }
      }
    }

    select.setValue(getValue());
    select.setMode(FormMode.EDIT);
    select.setHelpText(getDescription());
    select.setRequired(isRequired());

    select.addActionListener(new BaseActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // With no stored value, the first choice is accepted without any check.
        if (HierarchyLanguageProperty.this.getValue() == null) return;

        // Reselecting the stored value is always allowed; a different value starts out refused.
        boolean allowChange = HierarchyLanguageProperty.this.getValue().equals(select.getValue());

        if (!HierarchyLanguageProperty.this.getValue().equals(select.getValue()))
        {
          // For example, with "en" stored and "fr" selected, the change goes through only if no
          // region, and then no category, has a non-null name or description in this index's
          // columns; the category query runs only when the region count is zero.
          final int regionCount = Region.select().where(_regionNameAttribute.isNotNull().or(_regionDescriptionAttribute.isNotNull())).execute().size();
          if (regionCount == 0)
          {
            final int categoryCount = Category.select().where(_categoryNameAttribute.isNotNull().or(_categoryDescriptionAttribute.isNotNull())).execute().size();

            if (categoryCount == 0)
            {
              allowChange = true;
            }
          }
        }

        if (!allowChange)
        {
          new MessageDialog(Message.ERROR, MessageVSM.LANGUAGE_ALREADY_IN_USE, Buttons.CANCEL).setVisible(true);
          // Puts the dropdown back to the stored value so the refused choice is not kept.
          select.setValue(HierarchyLanguageProperty.this.getValue());

        }
      }
    });

    return select;
  }

  public Message getChangeWarning(Object oldValue, Object newValue)
  {
    Message warning = null;

    // Only a change from unset to set produces a warning; later changes, clearing a value, or
    // leaving it null all return null.
    if ((oldValue == null) && (newValue != null))
    {
      warning = MessageVSM.LANGUAGE_SET.append("\n").append(MessageVSM.LANGUAGE_SET_WARNING);
    }

    return warning;
  }

}
