package com.jalvolio.ui.form.control;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Type;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.ui.misc.BaseTextField;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import nextapp.echo2.app.Extent;
import nextapp.echo2.app.TextField;

/**
 * A control for a number. The text entered may hold grouping separators; the value is a number
 * of the control's type (an integer, a long, a double...). A range can limit the values
 * accepted.
 */
public class NumberControl extends TextFieldControl
{
    private static final long serialVersionUID = 1L;

    private static final Message VALUE_TOO_SMALL = new Message("The value must be at least {0}.");
    private static final Message VALUE_TOO_LARGE = new Message("The value must be at most {0}.");

    private final Type _type;
    private final int _decimals;
    private Integer _rangeMin;
    private Integer _rangeMax;

    /**
     * Creates a number control.
     *
     * @param label its label
     * @param required whether a value must be entered
     * @param type the type of the values (integer, long, double...), <code>null</code> for
     *     doubles
     * @param decimals the number of decimals entered and shown, 0 for whole numbers
     * @param format the format the value is shown in when not edited
     */
    public NumberControl(Message label, boolean required, Type type, int decimals, Format format)
    {
        super(label, required, new BaseTextField(), 0);
        _type = type;
        _decimals = decimals;
        setFormat(format);
        getTextComponent().setWidth(new Extent(100));
    }

    /**
     * Returns the text field the number is typed in.
     */
    @Override
    public TextField getTextComponent()
    {
        return (TextField) super.getTextComponent();
    }

    /**
     * Sets the smallest value accepted.
     *
     * @param rangeMin the smallest value, or <code>null</code> for no limit
     */
    public void setRangeMin(Integer rangeMin)
    {
        _rangeMin = rangeMin;
    }

    /**
     * Sets the smallest value accepted.
     *
     * @param rangeMin the smallest value
     */
    public void setRangeMin(int rangeMin)
    {
        _rangeMin = Integer.valueOf(rangeMin);
    }

    /**
     * Sets the largest value accepted.
     *
     * @param rangeMax the largest value
     */
    public void setRangeMax(int rangeMax)
    {
        _rangeMax = Integer.valueOf(rangeMax);
    }

    @Override
    protected Object getControlValue()
    {
        BigDecimal number = parse();
        if (number == null)
        {
            return null;
        }
        if (_type != null && _type.getJavaClass() != null && Number.class.isAssignableFrom(_type.getJavaClass()) && _type.getJavaClass() != Double.class)
        {
            return _type.toValue(number.toBigInteger().toString());
        }
        return Double.valueOf(number.doubleValue());
    }

    @Override
    protected void setControlValue(Object value)
    {
        if (value instanceof Number)
        {
            StringBuilder pattern = new StringBuilder("0");
            if (_decimals > 0)
            {
                pattern.append('.');
                for (int i = 0; i < _decimals; i++)
                {
                    pattern.append('#');
                }
            }
            value = new DecimalFormat(pattern.toString(), new DecimalFormatSymbols(Locale.ROOT)).format(value);
        }
        super.setControlValue(value);
    }

    /*
     * Reads the number typed, or null if none or not a number
     */
    private BigDecimal parse()
    {
        String text = (String) super.getControlValue();
        if (text == null)
        {
            return null;
        }
        try
        {
            return new BigDecimal(text.replace(",", ""));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /**
     * Checks that the text is a number within the range.
     */
    @Override
    public void checkValue() throws ValidationException
    {
        super.checkValue();
        if (super.getControlValue() == null)
        {
            return;
        }
        BigDecimal number = parse();
        Message error = null;
        if (number == null)
        {
            error = Message.PLEASE_ENTER_A_VALID_NUMBER;
        }
        else if (_rangeMin != null && number.compareTo(BigDecimal.valueOf(_rangeMin.longValue())) < 0)
        {
            error = VALUE_TOO_SMALL.args(_rangeMin);
        }
        else if (_rangeMax != null && number.compareTo(BigDecimal.valueOf(_rangeMax.longValue())) > 0)
        {
            error = VALUE_TOO_LARGE.args(_rangeMax);
        }
        if (error != null)
        {
            setErrorMessage(error);
            throw new ValidationException(error);
        }
    }
}
