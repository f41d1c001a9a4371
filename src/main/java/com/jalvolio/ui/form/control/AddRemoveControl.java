package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.RowSelectionAction;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.layout.RowLayoutData;

/**
 * A control whose value is a list of business objects, chosen from others: a table of the
 * objects available and a table of the objects assigned, with buttons (in edit mode) that move
 * the selected rows from one to the other.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AddRemoveControl extends FormControl
{
    private static final long serialVersionUID = 1L;

    private final BaseTable _chooseFrom;
    private final BaseTable _table;
    private final Column _buttons;

    /**
     * Creates an add/remove control.
     *
     * @param chooseFrom the table of the objects available
     * @param table the table of the objects assigned
     * @param availableTitle the title of the objects available
     * @param assignedTitle the title of the objects assigned
     * @param required whether at least one object must be assigned
     */
    public AddRemoveControl(BaseTable chooseFrom, BaseTable table, Message availableTitle, Message assignedTitle, boolean required)
    {
        super(assignedTitle, required);
        _chooseFrom = chooseFrom;
        _table = table;
        for (BaseTable t : new BaseTable[] {chooseFrom, table})
        {
            t.setPageSize(0);
            t.setMultiSelectMode(true);
            t.setRowSelectionAction(RowSelectionAction.JUST_SELECT);
            t.setActionBarVisible(false);
            t.setQueriesVisible(false);
        }

        Row row = new Row();
        row.setCellSpacing(new Extent(10));
        row.add(createSide(availableTitle, chooseFrom));

        _buttons = new Column();
        _buttons.setCellSpacing(new Extent(5));
        BaseButton add = new BaseButton(Message.ADD, BaseImage.getImage(ResourcePath.IMAGE_ICON, "add"));
        add.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                doAdd();
            }
        });
        _buttons.add(add);
        BaseButton remove = new BaseButton(Message.REMOVE, BaseImage.getImage(ResourcePath.IMAGE_ICON, "remove"));
        remove.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                doRemove();
            }
        });
        _buttons.add(remove);
        row.add(_buttons);

        row.add(createSide(assignedTitle, table));
        setEditComponent(row);
        updateButtons();
    }

    /*
     * Puts a title above a table
     */
    private static Column createSide(Message title, BaseTable table)
    {
        Column column = new Column();
        if (title != null)
        {
            BaseLabel label = new BaseLabel(title);
            label.setFont(BaseFont.LABEL_BOLD);
            column.add(label);
        }
        column.add(table);
        RowLayoutData layout = new RowLayoutData();
        layout.setWidth(new Extent(45, Extent.PERCENT));
        column.setLayoutData(layout);
        return column;
    }

    /**
     * Returns the table of the objects available.
     *
     * @return the table
     */
    public BaseTable getChooseFrom()
    {
        return _chooseFrom;
    }

    /**
     * Returns the table of the objects assigned.
     *
     * @return the table
     */
    public BaseTable getTable()
    {
        return _table;
    }

    /**
     * Returns the objects that can be assigned: by default those the available table's query
     * finds.
     *
     * @return the objects
     */
    protected List getChooseFromObjects()
    {
        ObjectQuery query = _chooseFrom.getRowLevelSecurity();
        return query == null ? new ArrayList() : query.execute();
    }

    /**
     * Assigns the selected objects available.
     */
    protected void doAdd()
    {
        List<Persistent> assigned = getAssigned();
        for (Persistent object : _chooseFrom.getSelectedObjects())
        {
            if (!assigned.contains(object))
            {
                assigned.add(object);
            }
        }
        show(assigned);
        fireActionPerformed();
    }

    /**
     * Takes back the selected objects assigned.
     */
    protected void doRemove()
    {
        List<Persistent> assigned = getAssigned();
        assigned.removeAll(_table.getSelectedObjects());
        show(assigned);
        fireActionPerformed();
    }

    /*
     * Returns the objects assigned, in the order of the table
     */
    private List<Persistent> getAssigned()
    {
        List<Persistent> assigned = new ArrayList<Persistent>();
        for (int row = 0; row < _table.getRowCount(); row++)
        {
            assigned.add(_table.getObject(row));
        }
        return assigned;
    }

    /*
     * Shows the objects assigned, and the others that can be
     */
    private void show(List<Persistent> assigned)
    {
        _table.setObjects(new DefaultObjectList(assigned));
        List<Persistent> available = new ArrayList<Persistent>();
        for (Object object : getChooseFromObjects())
        {
            if (!assigned.contains(object))
            {
                available.add((Persistent) object);
            }
        }
        _chooseFrom.setObjects(new DefaultObjectList(available));
    }

    /**
     * The tables are shown in both modes; the buttons only while editing.
     */
    @Override
    protected boolean isEditShown()
    {
        return true;
    }

    @Override
    public void setMode(FormMode mode)
    {
        super.setMode(mode);
        updateButtons();
    }

    @Override
    public void setEditable(boolean editable)
    {
        super.setEditable(editable);
        updateButtons();
    }

    private void updateButtons()
    {
        if (_buttons != null)
        {
            _buttons.setVisible(getMode() == FormMode.EDIT && isEditable());
        }
    }

    @Override
    protected Object getControlValue()
    {
        return _table == null ? null : getAssigned();
    }

    @Override
    protected void setControlValue(Object value)
    {
        List<Persistent> assigned = new ArrayList<Persistent>();
        if (value instanceof Collection)
        {
            assigned.addAll((Collection<Persistent>) value);
        }
        show(assigned);
    }
}
