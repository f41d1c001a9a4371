package com.jalvolio.config.property.system;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Supplier Lifecycle Management (SLM): grants groups to its users, who choose the first day of
 * their week; its data source exchanges suppliers with the master data and receives its
 * categories.
 */
public class SupplierLifecycleManagement extends SuiteApplicationDefinition
{
  /**
   * Constructs the Supplier Lifecycle Management application.
   */
  public SupplierLifecycleManagement()
  {
    super("SLM", MessageVSM.SUPPLIER_LIFECYCLE_MANAGEMENT, true, false, SuiteApplication.FIRST_DAY_OF_THE_WEEK_PREF);
  }

  /** The first day of the week is chosen among the days, stored as its {@link Calendar} number. */
  @Override
  public FormControl createControl(Attribute attribute)
  {
    if (SuiteApplication.FIRST_DAY_OF_THE_WEEK_PREF.equals(attribute))
    {
      SelectControl select = new SelectControl(attribute.getFormLabel(), false);
      String[] names = DateFormatSymbols.getInstance(Locale.ENGLISH).getWeekdays();
      for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++)
      {
        select.addOption(Integer.valueOf(day), new Message(names[day]));
      }
      return select;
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
