/*
 * Upgrades 9.0.0.0.3 to 9.0.0.0.4 by filling each null uuid in application_user with a lower-cased
 * sys_guid() value.
 */
package com.jalvolio.version.handler90;

import com.jalvolio.version.MultiTaskUpgradeHandler;
import com.jalvolio.version.SQLTask;
import com.jalvolio.version.Version;

/**
 * UpgradeFrom900003to900004
 *
 */
public class UpgradeFrom900003to900004 extends MultiTaskUpgradeHandler
{

  /**
   * Constructs a new UpgradeHandler instance.
   */
  public UpgradeFrom900003to900004()
  {
    super(new Version(9, 0, 0, 0, 3), new Version(9, 0, 0, 0, 4));

    // The WHERE clause limits the update to rows without a uuid, so existing uuids are kept.
    addTask(new SQLTask("UPDATE application_user SET uuid = lower(sys_guid()) WHERE uuid IS NULL",
                        "UPDATE application_user SET uuid = lower(sys_guid()) WHERE uuid IS NULL"));
  }
  
}
