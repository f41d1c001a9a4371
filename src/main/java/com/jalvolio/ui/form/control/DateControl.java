package com.jalvolio.ui.form.control;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.format.DateFormat;
import com.jalvolio.ui.misc.BaseTextField;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import nextapp.echo2.app.Extent;

/**
 * A control for a date, typed as month/day/year (for example "03/15/2024") and, once
 * {@link #setTimeVisible()} was called, a time of day in hours and minutes.
 */
public class DateControl extends TextFieldControl
{
    private static final long serialVersionUID = 1L;

    private static final Message INVALID_DATE = new Message("Please enter a valid date ({0}).");

    private boolean _timeVisible = false;

    /**
     * Creates a date control.
     *
     * @param label its label
     * @param required whether a value must be entered
     */
    public DateControl(Message label, boolean required)
    {
        super(label, required, new BaseTextField(), 0);
        getTextComponent().setWidth(new Extent(110));
    }

    /**
     * Makes the control take and show the time of day as well as the date.
     */
    public void setTimeVisible()
    {
        Object value = getValue();
        _timeVisible = true;
        getTextComponent().setWidth(new Extent(150));
        setValue(value);
    }

    /*
     * Returns a new format of the dates, and of the time if shown
     */
    private SimpleDateFormat createFormat()
    {
        SimpleDateFormat format = _timeVisible ? new SimpleDateFormat(DateFormat.PATTERN + " HH:mm") : DateFormat.createSimpleDateFormat();
        format.setLenient(false);
        return format;
    }

    @Override
    protected Object getControlValue()
    {
        String text = (String) super.getControlValue();
        if (text == null)
        {
            return null;
        }
        try
        {
            ParsePosition position = new ParsePosition(0);
            Date date = createFormat().parse(text, position);
            if (date == null || position.getIndex() != text.length())
            {
                throw new ParseException(text, position.getIndex());
            }
            return date;
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    @Override
    protected void setControlValue(Object value)
    {
        super.setControlValue(value instanceof Date ? createFormat().format((Date) value) : value);
    }

    @Override
    protected String format(Object value)
    {
        if (value instanceof Date)
        {
            return createFormat().format((Date) value);
        }
        return super.format(value);
    }

    /**
     * Checks that the text is a date.
     */
    @Override
    public void checkValue() throws ValidationException
    {
        super.checkValue();
        if (super.getControlValue() != null && getControlValue() == null)
        {
            Message error = INVALID_DATE.args(createFormat().toPattern());
            setErrorMessage(error);
            throw new ValidationException(error);
        }
    }
}
