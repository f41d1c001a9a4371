/*
 * Applies the threshold-based master, link or duplicate decision to every supplier, with no
 * condition check.
 */
package com.jalvolio.app.mdm.supplier.rule;

import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceException;

class CreateMasterWithThresholdRule extends AbstractSupplierMasterRule {

	@Override
	public SupplierMasterStatus apply(Supplier supplier) throws PersistenceException, Exception {
		return createMasterOrMarkDuplicate(supplier);
	}
}
