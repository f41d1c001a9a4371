package com.jalvolio.app.pm.task.action;

import com.jalvolio.model.pm.Task;
import com.jalvolio.ui.action.InsertAction;

/**
 * Creates a task: the insert action of the tables of tasks, which the tasks tab of a project or
 * a milestone switches off once the project is closed or complete or the milestone complete.
 */
public class CreateTaskAction extends InsertAction
{
    public CreateTaskAction()
    {
        super(Task.DEFINITION);
    }
}
