package com.jalvolio.util;

import com.jalvolio.app.gateway.GatewayProperties;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The calendar tasks are scheduled on: the days of the week that are worked (the task work days
 * setting, Monday to Friday unless configured otherwise) and the time a work day begins (the task
 * work day start setting, 8:00 unless configured otherwise). The settings are read when the
 * calendar is created.
 */
public class BusinessCalendar
{
    private final List<Integer> _workDays;
    private final long _workDayStartAt;

    /**
     * Creates a calendar from the current settings.
     */
    public BusinessCalendar()
    {
        _workDays = GatewayProperties.getTaskWorkDays();
        _workDayStartAt = GatewayProperties.getTaskWorkDaysStartAt();
    }

    /**
     * Returns today at the time a work day begins, for example today at 8:00.
     */
    public Date getClosestStartOfDay()
    {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, (int) (_workDayStartAt / 60));
        cal.set(Calendar.MINUTE, (int) (_workDayStartAt % 60));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Returns the date itself when it falls on a work day, otherwise the same time on the first
     * work day after it: with Monday to Friday worked, a Saturday gives the Monday after. The date
     * is returned unchanged when no day of the week is worked.
     */
    public Date getNextBusinessDate(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        for (int i = 0; i < 7; i++)
        {
            if (_workDays.contains(Integer.valueOf(cal.get(Calendar.DAY_OF_WEEK))))
            {
                return cal.getTime();
            }
            cal.add(Calendar.DATE, 1);
        }
        return date;
    }
}
