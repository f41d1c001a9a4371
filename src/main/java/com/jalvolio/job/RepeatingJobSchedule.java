package com.jalvolio.job;

import java.util.Date;

/**
 * When a repeating job runs: every so many minutes (Job's repeat interval).
 */
public class RepeatingJobSchedule
{
    private final int _intervalMinutes;

    /**
     * @param intervalMinutes minutes between two runs
     */
    RepeatingJobSchedule(int intervalMinutes)
    {
        _intervalMinutes = intervalMinutes;
    }

    /**
     * @param date a time
     * @return the time of the run after it
     */
    public Date getNextExecutionAfter(Date date)
    {
        return new Date(date.getTime() + _intervalMinutes * 60000L);
    }
}
