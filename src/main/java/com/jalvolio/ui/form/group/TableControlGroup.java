package com.jalvolio.ui.form.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.table.BaseTable;

/**
 * A group of a form that shows a table under its title instead of controls.
 */
public class TableControlGroup extends CollapsableControlGroup
{
    private static final long serialVersionUID = 1L;

    private final BaseTable _table;

    /**
     * Creates a group showing a table.
     *
     * @param form the form the group is on
     * @param title the title
     * @param table the table
     */
    public TableControlGroup(BaseForm form, Message title, BaseTable table)
    {
        super(form, title, 1, BaseAlignment.WEST, true);
        _table = table;
        add(table);
    }

    /**
     * Returns the table of the group.
     *
     * @return the table
     */
    public BaseTable getTable()
    {
        return _table;
    }
}
