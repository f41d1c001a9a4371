package com.jalvolio.config.property.mdm;

import com.jalvolio.model.mdm.Supplier;

/**
 * The prefix of the VSM identifiers of supplier records.
 */
public class VSMIdentifierSupplierPrefixProperty extends VSMIdentifierPrefixProperty
{
  /**
   * Constructs a <code>VSMIdentifierSupplierPrefixProperty</code>.
   */
  public VSMIdentifierSupplierPrefixProperty()
  {
    super("LOTS.mdm.VSM_ID_SUPPLIER_PREFIX", Supplier.DEFINITION.getName());
  }
}
