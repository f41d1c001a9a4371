/*
 * Upgrades 9.0.0.0.2 to 9.0.0.0.3 by giving adf_group rows a lower-cased sys_guid() uuid where
 * none is set.
 */
package com.jalvolio.version.handler90;

import com.jalvolio.version.MultiTaskUpgradeHandler;
import com.jalvolio.version.SQLTask;
import com.jalvolio.version.Version;

/**
 * UpgradeFrom900002to900003
 *
 */
public class UpgradeFrom900002to900003 extends MultiTaskUpgradeHandler
{

  /**
   * Constructs a new UpgradeHandler instance.
   */
  public UpgradeFrom900002to900003()
  {
    super(new Version(9, 0, 0, 0, 2), new Version(9, 0, 0, 0, 3));

    // Rows with a null ag_id, or whose ref begins with Roles., keep a null uuid; rows that already
    // hold a uuid are left untouched.
    addTask(new SQLTask("UPDATE adf_group SET uuid = lower(sys_guid()) WHERE uuid IS NULL AND ag_id IS NOT NULL AND ref NOT LIKE 'Roles.%'",
                        "UPDATE adf_group SET uuid = lower(sys_guid()) WHERE uuid IS NULL AND ag_id IS NOT NULL AND ref NOT LIKE 'Roles.%'"));
  }
  
}
