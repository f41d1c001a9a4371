package com.jalvolio.ui.table.cell;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableColumn;

import java.io.Serializable;

import nextapp.echo2.app.Alignment;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.event.ActionEvent;

/**
 * Creates the cells and the search controls of a table. A cell shows the formatted value of its
 * row and column; in a column whose values link to their row, the value is a link that opens the
 * form of the row's object. Tables give their own provider to show some cells differently.
 */
public class DefaultTableCellProvider implements Serializable
{
    /**
     * Creates the cell provider of a table.
     *
     * @param table the table
     */
    public DefaultTableCellProvider(BaseTable table)
    {
    }

    /**
     * Creates the cell of a row and column of a table: the control of an editable row, else the
     * value.
     *
     * @param table the table
     * @param row the index of the row
     * @param attribute the attribute of the column
     *
     * @return the cell
     */
    public Component createTableCell(BaseTable table, int row, Attribute attribute)
    {
        Component editable = table.createEditableCell(row, attribute);
        if (editable != null)
        {
            return editable;
        }
        BaseTableColumn column = table.getColumn(attribute);
        String text = table.getFormattedValueAt(row, attribute);
        Alignment alignment = column != null && column.getAlignment() != null ? column.getAlignment() : (attribute.isNumeric() ? BaseAlignment.EAST : BaseAlignment.WEST);
        if (column != null && column.isHyperlink() && table.getObject(row) != null)
        {
            return new RowHyperlinkCell(table, row, attribute, Message.BLANK.append(text), alignment);
        }
        return new TableCell(text, row, alignment, false);
    }

    /**
     * Creates the control in which the values of a column of a table are searched for: the control
     * of the column's attribute, ready for input; a yes/no column's is a choice of nothing (left
     * out), True or False.
     *
     * @param table the table
     * @param attribute the attribute of the column
     *
     * @return the control
     */
    public FormControl createSearchControl(BaseTable table, Attribute attribute)
    {
        boolean yesNo = SimpleType.BOOLEAN.equals(attribute.getType());
        FormControl control = attribute.createControl(yesNo ? ControlType.SELECT : null);
        if (yesNo)
        {
            ((SelectControl) control).addOption(Boolean.TRUE);
            ((SelectControl) control).addOption(Boolean.FALSE);
        }
        control.setMode(FormMode.EDIT);
        return control;
    }

    /**
     * A value that opens the form of its row's object.
     */
    private static final class RowHyperlinkCell extends HyperlinkTableCell
    {
        private final BaseTable _table;
        private final int _row;

        private RowHyperlinkCell(BaseTable table, int row, Attribute attribute, Message text, Alignment alignment)
        {
            super(row, attribute, text, alignment, false);
            _table = table;
            _row = row;
        }

        public void actionPerformed(ActionEvent e)
        {
            _table.doView(_row);
        }
    }
}
