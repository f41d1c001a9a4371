/*
 * Lists contracts in a nine-column table with no insert or delete action. The region column gets a
 * select box as its search control instead of the default one.
 */
package com.jalvolio.app.pm.contract;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.table.BaseTable;

public class ContractTable extends BaseTable
{
	public ContractTable()
	{
		super(Contract.DEFINITION);
		
		addColumn(Contract.CONTRACT_NUMBER);
		addColumn(Contract.NAME, true);
		addColumn(Contract.TYPE);
		addColumn(Contract.REGION);
		addColumn(Contract.EFFECTIVE_START_DATE);
		addColumn(Contract.EFFECTIVE_END_DATE);
		addColumn(Contract.EXECUTION_DATE);
		addColumn(Contract.SUPPLIER);
		addColumn(Contract.STATUS);
		
		removeInsertAction();
		removeDeleteAction();
	}
	
	public FormControl createSearchControl(Attribute attribute)
	{
		// Compares by identity, so only the region attribute constant gets the select control.
		// Every other attribute falls through to the base table's search control.
		if(attribute == Contract.REGION)
		{
			return attribute.createControl(ControlType.SELECT);
		}

		return super.createSearchControl(attribute);
	}
}
