package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.misc.BaseTextField;

import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.app.text.TextComponent;

/**
 * A control for a text of one line. Its value is the text entered, trimmed; an empty text is no
 * value.
 */
public class TextFieldControl extends FormControl
{
    private static final long serialVersionUID = 1L;

    private final TextComponent _field;

    /**
     * Creates a text field without a label.
     */
    public TextFieldControl()
    {
        this(null, false);
    }

    /**
     * Creates a text field.
     *
     * @param label its label
     * @param required whether a value must be entered
     */
    public TextFieldControl(Message label, boolean required)
    {
        this(label, required, 0);
    }

    /**
     * Creates a text field that takes a text of limited length.
     *
     * @param label its label
     * @param required whether a value must be entered
     * @param maximumLength the greatest number of characters, 0 for no limit
     */
    public TextFieldControl(Message label, boolean required, int maximumLength)
    {
        this(label, required, new BaseTextField(), maximumLength);
    }

    /**
     * Creates a control on a text component of a subclass.
     *
     * @param label its label
     * @param required whether a value must be entered
     * @param field the text component
     * @param maximumLength the greatest number of characters, 0 for no limit
     */
    protected TextFieldControl(Message label, boolean required, TextComponent field, int maximumLength)
    {
        super(label, required);
        _field = field;
        if (maximumLength > 0)
        {
            _field.setMaximumLength(maximumLength);
        }
        _field.addActionListener(new ActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                fireActionPerformed();
            }
        });
        setEditComponent(_field);
    }

    /**
     * Returns the text component the user types in.
     *
     * @return the text component
     */
    public TextComponent getTextComponent()
    {
        return _field;
    }

    @Override
    protected Object getControlValue()
    {
        String text = _field.getText();
        if (text == null || text.trim().length() == 0)
        {
            return null;
        }
        return text.trim();
    }

    @Override
    protected void setControlValue(Object value)
    {
        _field.setText(value == null ? "" : (value instanceof String ? (String) value : format(value)));
    }
}
