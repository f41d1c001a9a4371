/*
 * Lists savings with the title column flagged, and trims columns when the table is shown as a
 * related tab. Inside a project form the project column is dropped; inside a task form the project
 * and task columns are dropped.
 */
package com.jalvolio.app.pm.saving;

import com.jalvolio.app.pm.project.ProjectForm;
import com.jalvolio.app.pm.task.TaskForm;
import com.jalvolio.model.pm.Saving;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.table.BaseTable;

public class SavingTable extends BaseTable {

    public SavingTable() {
        super(Saving.DEFINITION);
        
        addColumn(Saving.TITLE, true);
        addColumn(Saving.DESCRIPTION);
        addColumn(Saving.PROJECTED_SAVING);
        addColumn(Saving.BASELINE_SPEND);
        addColumn(Saving.SUPPLIER);
        addColumn(Saving.PROJECT);
        addColumn(Saving.TYPE);
        addColumn(Saving.STATUS);
    }
    
    @Override
    public void setRelatedTableTab(RelatedTableTab tab) {
        // Columns are removed before delegating, so the base method receives the table already
        // trimmed; any other form type keeps every column.
        if (tab.getForm() instanceof ProjectForm) {
            removeColumn(Saving.PROJECT);
        }
        else if (tab.getForm() instanceof TaskForm) {
            removeColumn(Saving.PROJECT);
            removeColumn(Saving.TASK);
        }
        
        super.setRelatedTableTab(tab);
    }
}
