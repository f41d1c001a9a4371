package com.jalvolio.app.mdm.category;

import com.jalvolio.app.mdm.hierarchy.HierarchyActivateAction;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;

/**
 * Activate action for categories. The base rule limits it to records whose record state is not
 * already active.
 */
public class ActivateCategoryAction extends HierarchyActivateAction {
	public ActivateCategoryAction() {
		super(Category.DEFINITION);
		setBaseRule(Category.RECORD_STATE.isNotEqualTo(Category.RECORD_STATE_ACTIVE));
	}

	/**
	 * Reset its enable state based on the state of its parent component.
	 */
	@Override
	public void resetState() {
		super.resetState();
		BaseForm form = this.getForm();

		// case of the action already being initialized in the form mode
		if (form != null) {
			// default disable the activate discontinued action in the form
			// mode,
			// no additional row selections available to this action in the form
			// mode
			this.setEnabled(false);
			// While editing, the action returns here and stays disabled from the line above.
			if (FormMode.EDIT.equals(form.getMode()))
				return;// stays disabled while editing

			Category category = (Category) form.getObject();
			DataSource dataSource = category.getDataSource();
			// enable the activate action for a data source of type master in a
			// discontinued state
			if (dataSource != null && category.getDataSource().isMaster()
					&& category.getRecordState().equals(Category.RECORD_STATE_DISCONTINUED))
				this.setEnabled(true);
		} else {
			// case of the action already being initialized in the table when in
			// search or discontinue mode
			if (this.getTable() == null || !(this.getTable() instanceof CategoryTable))
				return;
			CategoryTable categoryTable = (CategoryTable) this.getTable();

			// Without a row-level security query, the enabled state is left as super.resetState()
			// set it.
			if (categoryTable.getRowLevelSecurity() == null)
				return;
			// only available for the discontinued query
			if (!categoryTable.getRowLevelSecurity().getName().equals(MessageVSM.DISCONTINUED)) {
				this.setEnabled(false);
			} else {
				// Enabled only on the discontinued query, and only while at least one row is
				// selected.
				this.setEnabled(true);
				// enable the action in the table discontinue mode
				if (this.getTable().getSelectedObjects().size() >= 1) {
					// Every selected row must belong to a master data source. The first non-master
					// row disables the action and ends the scan.
					for (Persistent object : this.getTable().getSelectedObjects()) {
						Category category = (Category) object;
						if (!category.getDataSource().isMaster()) {
							// disable if the data source is not of type master
							this.setEnabled(false);
							return;
						}
					}
				} else
					this.setEnabled(false);// no row selections to this action
				// in the table
			}
		}
	}
}
