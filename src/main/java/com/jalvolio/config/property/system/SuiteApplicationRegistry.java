package com.jalvolio.config.property.system;

import com.jalvolio.exception.RMRuntimeException;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry of all suite applications.
 */
public class SuiteApplicationRegistry
{
  /**
   * Must stay declared above the static block. Static initializers run in textual order, so moving
   * it below would leave s_instance null during registration.
   */
  private static final SuiteApplicationRegistry s_instance = new SuiteApplicationRegistry();

  static
  {
    // Registration order is the order getApplications returns; it is not sorted.
    s_instance.registerApplication(new ContractManagement());
    s_instance.registerApplication(new ProgramManagement());
    s_instance.registerApplication(new Sourcing());
    s_instance.registerApplication(new SpendAnalysis());
    s_instance.registerApplication(new SupplierLifecycleManagement());
    s_instance.registerApplication(new VirtualSupplierMaster());
  }

  private List<SuiteApplicationDefinition> _apps = new ArrayList<SuiteApplicationDefinition>();

  // private for singleton
  private SuiteApplicationRegistry()
  {
  }

  /**
   * Returns the singleton instance of the suite application registry.
   * @return The suite application registry.
   */
  public static SuiteApplicationRegistry getInstance()
  {
    return s_instance;
  }

  /**
   * Registers a new suite application.
   * @param appDefn The suite application definition.
   */
  public void registerApplication(SuiteApplicationDefinition appDefn)
  {
    _apps.add(appDefn);
  }

  /**
   * Returns a list of <code>SuiteApplicationDefinition</code>s defined for the current environment.
   * @return The list of suite application definitions.
   */
  public List<SuiteApplicationDefinition> getApplications()
  {
    // Returns the live list, so a caller adding or removing entries changes the registry.
    return _apps;
  }

  /**
   * Returns one of this registry's suite applications by name.
   * @param name The name of the suite application to find.
   * @return The suite application with the specified name.
   */
  public SuiteApplicationDefinition getApplication(String name)
  {
    // Names match exactly and case-sensitively, and with duplicate names the first registered
    // wins. An unknown or null name throws instead of returning null.
    for (SuiteApplicationDefinition appDefn : _apps)
    {
      if (appDefn.getName().equals(name))
      {
        return appDefn;
      }
    }
    throw new RMRuntimeException("Application '" + name + "' not found!");
  }

}
