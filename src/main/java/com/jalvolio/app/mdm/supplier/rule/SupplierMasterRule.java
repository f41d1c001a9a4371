package com.jalvolio.app.mdm.supplier.rule;

import com.jalvolio.model.mdm.DataSourceRule;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceException;

/**
 * A data-source rule applied to a supplier that arrives from a data source: it masters the
 * supplier, links it to a master, marks it a duplicate, sends it to workflow or copies it into
 * another data source, as its {@link DataSourceRule} says.
 */
interface SupplierMasterRule {

	void setDataSourceRule(DataSourceRule dataSourceRule);

	/**
	 * Applies the rule to a supplier.
	 *
	 * @return what the rule did, or null when it did nothing
	 */
	SupplierMasterStatus apply(Supplier supplier) throws PersistenceException, Exception;
}
