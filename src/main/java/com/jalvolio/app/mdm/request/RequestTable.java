/*
 * Defines the request list table: a fixed column order with the ID first, and a select-list search
 * control for the assigned user in place of the base search control.
 */
package com.jalvolio.app.mdm.request;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.table.BaseTable;

public class RequestTable extends BaseTable {

    // Constructors -----------------------------------------------------------------------------

    public RequestTable() {
        super(Request.DEFINITION);
        
        // The true flag is passed only for the ID column; every other column uses the
        // single-argument overload.
        addColumn(Request.ID, true);
        addColumn(Request.TYPE);
        addColumn(Request.CREATED_BY);
        addColumn(Request.CREATION_DATE);
        addColumn(Request.ASSIGNED_USER);
        addColumn(Request.SOURCING_DESCRIPTION);
        addColumn(Request.CONTRACT_DESCRIPTION);
        addColumn(Request.STATUS);
        // This column reads the description through the lastComment path but takes its header from
        // LAST_COMMENT, so it shows the latest comment text under the last-comment label.
        addColumn(Request.lastComment().description(), Request.LAST_COMMENT.getColumnLabel());
    }

    // Overridden Methods -----------------------------------------------------------------------

    @Override
    public FormControl createSearchControl(Attribute attribute) {
        // The attribute is compared by reference with the Request.ASSIGNED_USER constant, so only
        // that exact attribute object gets a SELECT control; every other attribute falls through
        // to the base search control.
        if (attribute == Request.ASSIGNED_USER) {
            return attribute.createControl(ControlType.SELECT);
        }
        return super.createSearchControl(attribute);
    }

}
