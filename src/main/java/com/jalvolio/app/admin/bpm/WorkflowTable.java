package com.jalvolio.app.admin.bpm;

import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.or.SortDirection;
import com.jalvolio.ui.table.BaseTable;

/**
 * The table of the workflows that ran or run on business objects, the newest first.
 */
public class WorkflowTable extends BaseTable
{
    /**
     * Creates the table.
     */
    public WorkflowTable()
    {
        super(BusinessProcess.DEFINITION);
        setRowLevelSecurity(BusinessProcess.select().where(BusinessProcess.INSTANCE.isTrue().and(BusinessProcess.TYPE.isEqualTo("workflow")))
                .orderBy(BusinessProcess.CREATED, SortDirection.DESCENDING));
        addColumn(BusinessProcess.NAME, true);
        addColumn(BusinessProcess.STATUS);
        addColumn(BusinessProcess.CREATED);
    }
}
