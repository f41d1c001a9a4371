package com.jalvolio.util;

import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.metadata.format.DateFormat;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: day and month names, SQL date literals, parsing and truncating dates.
 */
public final class DateUtil
{
    private DateUtil()
    {
    }

    /**
     * Returns the date as an SQL expression for the database in use, to the second, in this
     * server's time zone. Under Oracle it is <tt>TO_DATE('2024-03-05 14:30:00', 'YYYY-MM-DD
     * HH24:MI:SS')</tt>; the other databases convert the quoted text <tt>'2024-03-05
     * 14:30:00'</tt> themselves.
     */
    public static String getOracleToDate(Date date)
    {
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        if (DatabaseDialect.getDialect() == DatabaseDialect.ORACLE)
        {
            return "TO_DATE('" + text + "', 'YYYY-MM-DD HH24:MI:SS')";
        }
        return "'" + text + "'";
    }

    /**
     * Parses the text with the given {@link SimpleDateFormat} pattern; the whole text must match
     * and impossible dates such as "2000-02-30" are refused.
     *
     * @throws ParseException when the text does not match the pattern
     */
    public static Date getUserDateFromFormat(String date, String format) throws ParseException
    {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date result = sdf.parse(date, pos);
        if (result == null || pos.getIndex() != date.length())
        {
            throw new ParseException("Unparseable date: \"" + date + "\"",
                pos.getErrorIndex() >= 0 ? pos.getErrorIndex() : pos.getIndex());
        }
        return result;
    }

    /**
     * Returns the English three letter abbreviation of a month, counting from 0 as
     * {@link Calendar#MONTH} does: 0 gives "Jan", 11 gives "Dec".
     */
    public static String getMonthAbbreviation(int month)
    {
        return DateFormatSymbols.getInstance(Locale.ENGLISH).getShortMonths()[month];
    }

    /**
     * Returns the {@link Calendar} number of a day of the week (Sunday 1 to Saturday 7) from its
     * English name or three letter abbreviation, ignoring case and surrounding spaces, or from the
     * number itself. For example "Monday", "mon" and "2" all give 2. Anything else gives null.
     */
    public static Integer getDayOfTheWeekByString(String day)
    {
        if (day == null)
        {
            return null;
        }
        String text = day.trim();
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.ENGLISH);
        String[] names = symbols.getWeekdays();
        String[] shortNames = symbols.getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++)
        {
            if (text.equalsIgnoreCase(names[i]) || text.equalsIgnoreCase(shortNames[i])
                || text.equals(String.valueOf(i)))
            {
                return Integer.valueOf(i);
            }
        }
        return null;
    }

    /**
     * Returns a date as text in the pattern of the dates ({@link DateFormat#PATTERN}), for example
     * "03/15/2024 14:30 UTC" with the time and the time zone. Null gives "".
     *
     * @param date the date
     * @param showTime whether the hours and minutes follow the date
     * @param showSeconds whether the seconds follow the minutes
     * @param showTimeZone whether this server's time zone follows the time
     */
    public static String formatDate(Date date, boolean showTime, boolean showSeconds, boolean showTimeZone)
    {
        if (date == null)
        {
            return "";
        }
        String pattern = DateFormat.PATTERN;
        if (showTime)
        {
            pattern += showSeconds ? " HH:mm:ss" : " HH:mm";
            if (showTimeZone)
            {
                pattern += " z";
            }
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Returns the start (midnight) of the day the date falls on, in this server's time zone, so
     * that dates can be compared by day. Null gives null.
     */
    public static Date normalizeDate(Date date)
    {
        if (date == null)
        {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}
