/*
 * Builds a DataSourceRule table with name, description and status columns; only the name column is
 * added with a true flag.
 */
package com.jalvolio.app.mdm.datarule;

import com.jalvolio.model.mdm.DataSourceRule;
import com.jalvolio.ui.table.BaseTable;

public class DataSourceRuleTable extends BaseTable {

	public DataSourceRuleTable() {

		super(DataSourceRule.DEFINITION);

		addColumn(DataSourceRule.NAME, true);
		addColumn(DataSourceRule.DESCRIPTION);
		addColumn(DataSourceRule.STATUS);
	}

}
