/*
 * Checks the inbox items the task monitor job creates. Each test initializes the database, runs as
 * the installed admin user, and builds a project and tasks assigned to that user with the project
 * and task helpers. It runs the job, then counts the inbox items whose object class and id point
 * at a task. project is public and static, and the project form tests use it to make their
 * projects. The first test runs the job twice, so its counts show each alert and reminder is sent
 * once and not again on a later run.
 */
package com.jalvolio.app.pm.job;

import static org.junit.Assert.assertEquals;

import com.jalvolio.app.pm.project.action.ScheduleProjectAction;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.form.BaseForm;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * P13: the task monitor alerts the assignee of a late task, and reminds the assignee of a task
 * whose end is within its reminder days once, in the inbox.
 */
public class TaskMonitorJobTest
{
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY = 86400000L;

    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void assigneesOfLateAndEndingTasksAreNotified() throws Exception
    {
        SystemInitializer.initializeDatabase();
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        long now = System.currentTimeMillis();
        Project project = project("Monitored", "On Track", new Date(now - 20 * DAY));
        // Ended ten days ago with no reminder days, so it is late but has nothing to be reminded
        // of.
        Task late = task(project, "Late", now - 20 * DAY, now - 10 * DAY, null);
        // Ends in two days, inside its five reminder days, and is not yet late.
        Task ending = task(project, "Ending", now - DAY, now + 2 * DAY, 5);

        // The assertions count items after both runs, so the second run must add nothing.
        new TaskMonitorJob().execute(null);
        new TaskMonitorJob().execute(null);

        List<InboxItem> alerts = items(late);
        assertEquals(1, alerts.size());
        // The one alert goes to the assignee, the admin user's own user.
        assertEquals(AdminUser.getInstance().getUser(), alerts.get(0).getValue(InboxItem.TO));
        int reminders = 0;
        for (InboxItem item : items(ending))
        {
            // Only items with this subject are counted, since the ending task may carry other
            // items; the total must still be one after two runs.
            reminders += item.getValue(InboxItem.SUBJECT).equals("Task Reminder: Ending") ? 1 : 0;
        }
        assertEquals(1, reminders);
        app.dispose();
    }

    @Test
    public void taskLateWhenItsProjectIsScheduledAlertsItsAssigneeOnce() throws Exception
    {
        SystemInitializer.initializeDatabase();
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        long now = System.currentTimeMillis();
        Project project = project("Late at scheduling", "Unscheduled", new Date(now));
        Task late = task(project, "Late at scheduling", now - 10 * DAY, now - 5 * DAY, null);
        // Status and actual start are cleared, so the task has not started when its project gets
        // scheduled.
        late.setValue(Task.STATUS, null);
        late.setValue(Task.ACTUAL_START_DATE, null);
        late.commit();

        BaseForm form = FormManager.getFormManager(Project.DEFINITION).createForm(project, false);
        ((ScheduleProjectAction) form.getDataAction(ScheduleProjectAction.class)).doAction();
        // The job runs after scheduling; one item in all for the task, whichever of the two
        // created it, shows the alert was not sent twice.
        new TaskMonitorJob().execute(null);

        assertEquals(1, items(late).size());
        app.dispose();
    }

    /** A saved project with its name, status and start date */
    public static Project project(String name, String status, Date start) throws Exception
    {
        Project project = Project.DEFINITION.newInstance();
        project.setValue(Project.NAME, name);
        project.setValue(Project.STATUS, status);
        project.setValue(Project.START_DATE, start);
        project.commit();
        return project;
    }

    private static Task task(Project project, String name, long start, long end, Integer reminderDays) throws Exception
    {
        Task task = Task.DEFINITION.newInstance();
        task.setValue(Task.NAME, name);
        task.setValue(Task.PROJECT, project);
        task.setValue(Task.STATUS, "On Track");
        task.setAssignedUser(AdminUser.getInstance().getUser());
        // Whole days between start and end, by long division before the conversion to Double:
        // ending ten days after a start twenty days ago gives 10.0.
        task.setValue(Task.DURATION, Double.valueOf((end - start) / DAY));
        task.setValue(Task.DURATION_UNITS, "days");
        task.setValue(Task.SCHEDULED_START_DATE, new Date(start));
        task.setValue(Task.ACTUAL_START_DATE, new Date(start));
        task.setValue(Task.SCHEDULED_END_DATE, new Date(end));
        // null leaves the task without reminder days.
        task.setValue(Task.REMINDER_DAYS, reminderDays);
        task.commit();
        return task;
    }

    private static List<InboxItem> items(Task task) throws Exception
    {
        // Items are matched on the task class name and the task id as a string.
        return InboxItem.select().where(InboxItem.OBJECT_CLASS_NAME.isEqualTo(Task.DEFINITION.getClassName())
                .and(InboxItem.OBJECT_ID.isEqualTo(String.valueOf(task.getId())))).execute();
    }
}
