/*
 * Tests the project and task forms as users open them, each under a freshly initialized database
 * and an application authenticated as the admin user. The projects come from the task monitor
 * test's project helper. The project tests cover the program choices, the Tasks tab's buttons and
 * filter, a new task's start check, cloning, and how moving a project's start moves its tasks,
 * also across a change to summer time. The task tests use newTaskForm to cover Enter in the start
 * field, an end worked out from start and duration, and a fractional duration under a comma
 * locale. press and lists walk the component tree depth-first. Tests that change the default time
 * zone or locale restore it in finally, as both are JVM-wide.
 */
package com.jalvolio.app.pm.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvolio.app.pm.job.TaskMonitorJobTest;
import com.jalvolio.app.pm.task.RelatedTasksTab;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.model.pm.Milestone;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.DateControl;
import com.jalvolio.ui.form.control.SelectControl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import nextapp.echo2.app.Button;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.TextField;
import nextapp.echo2.app.list.AbstractListComponent;

import org.junit.After;
import org.junit.Test;

/**
 * P2: a project is created from the projects list under an unscheduled program; the form offers
 * every program, one without a name too (its list still renders every entry), and leaves the
 * start date open.
 */
public class ProjectFormTest
{
    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void newProjectIsCreatedUnderAProgram() throws Exception
    {
        SystemInitializer.initializeDatabase();
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        // A program without a name, which must still be offered and rendered.
        Program nameless = Program.DEFINITION.newInstance();
        nameless.commit();
        Program program = Program.DEFINITION.newInstance();
        program.setValue(Program.NAME, "Program " + System.nanoTime());
        program.setValue(Program.STATUS, "Unscheduled");
        program.commit();

        // as the projects table opens the form of a new project
        BaseForm form = FormManager.getFormManager(Project.DEFINITION).createForm(Project.DEFINITION.newInstance(), false);
        form.setMode(FormMode.EDIT);
        // The program choices are checked twice: as the select control's options, and as entries
        // its list components render.
        SelectControl programs = (SelectControl) form.getControl(Project.PROGRAM);
        List<Object> options = new ArrayList<Object>();
        for (int i = 0; i < programs.getOptionCount(); i++)
        {
            options.add(programs.getOption(i));
        }
        // Both the named and the nameless program must be offered.
        assertTrue(options.contains(program) && options.contains(nameless));
        for (AbstractListComponent list : lists(programs))
        {
            for (int i = 0; i < list.getModel().size(); i++)
            {
                // Each entry, the nameless program included, must render to a component through
                // the list's own cell renderer.
                assertNotNull(list.getCellRenderer().getListCellRendererComponent(list, list.getModel().get(i), i));
            }
        }
        // A new project's start date stays editable.
        assertTrue(form.getControl(Project.START_DATE).isEditable());

        form.getControl(Project.NAME).setValue("Sourcing wave");
        programs.setValue(program);
        form.saveChanges();
        PersistenceService.clearThreadLocalCache();
        // Reread by primary key after the cache is cleared, so program and status come from the
        // database.
        Project saved = Project.DEFINITION.findByKey(form.getObject().getPrimaryKey());
        assertEquals(program, saved.getProgram());
        // No status was entered on the form, so Unscheduled is what the save gives the new
        // project.
        assertEquals("Unscheduled", saved.getValue(Project.STATUS));
        app.dispose();
    }

    @Test
    public void tasksTabShowsANamelessMilestone() throws Exception
    {
        SystemInitializer.initializeDatabase();
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        // A null start leaves the project without a start date.
        Project project = TaskMonitorJobTest.project("Milestones " + System.nanoTime(), "Unscheduled", null);
        // One milestone named null and one named Design; the test passes when opening the Tasks
        // tab with both throws nothing.
        for (String name : new String[] {null, "Design"})
        {
            Milestone milestone = Milestone.DEFINITION.newInstance();
            milestone.setValue(Milestone.NAME, name);
            milestone.setValue(Milestone.PROJECT, project);
            milestone.commit();
        }

        BaseForm form = FormManager.getFormManager(Project.DEFINITION).createForm(project, false);
        // press fires each button labelled Tasks anywhere in the form.
        press(form, "Tasks");
        app.dispose();
    }

