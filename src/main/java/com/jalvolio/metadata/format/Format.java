package com.jalvolio.metadata.format;

import java.io.Serializable;

/**
 * How the values of an attribute are shown and written to files.
 */
public abstract class Format implements Serializable
{
    /** Values shown as they are. */
    public static final Format NONE = new Format()
    {
        @Override
        public String getFormattedValue(Object value)
        {
            return value == null ? "" : value.toString();
        }
    };

    /** Numbers shown with grouping separators, for example "1,234.5". */
    public static final Format NUMBER = new NumberFormat();

    /** Dates shown as month/day/year, for example "03/15/2024". */
    public static final Format DATE = new DateFormat();

    /** Amounts of money shown with two decimals, for example "1,234.50". */
    public static final Format CURRENCY = new CurrencyFormat();

    /**
     * Returns the text shown for a value.
     *
     * @param value the value, or <code>null</code>
     *
     * @return the text, empty for <code>null</code>
     */
    public abstract String getFormattedValue(Object value);

    /**
     * Returns the format of a name in the metadata files.
     *
     * @param name <tt>none</tt>, <tt>number</tt>, <tt>date</tt> or <tt>currency</tt>
     *
     * @return the format, <code>null</code> for an unknown name
     */
    public static Format getFormat(String name)
    {
        if (name.equals("none"))
        {
            return NONE;
        }
        if (name.equals("number"))
        {
            return NUMBER;
        }
        if (name.equals("date"))
        {
            return DATE;
        }
        return name.equals("currency") ? CURRENCY : null;
    }
}
