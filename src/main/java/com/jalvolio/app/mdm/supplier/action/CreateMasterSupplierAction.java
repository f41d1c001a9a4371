/*
 * Builds a new master supplier from a target supplier plus the rows selected in a table, then
 * opens a wizard to finish it. setTargetMasterSupplier must be called before resetState and
 * actionPerformed, since both depend on the target. resetState enables the action only when the
 * target and every selected row pass isEnabledFor. actionPerformed creates the master record,
 * copies each source's trusted attributes onto it, and hands the master and the list of sources to
 * the wizard. The per-run fields are reset at the start of each action.
 */
package com.jalvolio.app.mdm.supplier.action;

import com.jalvolio.app.mdm.datarule.TrustedAttributeRuleHelper;
import com.jalvolio.app.mdm.supplier.MasterSupplierCreateWizardDialog;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * This action is used to create new master supplier record.
 *
 */
public class CreateMasterSupplierAction extends DataAction {

	/**
	 * This value is read once, at construction. If it is null, actionPerformed shows an error and
	 * stops.
	 */
	private DataSource _masterDs = DataSource.getMaster();
	private Supplier _masterSupplier = null;
	private Supplier _targetMasterSupplier = null;
	/**
	 * Holds the target first, followed by the selected rows.
	 */
	private List<Supplier> _sources = new ArrayList<Supplier>();
	/**
	 * Set to true only when at least one table row was selected.
	 */
	boolean _showSupplierSelection = false;
	private BaseForm _parentForm = null;
	
	/** 
	 * This is the Supplier Master Create action constructor.
	 */
	public CreateMasterSupplierAction() {
		super(	Supplier.DEFINITION, MessageVSM.CREATE_MASTER.append("..."), 
				MessageVSM.CREATE_MASTER_DESCRIPTION,
				BaseImage.getImage(ResourcePath.IMAGE_ICON, "new"), 
				false, false);
	
		Expression unmapped = Supplier.MASTER_RECORD.isNull();
		Expression notMasterData = Supplier.DATA_SOURCE.isNull().or(Supplier.dataSource().name().isNotEqualTo("Master"));
		Expression notDuplicate = Supplier.DUPLICATE_OF.isNull();
		// Record state 0 is the only state accepted; the rule also requires no master link, no
		// duplicate link, and a data source that is missing or not named Master.
		Expression notDeleted = Supplier.RECORD_STATE.isEqualTo(0);
		
		setBaseRule(unmapped.and(notMasterData).and(notDuplicate).and(notDeleted));

	}
	
	public void setTargetMasterSupplier(Supplier supplier) {
		_targetMasterSupplier = supplier;
	}

	public void resetState() {
		// Without a target, the action stays disabled.
		boolean enabled = false;
		
		if (_targetMasterSupplier != null) {
			enabled = isEnabledFor(_targetMasterSupplier); 
		}
			
		if (getTable() != null && enabled) {
			BaseTable table = getTable();
			if (table.shouldPreserveSelectionsAcrossPages()) {
				Collection<Persistent> allPagesSelections = table.getSelectedObjects();
				// The action is already enabled at this point, so an empty selection leaves it
				// enabled on the strength of the target alone.
				if (allPagesSelections.size() > 0){
					enabled = true;
				}
				if (table.getBusinessObjectDefinition() != null) {
					for(Persistent p : allPagesSelections) {
						// Any row shown in a discontinued view, or any row failing isEnabledFor,
						// disables the action.
						if (!(table.getRowLevelSecurity().getName().equals(MessageVSM.DISCONTINUED)) && isEnabledFor(p)) {
							continue;
						} else {
							enabled = false;
							break;
						}
					}
				}
			} else {
				int minSelectedRow = table.getMinSelectedIndex();
				int maxSelectedRow = table.getMaxSelectedIndex();
				// A minimum of -1 means nothing is selected, and the result from the target check
				// stands.
				if (minSelectedRow >= 0) {
					enabled = true;
					if (table.getBusinessObjectDefinition() != null) {
						// For example, if rows 2 and 5 are selected, indices 2 through 5 are
						// scanned, and rows 3 and 4 are skipped by isSelected.
						for(int i=minSelectedRow; i<=maxSelectedRow ; i++){
							if( table.isSelected(i)  && ! isEnabledFor(table.getObject(i))) {
								enabled = false;
								break;
							}
						}
					}
				}
			}
		}
	
		setEnabled(enabled);
	}


	public void actionPerformed(ActionEvent e) {

		if (_masterDs == null) {
			new MessageDialog(	Message.ERROR, MessageVSM.MASTER_DATA_SOURCE_NOT_FOUND, Buttons.OK ).setVisible(true);
			return;
		}

		_masterSupplier = null;
		// A fresh list keeps sources from an earlier run from carrying over.
		_sources = new ArrayList<Supplier>();
		_sources.add(_targetMasterSupplier);
		_showSupplierSelection = false;
		
		if (getTable() != null) {
			Collection<Persistent> allSelectedObjects = getTable().getSelectedObjects(true);
			_parentForm = getTable().getParentForm();
			// The master record is created only when a table exists. Without one, _masterSupplier
			// stays null and no wizard opens.
			_masterSupplier = _targetMasterSupplier.createMasterRecord(_masterDs);
			int size = allSelectedObjects.size();
			if (size > 0) {
				for (Persistent p : allSelectedObjects) {
					Supplier sourceSupplier = (Supplier) p;
					// Sources are applied in selection order, so when two sources trust the same
					// attribute, the later one's value wins.
					setTrustedAttibutes(sourceSupplier, _masterSupplier);
					_sources.add(sourceSupplier); 
				}
				
				_showSupplierSelection = true;
			}
		} 
		
		if (_masterSupplier != null) {
			showMasterWizard();
		}
	}
	
	/**
	 * Displays the master create wizard dialog box.
	 */
	private void showMasterWizard() {
		MasterSupplierCreateWizardDialog dialog = new MasterSupplierCreateWizardDialog(this.getTable(), _masterSupplier, _sources, _showSupplierSelection);
		dialog.addListener(new DialogListener() {
			public void dialogClosed(BaseDialog d) {
				// On confirmation, the table and its parent form are refreshed. On cancel, the
				// built master is discarded.
				if (!d.isCanceled()) {
					BaseTable table = getTable();
					if (table != null) {
						table.refresh();
					}
					
					if (_parentForm != null) {
						_parentForm.doRefresh();
					}
				} else {
					_masterSupplier = null;
				}
			}
		});
		
		dialog.setVisible(true);
	}
	
	private void setTrustedAttibutes(Supplier source, Supplier target) {
		
		// A source with no data source contributes no attributes.
		if (source.getDataSource() == null || target == null) return;
		
		List<String> dsTrustedAttributes = TrustedAttributeRuleHelper.getInstance().getTrustedAttribute(Supplier.DEFINITION.getName().toString(),source.getDataSource()); 
		
		if (dsTrustedAttributes.size() > 0) {
			for (String attributeName : dsTrustedAttributes) {
				Attribute attribute = Supplier.DEFINITION.getAttribute(attributeName);
				
				// Null values are skipped, so they never clear a value set by createMasterRecord
				// or by an earlier source.
				if (source.getValue(attribute) != null) {
					target.setValue(attribute, source.getValue(attribute));
				}
			}
		}
	}

}