    @Test
    public void tasksTabKeepsToTheUsersOwnTasksWhenTheViewIsToggled() throws Exception
    {
        SystemInitializer.initializeDatabase();
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        Project project = TaskMonitorJobTest.project("Own tasks " + System.nanoTime(), "Unscheduled", null);
        // Only Mine is assigned to the admin user; the other task has no assignee.
        for (String name : new String[] {"Mine", "Someone else's"})
        {
            Task task = Task.DEFINITION.newInstance();
            task.setValue(Task.NAME, name);
            task.setValue(Task.PROJECT, project);
            task.setValue(Task.STATUS, "Scheduled");
            if (name.equals("Mine"))
            {
                task.setAssignedUser(AdminUser.getInstance().getUser());
            }
            task.commit();
        }

        // as the user opens the project's Tasks tab, looks at the chart and goes back to the list
        BaseForm form = FormManager.getFormManager(Project.DEFINITION).createForm(project, false);
        // The tab is fetched once and its table read after each button, so a toggle that rebuilt
        // the list is checked on the same tab.
        RelatedTasksTab tab = (RelatedTasksTab) form.getRelatedTab(RelatedTasksTab.class);
        press(form, "Tasks");
        // One row: the tab lists only the current user's tasks.
        assertEquals(1, tab.getTable().getRowCount());
        // Toggling to the chart and back must keep the same filter, so the count and the single
        // name are checked again.
        press(form, "View Gantt Chart");
        press(form, "View Task List");
        assertEquals(1, tab.getTable().getRowCount());
        assertEquals("Mine", tab.getTable().getObject(0).getValue(Task.NAME));
        app.dispose();
    }

    @Test
    public void newTaskWithAPastStartIsRefused() throws Exception
    {
        SystemInitializer.initializeDatabase();
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        // The project starts now, so a start three days back is before today and before the
        // project's start.
        Project project = TaskMonitorJobTest.project("Tasks " + System.nanoTime(), "Unscheduled", new Date());

        // as the project's Tasks tab opens the form of a new task; Status is left as it is
        Task task = Task.DEFINITION.newInstance();
        // The project is set before the form is created, as the Tasks tab does.
        task.setValue(Task.PROJECT, project);
        BaseForm form = FormManager.getFormManager(Task.DEFINITION).createForm(task, false);
        form.setMode(FormMode.EDIT);
        form.getControl(Task.NAME).setValue("Late start");
        // Three days ago, at 86400000 ms a day.
        form.getControl(Task.SCHEDULED_START_DATE).setValue(new Date(System.currentTimeMillis() - 3 * 86400000L));
        try
        {
            form.saveChanges();
            // Reaching fail means the save went through; the ValidationException is the expected
            // path.
            fail("a new task was saved with a start date in the past");
        }
        catch (ValidationException e)
        {
            // The refused save must leave the task unsaved.
            assertFalse(task.isSaved());
        }
        // a start date typed without its time is told as the form tells it, not with a NullPointerException
        form.getControl(Task.SCHEDULED_START_DATE).setValue("02/10/2027");
        try
        {
            form.saveChanges();
            fail("a new task was saved with an invalid start date");
        }
        catch (ValidationException e)
        {
            // The message is passed as the assertion text, so a failure shows what the form said.
            assertTrue(e.getMessage(), e.getMessage().contains("valid date"));
        }
        app.dispose();
    }

