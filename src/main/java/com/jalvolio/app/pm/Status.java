package com.jalvolio.app.pm;

import com.jalvolio.model.pm.Task;

import java.util.Collections;
import java.util.List;

/**
 * The statuses of the program management objects (programs, projects, milestones, tasks) that
 * mean they are under way.
 */
public class Status
{
    private static final List<String> s_activeStatuses = Collections.unmodifiableList(Task.ACTIVE_STATUSES);

    /**
     * @return the active statuses, from the best to the worst
     */
    public static List<String> getActiveStatuses()
    {
        return s_activeStatuses;
    }
}
