package com.jalvolio.config.property.mdm;

import com.jalvolio.model.mdm.Region;

/**
 * The prefix of the VSM identifiers of region records.
 */
public class VSMIdentifierRegionPrefixProperty extends VSMIdentifierPrefixProperty
{
  /**
   * Constructs a <code>VSMIdentifierRegionPrefixProperty</code>.
   */
  public VSMIdentifierRegionPrefixProperty()
  {
    super("LOTS.mdm.VSM_ID_REGION_PREFIX", Region.DEFINITION.getName());
  }
}
