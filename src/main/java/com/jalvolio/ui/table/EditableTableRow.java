package com.jalvolio.ui.table;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;

/**
 * A row of values whose cells are edited in place: each cell shows a control instead of the
 * value, and what is entered becomes the value of the row.
 */
public class EditableTableRow extends BaseTableRow
{
    /**
     * Creates an empty editable row for a table.
     *
     * @param table the table
     * @param row the number of the row in the table
     */
    public EditableTableRow(BaseTable table, int row)
    {
        super(table);
    }

    /**
     * Creates the control a cell of the row shows: by default the control of the column's
     * attribute, in editing, showing the value of the cell and writing what is entered back into
     * the row.
     *
     * @param attribute the attribute of the column
     *
     * @return the control
     */
    protected Component createControl(Attribute attribute)
    {
        final FormControl control = attribute.createDefaultControl();
        final int column = getTable().getColumnIndex(attribute);
        control.setValue(getValue(column));
        control.setMode(FormMode.EDIT);
        control.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setValue(column, control.getValue());
            }
        });
        return control;
    }
}
