package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.button.BaseButton;

import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;

/**
 * A control that is a button: it has no value, and its listeners are told when it is pressed. It
 * is shown whatever the mode of its form.
 */
public class ButtonControl extends FormControl
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a button control.
     *
     * @param text the text of the button
     */
    public ButtonControl(Message text)
    {
        super(null, false);
        BaseButton button = new BaseButton(text);
        button.addActionListener(new ActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                fireActionPerformed();
            }
        });
        setEditComponent(button);
    }

    /**
     * The button is pressed in any mode.
     */
    @Override
    protected boolean isEditShown()
    {
        return true;
    }

    @Override
    protected Object getControlValue()
    {
        return null;
    }

    @Override
    protected void setControlValue(Object value)
    {
    }
}
