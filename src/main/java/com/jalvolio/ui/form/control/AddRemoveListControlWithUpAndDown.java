package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.ListBox;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.list.DefaultListModel;
import nextapp.echo2.app.list.ListCellRenderer;
import nextapp.echo2.app.list.ListSelectionModel;

/**
 * A control whose value is an ordered list of items chosen from others: a list of the items
 * available, a list of the items chosen, buttons that move the selected items from one to the
 * other and buttons that move the selected chosen items up and down.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AddRemoveListControlWithUpAndDown extends FormControl
{
    private static final long serialVersionUID = 1L;

    private static final Message UP = new Message("Up");
    private static final Message DOWN = new Message("Down");

    private final ListBox _available;
    private final ListBox _chosen;

    /**
     * Creates the control.
     *
     * @param label its label
     * @param required whether at least one item must be chosen
     */
    protected AddRemoveListControlWithUpAndDown(Message label, boolean required)
    {
        super(label, required);
        ListCellRenderer renderer = new ListCellRenderer()
        {
            private static final long serialVersionUID = 1L;

            public Object getListCellRendererComponent(Component list, Object value, int index)
            {
                return format(value);
            }
        };
        _available = createList(renderer);
        _chosen = createList(renderer);

        Row row = new Row();
        row.setCellSpacing(new Extent(10));
        row.add(_available);
        Column moves = new Column();
        moves.setCellSpacing(new Extent(5));
        moves.add(createButton(Message.ADD, "add", 0));
        moves.add(createButton(Message.REMOVE, "remove", 1));
        row.add(moves);
        row.add(_chosen);
        Column order = new Column();
        order.setCellSpacing(new Extent(5));
        order.add(createButton(UP, "up", 2));
        order.add(createButton(DOWN, "down", 3));
        row.add(order);
        setEditComponent(row);
    }

    private static ListBox createList(ListCellRenderer renderer)
    {
        ListBox list = new ListBox(new DefaultListModel());
        list.setSelectionMode(ListSelectionModel.MULTIPLE_SELECTION);
        list.setCellRenderer(renderer);
        list.setWidth(new Extent(200));
        list.setHeight(new Extent(120));
        return list;
    }

    /*
     * Creates a button: 0 adds, 1 removes, 2 moves up, 3 moves down
     */
    private BaseButton createButton(Message text, String iconName, final int move)
    {
        BaseButton button = new BaseButton(text, BaseImage.getImage(ResourcePath.IMAGE_ICON, iconName));
        button.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                switch (move)
                {
                case 0:
                    doAdd();
                    break;
                case 1:
                    doRemove();
                    break;
                case 2:
                    doMove(-1);
                    break;
                default:
                    doMove(1);
                    break;
                }
            }
        });
        return button;
    }

    /**
     * Lists the items that can be chosen once the control is shown, when no value was set yet
     * (a subclass's items are there only after its constructor).
     */
    @Override
    public void init()
    {
        super.init();
        if (_available.getModel().size() == 0)
        {
            show(getChosen());
        }
    }

    /**
     * Returns the items that can be chosen.
     *
     * @return the items
     */
    protected abstract List getChooseFromItems();

    /**
     * Returns the list of the items chosen, whose model holds the items.
     *
     * @return the list
     */
    protected ListBox getList()
    {
        return _chosen;
    }

    /**
     * Chooses the selected items available.
     */
    protected void doAdd()
    {
        List chosen = getChosen();
        for (Object item : _available.getSelectedValues())
        {
            if (!chosen.contains(item))
            {
                chosen.add(item);
            }
        }
        show(chosen);
        fireActionPerformed();
    }

    /**
     * Takes back the selected items chosen.
     */
    protected void doRemove()
    {
        List chosen = getChosen();
        for (Object item : _chosen.getSelectedValues())
        {
            chosen.remove(item);
        }
        show(chosen);
        fireActionPerformed();
    }

    /*
     * Moves the selected chosen items one place up (-1) or down (1)
     */
    private void doMove(int step)
    {
        List chosen = getChosen();
        List<Object> selected = Arrays.asList(_chosen.getSelectedValues());
        if (step < 0)
        {
            for (int i = 1; i < chosen.size(); i++)
            {
                if (selected.contains(chosen.get(i)) && !selected.contains(chosen.get(i - 1)))
                {
                    Collections.swap(chosen, i, i - 1);
                }
            }
        }
        else
        {
            for (int i = chosen.size() - 2; i >= 0; i--)
            {
                if (selected.contains(chosen.get(i)) && !selected.contains(chosen.get(i + 1)))
                {
                    Collections.swap(chosen, i, i + 1);
                }
            }
        }
        show(chosen);
        int[] indices = new int[selected.size()];
        for (int i = 0; i < indices.length; i++)
        {
            indices[i] = chosen.indexOf(selected.get(i));
        }
        _chosen.setSelectedIndices(indices);
        fireActionPerformed();
    }

    /*
     * Returns the items chosen, in order
     */
    private List getChosen()
    {
        List chosen = new ArrayList();
        DefaultListModel model = (DefaultListModel) _chosen.getModel();
        for (int i = 0; i < model.size(); i++)
        {
            chosen.add(model.get(i));
        }
        return chosen;
    }

    /*
     * Shows the items chosen, and the others that can be
     */
    private void show(List chosen)
    {
        DefaultListModel chosenModel = new DefaultListModel();
        for (Object item : chosen)
        {
            chosenModel.add(item);
        }
        _chosen.setModel(chosenModel);
        DefaultListModel availableModel = new DefaultListModel();
        for (Object item : getChooseFromItems())
        {
            if (!chosen.contains(item))
            {
                availableModel.add(item);
            }
        }
        _available.setModel(availableModel);
    }

    @Override
    protected Object getControlValue()
    {
        return _chosen == null ? null : getChosen();
    }

    @Override
    protected void setControlValue(Object value)
    {
        List chosen = new ArrayList();
        if (value instanceof Collection)
        {
            chosen.addAll((Collection) value);
        }
        show(chosen);
    }
}
