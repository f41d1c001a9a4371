package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;

import nextapp.echo2.app.Extent;
import nextapp.echo2.app.TextArea;

/**
 * A control for a text of several lines.
 */
public class TextAreaControl extends TextFieldControl
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a text area.
     *
     * @param label its label
     * @param required whether a value must be entered
     */
    public TextAreaControl(Message label, boolean required)
    {
        this(label, required, 0);
    }

    /**
     * Creates a text area that takes a text of limited length.
     *
     * @param label its label
     * @param required whether a value must be entered
     * @param maximumLength the greatest number of characters, 0 for no limit
     */
    public TextAreaControl(Message label, boolean required, int maximumLength)
    {
        super(label, required, createArea(), maximumLength);
    }

    private static TextArea createArea()
    {
        TextArea area = new TextArea();
        area.setWidth(new Extent(300));
        area.setHeight(new Extent(60));
        return area;
    }
}
