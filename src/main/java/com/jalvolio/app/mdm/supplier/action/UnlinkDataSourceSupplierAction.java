/*
 * Unlinks the source Suppliers selected in a master Supplier's source-records table from that
 * master. resetState controls visibility: the action only appears on the SOURCE_RECORDS related
 * tab, and there it also trims the table's other actions. actionPerformed asks for a yes/no
 * confirmation and then runs doUnlink. doUnlink first checks every selected supplier and stops at
 * the first one that cannot be unlinked. If all pass, it calls SupplierManager, refreshes the
 * table and the parent form, and reports how many records were selected.
 */
package com.jalvolio.app.mdm.supplier.action;

import com.jalvolio.app.mdm.supplier.SupplierManager;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Action that unlinks the selected source Suppliers from their master Supplier.
 *
 */
public class UnlinkDataSourceSupplierAction extends DataAction {



    /**
     * The trailing "..." on the label goes with the confirmation dialog that actionPerformed opens
     * before anything changes.
     */
    public UnlinkDataSourceSupplierAction() {
        super(Supplier.DEFINITION, MessageVSM.UNLINK_SUPPLIER_FROM_MASTER.append("..."), MessageVSM.UNLINK_SUPPLIER_FROM_MASTER_DESCRIPTION.args(Supplier.DEFINITION.getName(), Supplier.DEFINITION.getName()),
                BaseImage.getImage(ResourcePath.IMAGE_ICON, "unmap"), true, true);
    }

    /**
     * @see com.jalvolio.ui.action.DataAction#resetState()
     */
    @Override
    public void resetState() {
        // Calls the inherited reset first, so the visibility set below overrides whatever the base
        // class decided.
        super.resetState();

        BaseTable table = getTable();
        if (table != null) {
            //Do this only if we are in the context of the source records tab of a Supplier.
            RelatedTableTab relatedTableTab = table.getRelatedTableTab();
            // Each exit from this nesting hides this action: no table, no related tab, or a tab
            // for another attribute.
            if (relatedTableTab != null) {
                Attribute attribute = relatedTableTab.getAttribute();
                if (Supplier.SOURCE_RECORDS.equals(attribute)) {
                    // The tab's object is the master whose source records are listed. It is tested
                    // for discontinued or duplicate below.
                    Supplier supplier = (Supplier)relatedTableTab.getObject();

                    ArrayList<DataAction> dataActions = table.getDataActions();
                    //Hide all actions when the supplier is discontinued or a duplicate
                    if (supplier.isDiscontinued() || supplier.isDuplicate()) {
                        // For a discontinued or duplicate master, every table action is hidden,
                        // and this action is hidden explicitly as well.
                        for (DataAction dataAction : dataActions) {
                            dataAction.setVisible(false);
                        }
                        this.setVisible(false);
                    }
                    else {
                        //Only the link and unlink actions stay visible
                        for (DataAction dataAction : dataActions) {
                            // Exact class names are compared, so a subclass of either action is
                            // hidden. Both branches then remove the table's insert action.
                            if (!LinkDataSourceSupplierToMasterAction.class.getName().equals(dataAction.getClass().getName()) &&
                                    !UnlinkDataSourceSupplierAction.class.getName().equals(dataAction.getClass().getName())) {
                                dataAction.setVisible(false);
                            }
                            else {
                                dataAction.setVisible(true);
                            }
                        }
                    }

                    //Don't allow users to use the insert action
                    table.removeInsertAction();
                }
                else {
                    this.setVisible(false);
                }
            }
            else {
                this.setVisible(false);
            }
        }
        else {
            this.setVisible(false);
        }
    }

    public void actionPerformed(ActionEvent e) {
        BaseTable table = getTable();
        if (table != null) {

            // Nothing is unlinked until the user answers. Closing the dialog with Yes, meaning not
            // canceled, is the only path to doUnlink.
            final MessageDialog promptDialog = new MessageDialog(MessageVSM.UNLINK_SUPPLIER_FROM_MASTER, MessageVSM.UNLINK_SUPPLIER_FROM_MASTER_PROMPT.
                    args(Supplier.DEFINITION.getName()), Buttons.YES_NO);

            promptDialog.addListener(new DialogListener() {

                public void dialogClosed(BaseDialog d) {
                    if (!d.isCanceled()) {
                        try {
                            // A PersistenceException is shown to the user in an ErrorDialog
                            // instead of being thrown out of the listener.
                            doUnlink();
                        } catch (PersistenceException e) {
                            //Display an Error dialog
                            (new ErrorDialog(e)).setVisible(true);
                            return;
                        }
                    }
                }
            });

            promptDialog.setVisible(true);
        }
    }

    /**
     * Works on the table's current selection. Either every selected supplier is unlinked or none
     * is.
     */
    private void doUnlink() throws PersistenceException {
        if (null != getTable()) {

            List<Persistent> selectedObjects = getSelectedObjects();

            MessageDialog dialog = null;

            // Stops at the first failing supplier. For example, if three are selected and the
            // second has users, the third is never checked and nothing is unlinked.
            for (int ii = 0; ii < selectedObjects.size(); ii++) {
                Supplier sourceSupplier = (Supplier) selectedObjects.get(ii);
                //If we have children, we cannot unlink this supplier from the parent
                if (!sourceSupplier.canUnlinkFromMaster()) {
                    dialog = new MessageDialog(MessageVSM.UNLINK_SUPPLIER_FROM_MASTER,
                            MessageVSM.UNLINKED_SUPPLIER_WITH_CHILDREN_FROM_MASTER_ERROR.
                            args(new Object[] { sourceSupplier, Supplier.DEFINITION.getPlural() }), Buttons.OK);
                    break;
                }

                // Any associated user blocks the unlink. The message names the supplier and its
                // data source.
                int userCount = Supplier.getUserCount(sourceSupplier);
                if (userCount > 0) {
                    dialog = new MessageDialog(MessageVSM.UNLINK_SUPPLIER_FROM_MASTER,
                            MessageVSM.USERS_ARE_ASSOCIATED_WITH_SUPPLIER_AND_ACTIVE.args(new Object[] {sourceSupplier,
                                    sourceSupplier.getDataSource().getName()}), Buttons.OK);
                    break;
                }

            }

            // A set dialog means a check failed, so the message is shown and the method returns
            // before any change.
            if (dialog != null) {
                dialog.setVisible(true);
                return;
            }

            //Unlink the selected records from the master supplier shown in the parent form
            BaseForm parentForm = getTable().getParentForm();
            // The master comes from the parent form. The unlink and the refreshes happen only when
            // that form exists.
            if (parentForm != null) {
                Supplier masterSupplier = (Supplier)parentForm.getObject();

                SupplierManager.getInstance().unlinkSupplierFromMaster(masterSupplier, selectedObjects);

                // Reloads the table so unlinked rows disappear, drops the stale selection, and
                // refreshes the master's form.
                getTable().refresh();
                getTable().clearSelection();
                // The confirmation that follows reports selectedObjects.size(). For example, two
                // selected suppliers give a count of 2.
                parentForm.doRefresh();
            }

            (new MessageDialog(MessageVSM.UNLINK_SUPPLIER_FROM_MASTER, MessageVSM.UNLINKED_SUPPLIER_FROM_MASTER.
                            args(new Object[] {selectedObjects.size(), Supplier.DEFINITION.getName(), Supplier.DEFINITION.getName() }), Buttons.OK)).setVisible(true);
        }
    }
}
