/*
 * Lets a user reactivate discontinued suppliers, either the one open in a form or the rows
 * selected in a table of discontinued suppliers. resetState sets visibility and enablement from
 * the form's supplier, or from the table's row-level security query name and each selected row.
 * actionPerformed asks for confirmation, and uses a convert-to-top-level prompt when the form's
 * supplier has an inactive parent. On confirmation, activate passes the supplier or the selection
 * to SupplierManager, then doRefresh updates the form, its related tabs and any table showing it,
 * or else the table alone.
 */
package com.jalvolio.app.mdm.supplier.action;

import com.jalvolio.app.mdm.supplier.ConvertToTopLevelSupplierPromptDialog;
import com.jalvolio.app.mdm.supplier.SupplierForm;
import com.jalvolio.app.mdm.supplier.SupplierManager;
import com.jalvolio.app.mdm.supplier.SupplierTable;
import com.jalvolio.app.user.ActivateUserAction;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.ObjectQuery;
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
import com.jalvolio.ui.table.TableUtil;
import com.jalvolio.util.ResourcePath;

import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * This action activates a record that has been discontinued.
 * 
 * 
 */
public class ActivateSupplierAction extends DataAction {

	/**
	 * This is the supplier activate action constructor.
	 */
	public ActivateSupplierAction() {
		
		// invokes the super class
		super(	Supplier.DEFINITION, 
				Message.ACTIVATE, 
				Message.ACTIVATE_OBJECTS.args(Supplier.DEFINITION.getName()),
				BaseImage.getImage(ResourcePath.IMAGE_ICON, "activate"), 
				false, true);
	}

	public void resetState() {
		
		// The base state is set first so the branches below can override it.
		super.resetState();
		
		if (getForm() != null) {
			Supplier supplier = (Supplier)getForm().getObject();
			if (supplier != null) {
				// In the form case only visibility changes, and enablement stays as the base class
				// left it.
				setVisible(supplier.isActivateAllowed());
			}
		} else if (getTable() != null) {
			// The table case starts hidden and disabled, and only a table whose row-level security
			// query is named as the discontinued view turns it back on.
			setEnabled(false);
			setVisible(false);
			ObjectQuery<? extends Persistent> tableQuery = getTable().getRowLevelSecurity();
			if (tableQuery != null) {
				boolean isDiscontinuedTable = tableQuery.getName().equals(MessageVSM.DISCONTINUED);
				if (isDiscontinuedTable) {
					setVisible(true);
					setEnabled(true);
					Collection<Persistent> selectedObjects = getTable().getSelectedObjects();
					// A single selected row that does not allow activation disables the action for
					// the whole selection. For a table that is not a SupplierTable the loop checks
					// nothing and the action stays enabled.
					if (selectedObjects.size() >= 1) {
						for (Persistent object : selectedObjects) {
							Supplier supplier = (Supplier) object;
							if (getTable() instanceof SupplierTable) {
								SupplierTable supplierTable = (SupplierTable) getTable();
								if (supplierTable.getRowLevelSecurity().getName().equals(MessageVSM.DISCONTINUED)
									&& supplier.isActivateAllowed()) {
									continue;
								} else {
									setEnabled(false);
									break;
								}	
							}
						}
					} else {
						// With nothing selected the action stays visible but cannot be clicked.
						setEnabled(false);
					}
				}
			}
		}
	}

