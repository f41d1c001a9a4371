package com.jalvolio.metadata;

import com.jalvolio.i18n.Message;

import java.io.Serializable;

/**
 * One of the values an attribute may take, with the text shown for it, for example the code
 * "pobox" shown as "PO Box".
 */
public class ValidationValue implements Serializable
{
    private final Object _value;
    private final Message _displayValue;

    /**
     * Creates a validation value.
     *
     * @param value        the value stored
     * @param displayValue the text shown for it
     */
    public ValidationValue(Object value, Message displayValue)
    {
        _value = value;
        _displayValue = displayValue;
    }

    /**
     * Returns the value stored.
     *
     * @return the value
     */
    public Object getValue()
    {
        return _value;
    }

    /**
     * Returns the text shown for the value.
     *
     * @return the display value
     */
    public Message getDisplayValue()
    {
        return _displayValue;
    }
}
