package com.jalvolio.ui.form;

import com.jalvolio.ui.form.control.FormControl;

import nextapp.echo2.app.Alignment;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Grid;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.layout.GridLayoutData;

/**
 * A grid of controls outside a form, for example in a dialog: each control takes a cell for its
 * label and a cell for itself, a number of controls to a row.
 */
public class ControlGrid extends Grid
{
    private static final long serialVersionUID = 1L;

    private final Alignment _labelAlignment;

    /**
     * Creates a grid of controls.
     *
     * @param columns the number of controls in a row
     * @param labelAlignment the alignment of the labels in their cells
     */
    public ControlGrid(int columns, Alignment labelAlignment)
    {
        super(Math.max(columns, 1) * 2);
        _labelAlignment = labelAlignment;
        setInsets(new Insets(5, 2, 10, 2));
    }

    /**
     * Adds a control with its label.
     *
     * @param control the control
     */
    public void addControl(FormControl control)
    {
        Component label = control.getLabelControl();
        GridLayoutData layout = new GridLayoutData();
        layout.setAlignment(_labelAlignment);
        label.setLayoutData(layout);
        add(label);
        add(control);
    }
}
