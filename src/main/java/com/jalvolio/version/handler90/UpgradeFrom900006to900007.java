/*
 * Upgrades 9.0.0.0.6 to 9.0.0.0.7 by setting contact.contact_title to VARCHAR2(200).
 */
package com.jalvolio.version.handler90;

import com.jalvolio.version.MultiTaskUpgradeHandler;
import com.jalvolio.version.SQLTask;
import com.jalvolio.version.Version;

/**
 * UpgradeFrom900006to900007
 *
 */
public class UpgradeFrom900006to900007 extends MultiTaskUpgradeHandler
{

  /**
   * Constructs a new UpgradeHandler instance.
   */
  public UpgradeFrom900006to900007()
  {
    super(new Version(9, 0, 0, 0, 6), new Version(9, 0, 0, 0, 7));

    // The statement uses MODIFY and VARCHAR2 syntax and is not switched by database dialect; the
    // same text also serves as its description.
    addTask(new SQLTask("ALTER TABLE contact MODIFY contact_title VARCHAR2(200)",
                        "ALTER TABLE contact MODIFY contact_title VARCHAR2(200)"));
  }
  
}
