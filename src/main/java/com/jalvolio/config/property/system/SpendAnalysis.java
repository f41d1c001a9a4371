package com.jalvolio.config.property.system;

import com.jalvolio.i18n.MessageVSM;

/**
 * Spend Analysis: grants groups to its users.
 */
public class SpendAnalysis extends SuiteApplicationDefinition
{
  /**
   * Constructs the application.
   */
  public SpendAnalysis()
  {
    super("Spend", MessageVSM.SPEND_ANALYSIS, true, false);
  }

  /** It has no data sources of its own, so this is never called. */
  @Override
  protected void createDataSourceObjects(long dsId, String aaId)
  {
  }
}
