package com.jalvolio.app.admin.bpm;

import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.table.BaseTable;

/**
 * The table of the business process definitions: the workflows administrators define, which data
 * actions start on business objects. Their rows open a {@link BusinessProcessForm}.
 */
public class BusinessProcessTable extends BaseTable
{
    /**
     * Creates the table, listing the definitions by name.
     */
    public BusinessProcessTable()
    {
        super(BusinessProcess.DEFINITION);
        setRowLevelSecurity(BusinessProcess.select().where(BusinessProcess.INSTANCE.isNull().or(BusinessProcess.INSTANCE.isEqualTo(Boolean.FALSE)))
                .orderBy(BusinessProcess.NAME));
        addColumn(BusinessProcess.NAME, true);
        addColumn(BusinessProcess.TYPE);
        addColumn(BusinessProcess.STATUS);
        addColumn(BusinessProcess.OBJECT_CLASS_NAME);
        addColumn(BusinessProcess.TRIGGER);
    }

    @Override
    protected BaseForm createDefaultForm(Persistent object)
    {
        BusinessProcessForm form = new BusinessProcessForm();
        form.setMode(object.isSaved() ? FormMode.VIEW : FormMode.EDIT);
        form.setObject(object);
        return form;
    }
}
