/*
 * Decides whether a supplier is copied into the rule's target data source and reports whether a
 * copy was made. A copy is made when the condition expression holds. Failing that, a copy is made
 * when trusted attributes are configured and the supplier manager finds no existing target
 * supplier for them.
 */
package com.jalvolio.app.mdm.supplier.rule;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.model.mdm.DataSourceRule;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.expression.Expression;

class CreateSourceSupplierRule extends AbstractSupplierMasterRule {

	@Override
	public SupplierMasterStatus apply(Supplier supplier) throws PersistenceException, Exception {
		DataSourceRule rule = getDataSourceRule();
		String attributeList = rule.getTrustedAttributes();
		Expression dsCondition = rule.getConditionExpression();
		Supplier clonedSupplier = null;

		try {
			// A null condition skips this step, so only the trusted attribute lookup can trigger a
			// copy.
			if(dsCondition != null && dsCondition.evaluate(supplier)){  
	            clonedSupplier = getSupplierManager().cloneDataSourceSupplier(supplier, rule.getTargetDataSource());
			}
			// This runs only when the condition did not already produce a clone.
			if(attributeList != null && clonedSupplier == null) {
				Supplier dataSourceSupplier = getSupplierManager().getSupplier(supplier, rule.getTargetDataSource(), attributeList);
				if(dataSourceSupplier == null) {
					clonedSupplier = getSupplierManager().cloneDataSourceSupplier(supplier, rule.getTargetDataSource());
				}
			}

			// The cloned flag is set only when a clone was made.
			SupplierMasterStatus status = new SupplierMasterStatus();
			status.setClonedSupplier(clonedSupplier != null);
			return status;
		} catch (ValidationException e) {
			// a supplier that fails validation yields no status
			return null;
		}
	}
}
