/*
 * Shows requisitions in a table with a fixed set of columns and no insert or delete actions. When
 * building search controls, it gives the assigned-user attribute a select control and passes every
 * other attribute to the base table.
 */
package com.jalvolio.app.pm.requisition;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.pm.Requisition;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.table.BaseTable;

public class RequisitionTable extends BaseTable {
    
    public RequisitionTable() {
        super(Requisition.DEFINITION);
        addColumn(Requisition.ID, true);
        addColumn(Requisition.TYPE);
        addColumn(Requisition.NAME);
        addColumn(Requisition.DESCRIPTION);
        addColumn(Requisition.SUPPLIER_NAME);
        addColumn(Requisition.CREATED_BY);
        addColumn(Requisition.CREATION_DATE);
        addColumn(Requisition.STATUS);
        removeInsertAction();
        removeDeleteAction();
    }
    
    @Override
    public FormControl createSearchControl(Attribute attribute) {
        // The check compares by reference, so only the ASSIGNED_USER constant itself gets the
        // select control.
        if (attribute == Requisition.ASSIGNED_USER) {
            return attribute.createControl(ControlType.SELECT);
        }
        
        return super.createSearchControl(attribute);
    }

}
