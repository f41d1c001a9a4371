/*
 * Builds a project with two scheduled tasks, fills the task rule form for one of them as a user
 * would, saves it, and then expects starting that task to fail with a validation error that names
 * the other task. The private helpers create a committed task and pick a value through a control's
 * list component. The @After hook clears the application and closes persistence, so each test
 * starts without the previous test's state.
 */
package com.jalvolio.app.pm.taskrule;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Task;
import com.jalvolio.model.pm.TaskRule;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.control.SelectOption;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.list.AbstractListComponent;

import org.junit.After;
import org.junit.Test;

/**
 * P4: a task rule is given a type the rule form offers ("Task Start") and a related task, and the
 * task can then not start before the related task is complete.
 */
public class TaskRuleFormTest
{
    @After
    public void clear()
    {
        // The application is cleared before persistence is closed; this also runs when an
        // assertion fails before app.dispose() is reached.
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void taskStartRuleKeepsTheTaskWaiting() throws Exception
    {
        SystemInitializer.initializeDatabase();
        // Tasks, the project and the rule are all created under this authenticated administrator
        // instance.
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        Project project = Project.DEFINITION.newInstance();
        project.setValue(Project.NAME, "Rules");
        project.commit();
        // Both tasks start with status "Scheduled" through the task() helper.
        Task design = task(project, "Design");
        Task build = task(project, "Build");

        // as Add/Replace Rule opens the form
        TaskRule rule = TaskRule.DEFINITION.newInstance();
        // Build is the task the rule belongs to, so Build is the one held back; Design is chosen
        // below as the related task.
        rule.setValue(TaskRule.TASK, build);
        TaskRuleForm form = new TaskRuleForm();
        form.setMode(FormMode.EDIT);
        form.setObject(rule);
        // The cast assumes the form builds a SelectControl for the type field and throws
        // ClassCastException otherwise.
        SelectControl type = (SelectControl) form.getControl(TaskRule.TYPE);
        List<Object> types = new ArrayList<Object>();
        // Option codes are collected rather than labels, so the check and the choose() call below
        // compare the same values.
        for (int i = 0; i < type.getOptionCount(); i++)
        {
            types.add(((SelectOption) type.getOption(i)).getCode());
        }
        // The list is passed as the message, so a failure shows which codes the form actually
        // offered.
        assertTrue(types.toString(), types.contains("Auto Start") && types.contains("Task Start") && types.contains("Task End"));
        choose(type, "Task Start");
        choose(form.getControl(TaskRule.STATUS), "Active");
        // The related task is chosen as the Design object itself, not by its name or id.
        choose(form.getControl(TaskRule.RELATED_TASK), design);
        form.saveChanges();

        // Clearing the thread cache makes findByKey load Build again, so start() sees the saved
        // rule rather than in-memory objects.
        PersistenceService.clearThreadLocalCache();
        try
        {
            // Any exception other than ValidationException escapes the catch and fails the test.
            Task.DEFINITION.findByKey(build.getId()).start();
            fail("the task started before the task it waits for is complete");
        }
        catch (ValidationException e)
        {
            // The message must contain "Design", the name of the task Build waits for.
            assertTrue(e.getMessage(), e.getMessage().contains("Design"));
        }
        app.dispose();
    }

    /**
     * Chooses a value in a drop-down list as the user does, so that the form hears of it.
     */
    private static void choose(FormControl control, Object value)
    {
        // The value is set first; firing INPUT_ACTION afterwards on each list child makes the
        // control react as it would to a user selection. A control with no list child only gets
        // its value set.
        control.setValue(value);
        for (Component child : control.getComponents())
        {
            if (child instanceof AbstractListComponent)
            {
                child.processInput(AbstractListComponent.INPUT_ACTION, null);
            }
        }
    }

    private static Task task(Project project, String name) throws Exception
    {
        // Each task is committed before it is returned, so the rule can refer to it.
        Task task = Task.DEFINITION.newInstance();
        task.setValue(Task.NAME, name);
        task.setValue(Task.PROJECT, project);
        task.setValue(Task.STATUS, "Scheduled");
        task.commit();
        return task;
    }
}