    @Test
    public void cloneIsANewProjectWhoseTasksMoveWithItsStart() throws Exception
    {
        SystemInitializer.initializeDatabase();
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        // Two weeks ahead, moved to that week's Monday at midnight: a future Monday with no time
        // part.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 14);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date start = cal.getTime();
        Project project = TaskMonitorJobTest.project("Cloned " + System.nanoTime(), "Scheduled", start);
        Milestone milestone = Milestone.DEFINITION.newInstance();
        milestone.setValue(Milestone.PROJECT, project);
        milestone.commit();
        Task task = Task.DEFINITION.newInstance();
        // The task belongs to the project only through its milestone, so the clone has to reach it
        // that way.
        task.setValue(Task.MILESTONE, milestone);
        task.setValue(Task.STATUS, "Scheduled");
        task.setValue(Task.SCHEDULED_START_DATE, start);
        task.commit();

        // as the projects table's Clone action opens the copy in the form of a new project
        BaseForm form = FormManager.getFormManager(Project.DEFINITION).createForm((Project) project.clone(), false);
        form.setMode(FormMode.EDIT);
        // The copy's start is a week after the original's Monday.
        cal.add(Calendar.DATE, 7);
        form.getControl(Project.START_DATE).setValue(cal.getTime());
        form.saveChanges();
        PersistenceService.clearThreadLocalCache();
        Project copy = Project.DEFINITION.findByKey(form.getObject().getPrimaryKey());
        // The copy is Unscheduled though the original was Scheduled.
        assertEquals("Unscheduled", copy.getValue(Project.STATUS));
        Task copied = copy.getTasks().iterator().next();
        // The copied task moved with the copy's start, to that later Monday midnight exactly.
        assertEquals(cal.getTime().getTime(), copied.getScheduledStartDate().getTime());
        // The copied task's milestone belongs to the copy, so the milestone was copied too.
        assertEquals(copy, copied.getMilestone().getProject());
        // The original task keeps the original start.
        assertEquals(start.getTime(), Task.DEFINITION.findByKey(task.getId()).getScheduledStartDate().getTime());
        // an emptied start date, which the form does not check, is saved without a NullPointerException
        form.getControl(Project.START_DATE).setValue(null);
        // No assertion: the save must complete without an exception.
        form.saveChanges();
        app.dispose();
    }

    @Test
    public void startChangeLeavesATaskWithoutAStartAsItIs() throws Exception
    {
        SystemInitializer.initializeDatabase();
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        // Two weeks ahead, at 86400000 ms a day.
        Date start = new Date(System.currentTimeMillis() + 14 * 86400000L);
        Project project = TaskMonitorJobTest.project("Undated " + System.nanoTime(), "Scheduled", start);
        List<Task> tasks = new ArrayList<Task>();
        // The first task has no start; the second starts on the project's start.
        for (Date taskStart : new Date[] {null, start})
        {
            Task task = Task.DEFINITION.newInstance();
            task.setValue(Task.PROJECT, project);
            task.setValue(Task.STATUS, "Scheduled");
            task.setValue(Task.SCHEDULED_START_DATE, taskStart);
            task.commit();
            tasks.add(task);
        }

        BaseForm form = FormManager.getFormManager(Project.DEFINITION).createForm(project, false);
        form.setMode(FormMode.EDIT);
        // The project's start is moved seven days later.
        form.getControl(Project.START_DATE).setValue(new Date(start.getTime() + 7 * 86400000L));
        form.saveChanges();
        PersistenceService.clearThreadLocalCache();
        // The undated task stays undated, while the dated one moves past the old start.
        assertNull(Task.DEFINITION.findByKey(tasks.get(0).getId()).getScheduledStartDate());
        assertTrue(Task.DEFINITION.findByKey(tasks.get(1).getId()).getScheduledStartDate().after(start));
        app.dispose();
    }

