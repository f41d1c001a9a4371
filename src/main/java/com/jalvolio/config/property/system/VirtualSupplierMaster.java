package com.jalvolio.config.property.system;

import com.jalvolio.i18n.MessageVSM;

/**
 * The Virtual Supplier Master itself, always there: its data source is the master data source.
 */
public class VirtualSupplierMaster extends SuiteApplicationDefinition
{
  /**
   * Constructs the application.
   */
  public VirtualSupplierMaster()
  {
    super("VSM", MessageVSM.VIRTUAL_SUPPLIER_MASTER, false, false);
  }

  /** It has no data sources of its own, so this is never called. */
  @Override
  protected void createDataSourceObjects(long dsId, String aaId)
  {
  }
}
