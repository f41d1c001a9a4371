package com.jalvolio.ui.form.group;

import com.jalvolio.ui.form.BaseForm;

import nextapp.echo2.app.Alignment;

/**
 * A group of controls without a title.
 */
public class BasicControlGroup extends ControlGroup
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a group without a title.
     *
     * @param form the form the group is on
     * @param columns the number of controls in a row
     * @param labelsBesideControls <code>true</code> to put labels beside their controls,
     *     <code>false</code> above them
     * @param labelAlignment the alignment of the labels in their cells
     */
    public BasicControlGroup(BaseForm form, int columns, boolean labelsBesideControls, Alignment labelAlignment)
    {
        super(form, null, columns, labelsBesideControls, labelAlignment);
    }
}
