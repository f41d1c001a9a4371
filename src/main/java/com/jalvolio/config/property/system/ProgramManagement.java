package com.jalvolio.config.property.system;

import com.jalvolio.i18n.MessagePGM;

/**
 * Program Management (PGM): grants groups and roles to its users; it keeps its data in this program.
 */
public class ProgramManagement extends SuiteApplicationDefinition
{
  /**
   * Constructs the application.
   */
  public ProgramManagement()
  {
    super("PGM", MessagePGM.PROGRAM_MANAGEMENT, true, true);
  }

  /** It has no data sources of its own, so this is never called. */
  @Override
  protected void createDataSourceObjects(long dsId, String aaId)
  {
  }
}
