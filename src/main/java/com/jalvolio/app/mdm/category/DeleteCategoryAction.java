/*
 * Delete action for categories that, after the inherited state reset, switches itself off when the
 * category's data source is subscribe-only for categories; the data source comes from the bound
 * form's category or, when no form is bound, from a category table.
 */
package com.jalvolio.app.mdm.category;

import com.jalvolio.app.hierarchy.DeleteHierarchyAction;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;

public class DeleteCategoryAction extends DeleteHierarchyAction {

	public DeleteCategoryAction() {
		super(Category.DEFINITION);
		// Records already in the deleted state never match, so they cannot be deleted again.
		setBaseRule(Category.RECORD_STATE.isNotEqualTo(Category.RECORD_STATE_DELETED));
	}
	
    public void resetState() {
       
        super.resetState();
        
        // disable for subscribe-only data sources
        DataSource ds = null;
		BaseForm form = getForm();
        if (form != null) {
        	// In edit mode the state left by super.resetState stays as it is.
        	if (FormMode.EDIT.equals(form.getMode()))
				return;
			Category currCat = (Category) form.getObject();
			ds = currCat.getDataSource();
		} else if (getTable() != null && getTable() instanceof CategoryTable) {
			CategoryTable table = (CategoryTable)getTable();
			ds = table.getDataSource();
        }
        
		// When no data source was found, the enabled state stays as super.resetState left it.
		if (ds != null) { 
			if (ds.isSubscribeOnly(com.jalvolio.model.mdm.Category.DEFINITION))
				setEnabled(false);
			else
				setEnabled(true);
		}

    }    
   
}
