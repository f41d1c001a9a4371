/*
 * Applies the threshold-based master, link or duplicate decision only to suppliers that satisfy
 * the rule's condition expression, and returns null for any supplier the condition rejects.
 */
package com.jalvolio.app.mdm.supplier.rule;

import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.expression.Expression;

class CreateMasterWithConditionalThresholdRule extends AbstractSupplierMasterRule {

	@Override
	public SupplierMasterStatus apply(Supplier supplier) throws PersistenceException, Exception {
		Expression thresholdCondition = getDataSourceRule().getConditionExpression();
		if(thresholdCondition.evaluate(supplier)){
            return createMasterOrMarkDuplicate(supplier);
		}
		return null;
	}
}
