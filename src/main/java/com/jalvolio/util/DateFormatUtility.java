package com.jalvolio.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads dates that users type in one of the common forms and writes them in the form the
 * database takes, "yyyy-MM-dd".
 */
public class DateFormatUtility
{
    /**
     * The forms accepted, tried in this order: 'Jan 3, 2000', 'Jan 3 2000', '3 Jan 2000',
     * '3-Jan-2000', '5/24/2000' (month first), '3-15-2000' (month first) and '2000-4-12'. Month
     * names are English, abbreviated or in full.
     */
    private static final String[] s_patterns = {
        "MMM d, yyyy",
        "MMM d yyyy",
        "d MMM yyyy",
        "d-MMM-yyyy",
        "M/d/yyyy",
        "M-d-yyyy",
        "yyyy-M-d"
    };

    /**
     * Converts a date typed by a user into "yyyy-MM-dd" text, for example "3-Jan-2000" into
     * "2000-01-03". Returns null when the text is null or matches none of the accepted forms in
     * full, or names a day that does not exist.
     */
    public String convertUserStringToOracleDate(String userDate)
    {
        if (userDate == null)
        {
            return null;
        }
        String text = userDate.trim();
        for (String pattern : s_patterns)
        {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if ((date != null) && (position.getIndex() == text.length()))
            {
                return new SimpleDateFormat("yyyy-MM-dd").format(date);
            }
        }
        return null;
    }
}
