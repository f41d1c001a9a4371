package com.jalvolio.metadata.format;

import java.text.DecimalFormat;

/**
 * Shows numbers with grouping separators and the decimals they have, for example "1,234.5".
 */
public class NumberFormat extends Format
{
    private final String _pattern;

    /**
     * Creates the format for numbers.
     */
    NumberFormat()
    {
        this("#,##0.###");
    }

    /**
     * Creates a format for numbers.
     *
     * @param pattern the pattern of a <tt>java.text.DecimalFormat</tt>
     */
    NumberFormat(String pattern)
    {
        _pattern = pattern;
    }

    @Override
    public String getFormattedValue(Object value)
    {
        if (value == null)
        {
            return "";
        }
        if (!(value instanceof Number))
        {
            return value.toString();
        }
        return new DecimalFormat(_pattern).format(value);
    }
}
