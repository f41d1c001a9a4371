/*
 * Discontinue action for categories whose resetState disables it when the current category's data
 * source is subscribe-only for categories; when no form is bound it reads the data source from a
 * category table and also needs at least one selected row.
 */
package com.jalvolio.app.mdm.category;

import com.jalvolio.app.mdm.hierarchy.HierarchyDiscontinueAction;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;

import java.util.Collection;

public class DiscontinueCategoryAction extends HierarchyDiscontinueAction {

	public DiscontinueCategoryAction() {
		super(Category.DEFINITION);
		// Records that are already discontinued never match the base rule.
		setBaseRule(Category.RECORD_STATE.isNotEqualTo(Category.RECORD_STATE_DISCONTINUED));
	}
	
    public void resetState() {
       
        super.resetState();
        
        // disable for subscribe-only data sources
        DataSource ds = null;
		BaseForm form = getForm();
        if (form != null) {
        	// Edit mode keeps whatever state super.resetState set.
        	if (FormMode.EDIT.equals(form.getMode()))
				return;
			Category currCat = (Category) form.getObject();
			ds = currCat.getDataSource();
			if (ds != null) {
				if (ds.isSubscribeOnly(Category.DEFINITION))
					setEnabled(false);
				else
					setEnabled(true);
			}
		} else {
			if (getTable() != null && getTable() instanceof CategoryTable) {
				CategoryTable table = (CategoryTable) getTable();
				ds = table.getDataSource();
			}
        		
			// If no data source was found, for instance when the table is not a CategoryTable, the
			// enabled state stays as super.resetState left it.
			if (ds != null) {
				if (ds.isSubscribeOnly(com.jalvolio.model.mdm.Category.DEFINITION))
					setEnabled(false);
				else {
					Collection<Persistent> selected = (Collection<Persistent>) getTable().getSelectedObjects();
					// An empty selection, size 0, disables the action even on a data source that
					// is not subscribe-only.
					if ( selected.size() < 1 )
						setEnabled(false);
					else
						setEnabled(true);
				}
			}
		}

    }    
   
}