    @Test
    public void startMovedAcrossTheChangeToSummerTimeMovesTasksByWholeDays() throws Exception
    {
        // The default zone is saved here and restored in finally, because it is JVM-wide and later
        // tests would otherwise run in New York time.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try
        {
            SystemInitializer.initializeDatabase();
            Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
            Calendar cal = Calendar.getInstance();
            // clear then set gives local midnight of the day in the default zone, here New York.
            cal.clear();
            cal.set(2027, Calendar.MARCH, 8);
            Date start = cal.getTime();
            Project project = TaskMonitorJobTest.project("Summer " + System.nanoTime(), "Scheduled", start);
            Task task = Task.DEFINITION.newInstance();
            task.setValue(Task.PROJECT, project);
            task.setValue(Task.STATUS, "Scheduled");
            task.setValue(Task.SCHEDULED_START_DATE, start);
            task.commit();

            // from Monday 8 March to Tuesday 16 March, over the change to summer time on the 14th
            BaseForm form = FormManager.getFormManager(Project.DEFINITION).createForm(project, false);
            form.setMode(FormMode.EDIT);
            // The gap between the two local midnights is eight days less the skipped hour, so
            // moving the task by eight 24-hour days would miss this midnight by an hour.
            cal.set(2027, Calendar.MARCH, 16);
            form.getControl(Project.START_DATE).setValue(cal.getTime());
            form.saveChanges();
            PersistenceService.clearThreadLocalCache();
            // Compared in milliseconds, so any drift of an hour fails.
            assertEquals(cal.getTime().getTime(), Task.DEFINITION.findByKey(task.getId()).getScheduledStartDate().getTime());

            // a project saved without its form, from Friday 8 March 2030 to Monday the 11th, over the
            // change on the 10th: three days, less the hour the clocks skip
            cal.clear();
            cal.set(2030, Calendar.MARCH, 8);
            project = TaskMonitorJobTest.project("Clock change " + System.nanoTime(), "Scheduled", cal.getTime());
            // The task starts at 9:00 on the day the project will move to, three local days after
            // the project's old start.
            cal.set(2030, Calendar.MARCH, 11, 9, 0);
            task = Task.DEFINITION.newInstance();
            task.setValue(Task.PROJECT, project);
            task.setValue(Task.STATUS, "Scheduled");
            task.setValue(Task.SCHEDULED_START_DATE, cal.getTime());
            task.commit();
            PersistenceService.clearThreadLocalCache();
            project = Project.DEFINITION.findByKey(project.getPrimaryKey());
            // The new start is midnight of that day: three days in the calendar, but three days
            // less an hour in milliseconds.
            cal.set(2030, Calendar.MARCH, 11, 0, 0);
            project.setValue(Project.START_DATE, cal.getTime());
            project.commit();
            PersistenceService.clearThreadLocalCache();
            cal.setTime(Task.DEFINITION.findByKey(task.getId()).getScheduledStartDate());
            // Three whole days on from the 11th is the 14th; the millisecond gap alone is under
            // three days, so the move must count local days to get there.
            assertEquals(14, cal.get(Calendar.DAY_OF_MONTH));
            app.dispose();
        }
        finally
        {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cloneOfAStartedProjectTakesANewStart() throws Exception
    {
        SystemInitializer.initializeDatabase();
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        // On Track and starting now, the project counts as started.
        Project project = TaskMonitorJobTest.project("Started " + System.nanoTime(), "On Track", new Date());

        // as the project form's Clone action hands the copy to the form that showed the started project
        BaseForm form = FormManager.getFormManager(Project.DEFINITION).createForm(project, false);
        // A started project's start date is not editable in its form.
        assertFalse(form.getControl(Project.START_DATE).isEditable());
        form.setObject((Project) project.clone());
        // After setObject with the clone, the same form must make the start editable again.
        assertTrue(form.getControl(Project.START_DATE).isEditable());
        app.dispose();
    }

    @Test
    public void enterInAnEmptyOrTimelessTaskStartIsLeftForSave() throws Exception
    {
        BaseForm form = newTaskForm();
        DateControl start = (DateControl) form.getControl(Task.SCHEDULED_START_DATE);
        for (String text : new String[] {"", "02/10/2027"})
        {
            // An empty text and a date without time are each followed by the input action Enter
            // fires; the test passes if neither throws.
            start.getTextComponent().setText(text);
            start.getTextComponent().processInput(TextField.INPUT_ACTION, null);
        }
    }

    @Test
    public void taskEndsAtTheTimeWorkedOutFromItsStart() throws Exception
    {
        BaseForm form = newTaskForm();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 14);
        // A Wednesday about two weeks ahead at 8:00, with no minutes, seconds or milliseconds.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        cal.set(Calendar.HOUR_OF_DAY, 8);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        form.getControl(Task.NAME).setValue("One hour");
        form.getControl(Task.SCHEDULED_START_DATE).setValue(cal.getTime());
        form.getControl(Task.DURATION).setValue(Double.valueOf(1));
        form.getControl(Task.DURATION_UNITS).setValue("hours");
        form.saveChanges();
        PersistenceService.clearThreadLocalCache();
        Date end = Task.DEFINITION.findByKey(((Task) form.getObject()).getId()).getScheduledEndDate();
        // The saved end must equal Task.calculateScheduledEndDate for the same start, duration and
        // unit.
        assertEquals(Task.calculateScheduledEndDate(cal.getTime(), 1.0, "hours").getTime(), end.getTime());
    }

    @Test
    public void fractionalDurationIsSavedAsEnteredUnderACommaLocale() throws Exception
    {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma.
        Locale.setDefault(Locale.GERMANY);
        try
        {
            BaseForm form = newTaskForm();
            form.getControl(Task.NAME).setValue("One and a half hours");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 14);
            form.getControl(Task.SCHEDULED_START_DATE).setValue(cal.getTime());
            form.getControl(Task.DURATION).setValue(Double.valueOf(1.5));
            form.getControl(Task.DURATION_UNITS).setValue("hours");
            form.saveChanges();
            PersistenceService.clearThreadLocalCache();
            // Compared as Double objects, so exactly 1.5 must come back.
            assertEquals(Double.valueOf(1.5), Task.DEFINITION.findByKey(((Task) form.getObject()).getId()).getDuration());
        }
        finally
        {
            Locale.setDefault(locale);
        }
    }