	public void actionPerformed(ActionEvent arg0) {
		
		ConvertToTopLevelSupplierPromptDialog convertToTopLevelPromptDialog = null;

		// The && chain casts the form object only after confirming a form exists. A supplier with
		// no parent, or with an active parent, gets the plain confirmation instead.
		if((getForm() != null) && (((Supplier)getForm().getObject()).getParent() != null) && (! ((Supplier)getForm().getObject()).isParentActive())) {
			if(((Supplier)getForm().getObject()).isMaster()) {
				convertToTopLevelPromptDialog = new ConvertToTopLevelSupplierPromptDialog(MessageVSM.ACTIVATE_SUPPLIER_MASTER_WITH_CHILDREN_PROMPT.args(Supplier.DEFINITION.getName()), true);
			}
			else {
				convertToTopLevelPromptDialog = new ConvertToTopLevelSupplierPromptDialog(MessageVSM.ACTIVATE_SUPPLIER_WITH_CHILDREN_PROMPT.args(Supplier.DEFINITION.getName()), true);
			}
			
		}

		if(convertToTopLevelPromptDialog != null) {
			convertToTopLevelPromptDialog.addListener(
					new DialogListener(){
						public void dialogClosed(BaseDialog dialog) {
							// A canceled prompt does nothing. If activate throws, doRefresh is
							// skipped and the error is shown instead.
							if (! dialog.isCanceled()){
								try {
									activate();
									doRefresh();
	
								} catch (RMException e) {
									new ErrorDialog(e).setVisible(true);
									return;
								}
							}
						}
					}
			);
			convertToTopLevelPromptDialog.setVisible(true);
		}
		else {
			
			MessageDialog promptDialog = new MessageDialog(	
				Message.ACTIVATE_THIS_OBJECTS.args(Supplier.DEFINITION.getName()), 		
				MessageVSM.ACTIVATE_SUPPLIER_CONFIRM.args(Supplier.DEFINITION.getName()),
				Buttons.YES_NO );

			promptDialog.addListener(
				new DialogListener() {
					
					public void dialogClosed(BaseDialog d) {
		
						if (!d.isCanceled() ) {
							
							try {
								
									activate();
									
									doRefresh();
								
							} catch (RMException e) {
								new ErrorDialog(e).setVisible(true);
								return;
							}
						}
					}
				});		
			
			promptDialog.setVisible(true);
		}
	}
	
	public void doRefresh() {
		BaseForm form = getForm();
		
		if (form != null) {
			form.doRefresh();
			
			// The source records tab is refreshed so it shows the activated state.
			RelatedTableTab sourceSuppliersTab = form.getRelatedTab(Supplier.SOURCE_RECORDS);
			if (sourceSuppliersTab != null) {
				if (sourceSuppliersTab.getTable() != null) {
					sourceSuppliersTab.getTable().refresh();
				}
			}
			
			RelatedTableTab contactSuppliersTab = (RelatedTableTab)form.getRelatedTab(SupplierForm.SupplierContactsTab.class);
			if(contactSuppliersTab != null) {
				if (contactSuppliersTab.getTable() != null) {
					// Remove User Activate option from Supplier Contacts that includes Supplier Users
					contactSuppliersTab.getTable().getDataAction(ActivateUserAction.class).setVisible(false);			
					// After each refresh, the contacts tab table also loses its insert and delete
					// actions.
					contactSuppliersTab.getTable().removeInsertAction();
					contactSuppliersTab.getTable().removeDeleteAction();
				}				
			}
			
			// If a table shows the form's object, the form is closed and that table is refreshed.
			BaseTable table = TableUtil.getTable(form.getObject());
			
			if (table != null) {
				form.close();
				table.refresh();
			}
		} else if (getTable() != null) {
			getTable().refresh();
			// The selection is cleared after the refresh, so the activated rows are no longer
			// selected.
			getTable().clearSelection();
		}
		
	}
	
	/**
	 * This method activates a supplier record.
	 * @throws RMException
	 */
	private void activate() throws RMException {

		// When both a form and a table exist, the form's supplier is the one activated.
		if (getForm() != null) {
			Supplier supplier = (Supplier) getForm().getObject();

			SupplierManager.getInstance().activate(supplier);
		} else if (getTable() != null) {
			List<Persistent> selectedObjects = getTable().getSelectedObjects();
			
			SupplierManager.getInstance().activate(selectedObjects);
		}
	}
	
	
}
