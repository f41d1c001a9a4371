package com.jalvolio.ui.misc;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.form.RowSelectionAction;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BasicTable;
import com.jalvolio.ui.table.TableRow;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;

/**
 * Edits a collection of elements shown as the rows of a table, with buttons to add a row, edit
 * the selected row and remove the selected rows. Subclasses say how an element becomes a row and
 * back, and how a row is added and edited (usually in a dialog).
 */
public abstract class CollectionEditor extends Column
{
    private static final long serialVersionUID = 1L;

    private static final Message EDIT = new Message("Edit");

    private final BaseTable _table;

    /**
     * Creates an editor.
     *
     * @param columns the headings of the columns of a table of values, used when no table is
     *     given
     * @param table the table the elements are shown in, or <code>null</code> for a table of
     *     values with the columns
     */
    protected CollectionEditor(List<String> columns, BaseTable table)
    {
        if (table == null)
        {
            table = new BasicTable();
            for (String column : columns)
            {
                table.addColumn(column);
            }
        }
        _table = table;
        _table.setRowSelectionAction(RowSelectionAction.JUST_SELECT);

        Row buttons = new Row();
        buttons.setCellSpacing(new Extent(5));
        buttons.setInsets(new Insets(0, 0, 0, 5));
        BaseButton add = new BaseButton(Message.ADD, BaseImage.getImage(ResourcePath.IMAGE_ICON, "new"));
        add.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                doAdd(_table);
            }
        });
        buttons.add(add);
        BaseButton edit = new BaseButton(EDIT, BaseImage.getImage(ResourcePath.IMAGE_ICON, "edit"));
        edit.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                int row = _table.getSelectedRow();
                if (row >= 0)
                {
                    doEdit(_table, row);
                }
            }
        });
        buttons.add(edit);
        BaseButton remove = new BaseButton(Message.REMOVE, BaseImage.getImage(ResourcePath.IMAGE_ICON, "delete"));
        remove.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                doRemove(_table);
            }
        });
        buttons.add(remove);
        add(buttons);
        add(_table);
    }

    /**
     * Shows the elements of a collection as the rows of the table.
     *
     * @param elements the elements, <code>null</code> for none
     */
    public void setValue(Collection<?> elements)
    {
        List<TableRow> rows = new ArrayList<TableRow>();
        if (elements != null)
        {
            for (Object element : elements)
            {
                rows.add(createRow(_table, element));
            }
        }
        _table.setRows(rows);
    }

    /**
     * Returns the elements the rows of the table stand for.
     *
     * @return the elements, in the order of the rows
     */
    public List<Object> getValue()
    {
        List<Object> elements = new ArrayList<Object>();
        for (int row = 0; row < _table.getRowCount(); row++)
        {
            elements.add(createElement(_table, row));
        }
        return elements;
    }

    /**
     * Creates the row that shows an element.
     *
     * @param table the table
     * @param element the element
     *
     * @return the row
     */
    protected abstract TableRow createRow(BaseTable table, Object element);

    /**
     * Creates the element a row stands for.
     *
     * @param table the table
     * @param row the index of the row
     *
     * @return the element
     */
    protected abstract Object createElement(BaseTable table, int row);

    /**
     * Adds a row for a new element, usually after asking the user for it.
     *
     * @param table the table
     */
    protected abstract void doAdd(BaseTable table);

    /**
     * Edits the element of a row, usually in a dialog.
     *
     * @param table the table
     * @param row the index of the row
     */
    protected abstract void doEdit(BaseTable table, int row);

    /**
     * Removes the selected rows.
     *
     * @param table the table
     */
    protected void doRemove(BaseTable table)
    {
        table.removeRows(table.getSelectionIntervals());
    }
}
