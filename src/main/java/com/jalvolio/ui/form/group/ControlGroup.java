package com.jalvolio.ui.form.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.misc.BaseAlignment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.Alignment;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Grid;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Label;
import nextapp.echo2.app.layout.GridLayoutData;

/**
 * A group of controls of a form, laid out in a grid of a number of columns: each control takes a
 * cell for its label and a cell for itself (or one cell, its label above it). Other components,
 * such as labels, take the place of a control. The controls fill the rows one after the other, or,
 * after {@link #setVerticalOrientation(int)}, the columns.
 */
public class ControlGroup extends Column
{
    private static final long serialVersionUID = 1L;

    private final BaseForm _form;
    private final Message _title;
    private final int _columns;
    private final boolean _labelsBesideControls;
    private final Alignment _labelAlignment;
    private final Grid _grid;

    /** The places of the grid: a component, or null for an empty place, in the order added. */
    private final List<Component> _places = new ArrayList<Component>();
    private final List<FormControl> _controls = new ArrayList<FormControl>();
    private int _verticalColumns = 0;
    private String _ref;
    private boolean _hideOnNew = false;

    /**
     * Creates a group.
     *
     * @param form the form the group is on, or <code>null</code>
     * @param title the title of the group, or <code>null</code>
     * @param columns the number of controls in a row
     * @param labelsBesideControls <code>true</code> to put labels beside their controls,
     *     <code>false</code> above them
     * @param labelAlignment the alignment of the labels in their cells
     */
    protected ControlGroup(BaseForm form, Message title, int columns, boolean labelsBesideControls, Alignment labelAlignment)
    {
        _form = form;
        _title = title;
        _columns = Math.max(columns, 1);
        _labelsBesideControls = labelsBesideControls;
        _labelAlignment = labelAlignment == null ? BaseAlignment.WEST : labelAlignment;
        _grid = new Grid(_labelsBesideControls ? _columns * 2 : _columns);
        _grid.setInsets(new Insets(5, 2, 10, 2));
        add(_grid);
    }

    /**
     * Returns the form the group is on.
     *
     * @return the form, or <code>null</code>
     */
    public BaseForm getForm()
    {
        return _form;
    }

    /**
     * Returns the title of the group.
     *
     * @return the title, or <code>null</code> for a group without a title
     */
    public Message getTitle()
    {
        return _title;
    }

    /**
     * Adds a control, or another component in the place of a control.
     *
     * @param component the control or component
     */
    public void addControl(Component component)
    {
        if (component instanceof FormControl)
        {
            _controls.add((FormControl) component);
            if (_form != null)
            {
                ((FormControl) component).setMode(_form.getMode());
            }
        }
        _places.add(component);
        layout();
    }

    /**
     * Leaves the rest of the current row empty, so that the next control starts a row.
     */
    public void startNewRow()
    {
        int used = _places.size() % _columns;
        if (used != 0)
        {
            for (int i = used; i < _columns; i++)
            {
                _places.add(null);
            }
            layout();
        }
    }

    /**
     * Starts a new row; with <code>true</code> an empty row is left before it.
     *
     * @param skipRow <code>true</code> to leave an empty row
     */
    public void startNewRow(boolean skipRow)
    {
        startNewRow();
        if (skipRow)
        {
            for (int i = 0; i < _columns; i++)
            {
                _places.add(null);
            }
            layout();
        }
    }

    /**
     * Lays the controls out down the columns rather than along the rows.
     *
     * @param columns the number of columns of controls
     */
    public void setVerticalOrientation(int columns)
    {
        _verticalColumns = Math.max(columns, 1);
        layout();
    }

    /*
     * Puts the places into the grid, in rows or down the columns
     */
    private void layout()
    {
        _grid.removeAll();
        List<Component> ordered = _places;
        if (_verticalColumns > 0)
        {
            ordered = new ArrayList<Component>();
            int rows = (_places.size() + _verticalColumns - 1) / _verticalColumns;
            for (int row = 0; row < rows; row++)
            {
                for (int column = 0; column < _columns; column++)
                {
                    int index = column * rows + row;
                    ordered.add(column < _verticalColumns && index < _places.size() ? _places.get(index) : null);
                }
            }
        }
        for (Component place : ordered)
        {
            addCells(place);
        }
    }

    /*
     * Adds the cells of a place: the label and the component, or empty cells
     */
    private void addCells(Component place)
    {
        Component label = place instanceof FormControl ? ((FormControl) place).getLabelControl() : null;
        if (label != null && label.getParent() != null)
        {
            label.getParent().remove(label);
        }
        if (place != null && place.getParent() != null)
        {
            place.getParent().remove(place);
        }
        if (_labelsBesideControls)
        {
            _grid.add(label != null ? label : new Label());
            setCellLayout(label, _labelAlignment);
            _grid.add(place != null ? place : new Label());
            setCellLayout(place, BaseAlignment.WEST);
        }
        else
        {
            Column cell = new Column();
            if (label != null)
            {
                cell.add(label);
            }
            if (place != null)
            {
                cell.add(place);
                cell.setVisible(place.isVisible());
            }
            _grid.add(cell);
            setCellLayout(cell, _labelAlignment);
        }
    }

    /*
     * Aligns a component in its cell
     */
    private static void setCellLayout(Component component, Alignment alignment)
    {
        if (component == null || component.getLayoutData() != null)
        {
            return;
        }
        GridLayoutData layout = new GridLayoutData();
        layout.setAlignment(alignment);
        component.setLayoutData(layout);
    }

    /**
     * Returns the controls of the group.
     *
     * @return the controls, in the order added
     */
    public Collection<FormControl> getControls()
    {
        return _controls;
    }

    /**
     * Sets the width of the grid of controls.
     *
     * @param width the width
     */
    public void setWidth(Extent width)
    {
        _grid.setWidth(width);
    }

    /**
     * Sets the space around the controls in their cells.
     *
     * @param spacing the space
     */
    @Override
    public void setCellSpacing(Extent spacing)
    {
        _grid.setInsets(new Insets(spacing));
    }

    /**
     * Sets the reference the group is known by (for example to configure it).
     *
     * @param ref the reference
     */
    public void setRef(String ref)
    {
        _ref = ref;
    }

    /**
     * Returns the reference the group is known by.
     *
     * @return the reference, or <code>null</code>
     */
    public String getRef()
    {
        return _ref;
    }

    /**
     * Sets whether the group is hidden while the form shows an object not saved yet.
     *
     * @param hideOnNew <code>true</code> to hide it for new objects
     */
    public void setHideOnNew(boolean hideOnNew)
    {
        _hideOnNew = hideOnNew;
    }

    /**
     * Whether the group is hidden while the form shows an object not saved yet.
     *
     * @return <code>true</code> if it is
     */
    public boolean isHideOnNew()
    {
        return _hideOnNew;
    }
}
