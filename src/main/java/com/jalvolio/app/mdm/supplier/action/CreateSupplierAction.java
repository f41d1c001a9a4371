package com.jalvolio.app.mdm.supplier.action;

import com.jalvolio.app.GatewayApplication;
import com.jalvolio.app.mdm.supplier.SupplierTable;
import com.jalvolio.app.pm.supplier.TaskSupplierTable;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.action.InsertAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.RelatedTableTab;

/**
 * This class implements an InsertAction for the Supplier, limited to active records that are not master data.
 * 
 * 
 */
public class CreateSupplierAction extends InsertAction {

	/**
	 * Constructs an CreateSupplierAction
	 */
	public CreateSupplierAction() {
		super(Supplier.DEFINITION);
		
		Expression notMasterData = Supplier.dataSource().name().isNotEqualTo("Master");
		
		// New records are limited to record state 0 and a data source whose name is not "Master".
		setBaseRule(Supplier.RECORD_STATE.isEqualTo(0).and(notMasterData));
	}
	
	/**
	 * Shows the action only on tables of active records whose data source is internal or not set.
	 */
	public void resetState(){
		
		super.resetState();
		
		// Task supplier tables keep the state set by the superclass.
		if (getTable() instanceof TaskSupplierTable) {
			//do nothing
		} else if (getTable() instanceof SupplierTable) {
	
			SupplierTable supplierTable = (SupplierTable)getTable();
			RelatedTableTab table = supplierTable.getRelatedTableTab();
			if (table != null) {
				Attribute attribute = table.getAttribute();
				// On a source-records tab, a user who is not a data steward loses every data
				// action on the table, not just create.
				if (Supplier.SOURCE_RECORDS.equals(attribute)) {
					GatewayApplication app = (GatewayApplication)(Object)Application.getInstance();
					if (app.isUserDataSteward() == false) {
						//if user is not data steward, remove all dataactions (this includes create)
						supplierTable.removeAllDataActions();
						return;
					}
				}
			}

			// Shown only on active-record tables whose data source is unset or internal.
			if (supplierTable.isRecordStateActive()) {
				DataSource ds = supplierTable.getDataSource();
				if (ds == null) {
					setVisible(true);
				} else {
					if (ds.isIsInternal()) {
						setVisible(true);
					} else {
						setVisible(false);
					}
				}
			} else {
				setVisible(false);
			}
		}

	}

	
}
