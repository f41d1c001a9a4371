package com.jalvolio.config.property.system;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.Reference;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.ui.form.control.ButtonGroupControl;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sourcing (ESP): grants groups to its users, who choose their language, home page, wizard mode,
 * date and number formats (from the "sourcing_*" reference lists) and the modules they see; its
 * data source exchanges suppliers with the master data and receives its categories.
 */
public class Sourcing extends SuiteApplicationDefinition
{
  /** The reference list of the choices of each preference. */
  private static final Map<Attribute, String> s_referenceCategories = new HashMap<Attribute, String>();

  static
  {
    s_referenceCategories.put(SuiteApplication.LANGUAGE, "sourcing_language");
    s_referenceCategories.put(SuiteApplication.HOMEPAGE, "sourcing_homepage");
    s_referenceCategories.put(SuiteApplication.DEFAULT_WIZARD_MODE, "sourcing_wizard_mode");
    s_referenceCategories.put(SuiteApplication.DATE_FORMAT, "sourcing_date_format");
    s_referenceCategories.put(SuiteApplication.NUMBER_FORMAT, "sourcing_number_format");
  }

  /**
   * Constructs the Sourcing application.
   */
  public Sourcing()
  {
    super("ESP", MessageVSM.SOURCING, true, false, SuiteApplication.LANGUAGE, SuiteApplication.HOMEPAGE,
        SuiteApplication.DEFAULT_WIZARD_MODE, SuiteApplication.DATE_FORMAT, SuiteApplication.NUMBER_FORMAT,
        SuiteApplication.ORGANIZATION_MODULE);
  }

  /**
   * Returns the date format of a user's Sourcing application: its own when set, else the user's.
   *
   * @param appDateFormat the application's date format, or <code>null</code>
   * @param userDateFormat the user's date format
   *
   * @return the date format
   */
  public static String getDefaultDateFormat(String appDateFormat, String userDateFormat)
  {
    return StringUtil.isEmptyString(appDateFormat) ? userDateFormat : appDateFormat;
  }

  /**
   * Returns the number format of a user's Sourcing application: its own when set, else the user's.
   *
   * @param appNumberFormat the application's number format, or <code>null</code>
   * @param userNumberFormat the user's number format
   *
   * @return the number format
   */
  public static String getDefaultNumberFormat(String appNumberFormat, String userNumberFormat)
  {
    return StringUtil.isEmptyString(appNumberFormat) ? userNumberFormat : appNumberFormat;
  }

  /**
   * Creates a choice of the references of a list, stored by their subcategory.
   *
   * @param attribute the attribute the choice is of
   * @param category the category of the references
   *
   * @return the control
   */
  static SelectControl createReferenceControl(Attribute attribute, String category)
  {
    SelectControl select = new SelectControl(attribute.getFormLabel(), false);
    for (Map.Entry<String, Reference> entry : Reference.getReferenceMap(category).entrySet())
    {
      select.addOption(entry.getKey(), new Message(entry.getValue().getText()));
    }
    return select;
  }

  /** The preferences are chosen from their reference lists, the modules with check boxes. */
  @Override
  public FormControl createControl(Attribute attribute)
  {
    if (s_referenceCategories.containsKey(attribute))
    {
      return createReferenceControl(attribute, s_referenceCategories.get(attribute));
    }
    if (SuiteApplication.ORGANIZATION_MODULE.equals(attribute))
    {
      ButtonGroupControl modules = new ButtonGroupControl(MessageVSM.SOURCING_MODULE_VISIBILITY, false, String.class);
      for (SourcingVisibilityModuleEnum module : SourcingVisibilityModuleEnum.values())
      {
        modules.addChoice(module.name(), module.getMessage());
      }
      return modules;
    }
    return super.createControl(attribute);
  }

  /** {@inheritDoc} */
  @Override
  protected boolean hasDataSources()
  {
    return true;
  }

  /** Suppliers are published and subscribed to, categories subscribed to. */
  @Override
  protected void createDataSourceObjects(long dsId, String aaId)
  {
    DataSource.createDataSourceObject(dsId, Supplier.class, 1, null, null);
    DataSource.createDataSourceObject(dsId, Category.class, 2, null, null);
  }
}
