/*
 * Starts the data-action workflows for a single Supplier when the action fires. The constructor
 * sets the action's labels, icon and a status rule. actionPerformed sends a persistent event
 * source to startWorkflow, which calls triggerDataActionWorkflows from DataAction. A
 * PersistenceException from that call is logged and not passed on.
 */
package com.jalvolio.app.mdm.supplier.action;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class StartDataSourceSupplierHierarchyProcessAction extends DataAction {

    private static final Logger s_log = Logger.getLogger(StartDataSourceSupplierHierarchyProcessAction.class.getName());

    public StartDataSourceSupplierHierarchyProcessAction() {
        super(Supplier.DEFINITION, MessageVSM.START_SUPPLIER_HIERARCHY_WORKFLOW.args(Supplier.DEFINITION.getName()), MessageVSM.START_SUPPLIER_WORKFLOW.args(Supplier.DEFINITION.getName()),
                BaseImage.getImage(ResourcePath.IMAGE_ICON, "start"), false, false);

        // The two isNotEqualTo conditions are joined with and, so the rule holds only when STATUS
        // is neither "Pending" nor "Active".
        setBaseRule(Supplier.STATUS.isNotEqualTo("Pending").and(Supplier.STATUS.isNotEqualTo("Active")));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Any source that is not a Persistent is ignored, so nothing is triggered. A persistent
        // source is cast to Supplier.
        if (source instanceof Persistent) {
            try {
                startWorkflow((Supplier)source);
            } catch (PersistenceException e1) {
                s_log.error("Error while triggering data action workflow", e1);
                return;
            }
        }
    }

    /**
     * Public so that callers can start the workflows without an event. Unlike actionPerformed, it
     * lets PersistenceException reach the caller.
     */
    public void startWorkflow(Supplier supplier) throws PersistenceException {
        triggerDataActionWorkflows(supplier);
    }

}
