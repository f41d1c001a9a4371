/*
 * Compares milestones by scheduled start date and, when both dates are equal or both missing, by
 * case-insensitive name.
 */
package com.jalvolio.app.pm.task;

import com.jalvolio.model.pm.Milestone;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders milestones by their scheduled start, those without one last, then by name.
 */
public class MilestoneComparator implements Comparator<Milestone>, Serializable
{
    public int compare(Milestone m1, Milestone m2)
    {
        Date start1 = m1.getScheduledStartDate();
        Date start2 = m2.getScheduledStartDate();
        if (start1 != null && start2 != null && !start1.equals(start2))
        {
            return start1.compareTo(start2);
        }
        // Exactly one missing date: the dated milestone wins, so null against any date returns 1.
        if (start1 == null && start2 != null)
        {
            return 1;
        }
        if (start1 != null && start2 == null)
        {
            return -1;
        }
        // A null name counts as empty and sorts before any named milestone.
        String name1 = m1.getName() == null ? "" : m1.getName();
        String name2 = m2.getName() == null ? "" : m2.getName();
        return name1.compareToIgnoreCase(name2);
    }
}
