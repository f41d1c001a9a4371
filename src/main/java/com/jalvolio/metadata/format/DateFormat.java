package com.jalvolio.metadata.format;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows dates as month/day/year, for example "03/15/2024".
 */
public class DateFormat extends Format
{
    /** The pattern of the dates. */
    public static final String PATTERN = "MM/dd/yyyy";

    /**
     * Creates the format for dates.
     */
    DateFormat()
    {
    }

    /**
     * Returns a new date format with the pattern of the dates; a new one each time, since date
     * formats are not thread-safe.
     *
     * @return the date format
     */
    public static SimpleDateFormat createSimpleDateFormat()
    {
        return new SimpleDateFormat(PATTERN);
    }

    @Override
    public String getFormattedValue(Object value)
    {
        if (value == null)
        {
            return "";
        }
        if (!(value instanceof Date))
        {
            return value.toString();
        }
        return createSimpleDateFormat().format((Date) value);
    }
}
