package com.jalvolio.model.pm;

import com.jalvolio.app.gateway.GatewayProperties;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The working time that task durations are counted in: the work days of the week and the hours of
 * a work day that the task settings give ({@link GatewayProperties#getTaskWorkDays()},
 * {@link GatewayProperties#getTaskWorkDaysStartAt()} and
 * {@link GatewayProperties#getTaskWorkDaysEndAt()}; by default Monday to Friday, 8:00 to 17:00).
 * A duration of one day is one work day, so with the defaults 540 working minutes.
 */
final class WorkingTime
{
    /** The unit of a duration counted in work days */
    static final String DAYS = "days";

    /** The unit of a duration counted in hours */
    static final String HOURS = "hours";

    /** The work days, as the Calendar.DAY_OF_WEEK numbers (1 Sunday ... 7 Saturday) */
    private final Set<Integer> _workDays = new HashSet<Integer>();

    /** Minutes after midnight at which a work day begins */
    private final int _dayStart;

    /** Minutes after midnight at which a work day ends */
    private final int _dayEnd;

    /**
     * Reads the current task settings.
     */
    WorkingTime()
    {
        _workDays.addAll(GatewayProperties.getTaskWorkDays());
        _dayStart = (int) GatewayProperties.getTaskWorkDaysStartAt();
        _dayEnd = (int) GatewayProperties.getTaskWorkDaysEndAt();
    }

    /**
     * Returns the working minutes of one work day.
     */
    long getMinutesPerDay()
    {
        return Math.max(_dayEnd - _dayStart, 1);
    }

    /**
     * Returns the working minutes of a duration: a duration in hours counts 60 minutes an hour,
     * any other (days, or no unit) one work day a day.
     *
     * @param duration the duration, <code>null</code> for none
     * @param units    {@link #DAYS} or {@link #HOURS}
     *
     * @return the minutes, 0 for no duration
     */
    long toMinutes(Double duration, String units)
    {
        if (duration == null || duration.doubleValue() <= 0)
        {
            return 0;
        }
        if (HOURS.equals(units))
        {
            return Math.round(duration.doubleValue() * 60);
        }
        return Math.round(duration.doubleValue() * getMinutesPerDay());
    }

    /**
     * Returns the moment a number of working minutes after a date. A date outside working time
     * counts from the next beginning of a work day; work that ends exactly at the end of a work
     * day ends then, not at the beginning of the next one.
     *
     * @param start   the date
     * @param minutes the working minutes
     *
     * @return the moment the work ends
     */
    Date add(Date start, long minutes)
    {
        if (!hasWorkingHours())
        {
            return new Date(start.getTime() + minutes * 60000L);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        long remaining = minutes;
        while (true)
        {
            int minuteOfDay = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
            if (!isWorkDay(cal) || minuteOfDay >= _dayEnd)
            {
                nextDayStart(cal);
                continue;
            }
            if (minuteOfDay < _dayStart)
            {
                setMinuteOfDay(cal, _dayStart);
                minuteOfDay = _dayStart;
            }
            long left = _dayEnd - minuteOfDay;
            if (remaining <= left)
            {
                cal.add(Calendar.MINUTE, (int) remaining);
                return cal.getTime();
            }
            remaining -= left;
            nextDayStart(cal);
        }
    }

    /**
     * Returns the working minutes from one date to another.
     *
     * @param from the first date
     * @param to   the second date
     *
     * @return the minutes, negative when the second date is earlier
     */
    long between(Date from, Date to)
    {
        if (to.before(from))
        {
            return -between(to, from);
        }
        if (!hasWorkingHours())
        {
            return (to.getTime() - from.getTime()) / 60000L;
        }
        long minutes = 0;
        Calendar day = Calendar.getInstance();
        day.setTime(from);
        setMinuteOfDay(day, 0);
        while (!day.getTime().after(to))
        {
            if (isWorkDay(day))
            {
                long workStart = day.getTimeInMillis() + _dayStart * 60000L;
                long workEnd = day.getTimeInMillis() + _dayEnd * 60000L;
                long overlap = Math.min(workEnd, to.getTime()) - Math.max(workStart, from.getTime());
                if (overlap > 0)
                {
                    minutes += overlap / 60000L;
                }
            }
            day.add(Calendar.DATE, 1);
        }
        return minutes;
    }

    /*
     * Whether the settings give any working time at all; without, time runs on around the clock
     */
    private boolean hasWorkingHours()
    {
        return !_workDays.isEmpty() && _dayEnd > _dayStart;
    }

    /*
     * Whether the day of a calendar is a work day
     */
    private boolean isWorkDay(Calendar cal)
    {
        return _workDays.contains(cal.get(Calendar.DAY_OF_WEEK));
    }

    /*
     * Moves a calendar to the beginning of the next day's working hours
     */
    private void nextDayStart(Calendar cal)
    {
        cal.add(Calendar.DATE, 1);
        setMinuteOfDay(cal, _dayStart);
    }

    /*
     * Sets the time of day of a calendar
     */
    private static void setMinuteOfDay(Calendar cal, int minuteOfDay)
    {
        cal.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
        cal.set(Calendar.MINUTE, minuteOfDay % 60);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }
}
