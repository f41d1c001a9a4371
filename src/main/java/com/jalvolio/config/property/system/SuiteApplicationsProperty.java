package com.jalvolio.config.property.system;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.ButtonGroupControl;
import com.jalvolio.ui.form.control.FormControl;

import java.util.ArrayList;
import java.util.List;

/**
 * The suite applications installed beside the Virtual Supplier Master, whose users this program
 * manages: their names (see {@link SuiteApplicationDefinition#SUITE_APP_NAMES}) joined with commas;
 * Program Management by default.
 */
public class SuiteApplicationsProperty extends PropertyDefinition
{
  private static final SuiteApplicationsProperty s_instance = new SuiteApplicationsProperty();

  private SuiteApplicationsProperty()
  {
    super("LOTS.system.SUITE_APPLICATIONS", "PGM");
    setCategory(Message.SYSTEM);
    setGroup(Message.SYSTEM_ADMINISTRATION);
    setLabel(MessageAdministration.APPLICATIONS);
  }

  /**
   * Returns the single instance.
   *
   * @return the setting
   */
  public static SuiteApplicationsProperty getInstance()
  {
    return s_instance;
  }

  /**
   * Returns the names of the installed suite applications, in the order of the registry.
   *
   * @return a new list of the names
   */
  public List<String> getInstalledAppNames()
  {
    List<String> names = new ArrayList<String>();
    for (SuiteApplicationDefinition app : getInstalledApps())
    {
      names.add(app.getName());
    }
    return names;
  }

  /**
   * Returns the installed suite applications, in the order of the registry.
   *
   * @return a new list of the applications
   */
  public List<SuiteApplicationDefinition> getInstalledApps()
  {
    List<SuiteApplicationDefinition> apps = new ArrayList<SuiteApplicationDefinition>();
    for (SuiteApplicationDefinition app : SuiteApplicationRegistry.getInstance().getApplications())
    {
      if (isAppInstalled(app.getName()))
      {
        apps.add(app);
      }
    }
    return apps;
  }

  /**
   * Whether a suite application is installed.
   *
   * @param name the name of the application, for example "ESP"
   *
   * @return <code>true</code> if the setting names it
   */
  public boolean isAppInstalled(String name)
  {
    Object value = getValue();
    if (value == null)
    {
      return false;
    }
    for (String installed : value.toString().split(","))
    {
      if (installed.trim().equals(name))
      {
        return true;
      }
    }
    return false;
  }

  /** A check box for each suite application. */
  @Override
  public FormControl createControl()
  {
    ButtonGroupControl ctrl = new ButtonGroupControl(getLabel(), false, String.class);
    for (String name : SuiteApplicationDefinition.SUITE_APP_NAMES)
    {
      ctrl.addChoice(name, SuiteApplicationRegistry.getInstance().getApplication(name).getDisplayName());
    }
    ctrl.setValue(getValue());
    ctrl.setMode(FormMode.EDIT);
    return ctrl;
  }
}
