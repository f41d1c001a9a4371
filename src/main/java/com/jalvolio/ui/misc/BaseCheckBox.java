package com.jalvolio.ui.misc;

import com.jalvolio.i18n.Message;

import nextapp.echo2.app.CheckBox;

/**
 * A check box that may stand for a value, for example one of the choices of a group of check
 * boxes: the value of each selected box is then one of the values chosen.
 */
public class BaseCheckBox extends CheckBox
{
    /**
     * The value the check box stands for, or null.
     */
    private Object _value;

    /**
     * Creates a check box with no text that stands for no value.
     */
    public BaseCheckBox()
    {
        super();
    }

    /**
     * Creates a check box that stands for a value, showing the translated text of a message.
     *
     * @param value the value, or null
     * @param text the message
     */
    public BaseCheckBox(Object value, Message text)
    {
        super(text.getTranslatedText());
        _value = value;
    }

    /**
     * Returns the value the check box stands for, whether or not it is selected.
     *
     * @return the value, or null
     */
    public Object getValue()
    {
        return _value;
    }
}
