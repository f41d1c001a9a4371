/*
 * Starts the data-action workflows for a single Supplier when the action fires. It uses
 * START_SUPPLIER_WORKFLOW for both the label and the description. actionPerformed casts a
 * persistent event source to Supplier and hands it to startWorkflow, which calls the inherited
 * triggerDataActionWorkflows. Persistence failures are logged and not rethrown.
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

public class StartDataSourceSupplierProcessAction extends DataAction {

    private static final Logger s_log = Logger.getLogger(StartDataSourceSupplierProcessAction.class.getName());

    public StartDataSourceSupplierProcessAction() {
        super(Supplier.DEFINITION, MessageVSM.START_SUPPLIER_WORKFLOW.args(Supplier.DEFINITION.getName()), MessageVSM.START_SUPPLIER_WORKFLOW.args(Supplier.DEFINITION.getName()),
                BaseImage.getImage(ResourcePath.IMAGE_ICON, "start"), false, false);

        // The rule holds only when STATUS is neither "Pending" nor "Active", because both
        // inequality conditions must be true.
        setBaseRule(Supplier.STATUS.isNotEqualTo("Pending").and(Supplier.STATUS.isNotEqualTo("Active")));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Sources that are not Persistent fall through silently and nothing is triggered.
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
     * Public entry point that skips the event. PersistenceException propagates here instead of
     * being logged.
     */
    public void startWorkflow(Supplier supplier) throws PersistenceException {
        triggerDataActionWorkflows(supplier);
    }

}
