package com.jalvolio.app.mdm.group;

/**
 * Names of the group custom value columns.
 */
public interface GroupConstants
{
  /**
   * Keys for AdfGroup custom values. GroupTable looks up the DESCRIPTION and EXTERNAL attributes
   * by these same strings.
   */
  String DESCRIPTION_COLUMN = "DESCRIPTION";
  String EXTERNAL_COLUMN = "EXTERNAL";
  String UUID_COLUMN = "UUID";
  String REMOTE_ID_COLUMN = "REMOTE_ID";
}
