package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;

import java.io.Serializable;

/**
 * An option of a {@link SelectControl} that is a code shown by a text, such as one of the
 * validation values of an attribute. Business objects are options by themselves.
 */
public class SelectOption implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Object _code;
    private final Message _display;

    /**
     * Creates an option.
     *
     * @param code the value the option stands for, <code>null</code> for none
     * @param display the text shown for it
     */
    public SelectOption(Object code, Message display)
    {
        _code = code;
        _display = display;
    }

    /**
     * Returns the value the option stands for.
     *
     * @return the code
     */
    public Object getCode()
    {
        return _code;
    }

    /**
     * Returns the text shown for the option.
     *
     * @return the text
     */
    public Message getDisplay()
    {
        return _display;
    }

    /**
     * Returns the code as text.
     */
    @Override
    public String toString()
    {
        return String.valueOf(_code);
    }
}