    /** Opens the form of a new task of a new project, as the project's Tasks tab does, for editing. */
    private static BaseForm newTaskForm() throws Exception
    {
        // Initializes the database and authenticates as the admin user each time, so the task
        // tests need no setup of their own.
        SystemInitializer.initializeDatabase();
        Application.createAuthenticatedInstance(AdminUser.getInstance());
        Task task = Task.DEFINITION.newInstance();
        // The task's project is a new Unscheduled project starting now.
        task.setValue(Task.PROJECT, TaskMonitorJobTest.project("Task dates " + System.nanoTime(), "Unscheduled", new Date()));
        BaseForm form = FormManager.getFormManager(Task.DEFINITION).createForm(task, false);
        form.setMode(FormMode.EDIT);
        return form;
    }

    private static void press(Component parent, String text)
    {
        for (Component child : parent.getComponents())
        {
            // Every button with this text is fired, not just the first, and the search goes on
            // into that button's children too.
            if (child instanceof Button && text.equals(((Button) child).getText()))
            {
                ((Button) child).doAction();
            }
            // Recursion covers all descendants depth-first.
            press(child, text);
        }
    }

    private static List<AbstractListComponent> lists(Component parent)
    {
        List<AbstractListComponent> found = new ArrayList<AbstractListComponent>();
        for (Component child : parent.getComponents())
        {
            if (child instanceof AbstractListComponent)
            {
                found.add((AbstractListComponent) child);
            }
            // Lists nested at any depth are collected, so a control that wraps its list in
            // containers is still covered.
            found.addAll(lists(child));
        }
        return found;
    }
}
