/*
 * Starts the selected scheduled tasks for their assigned user. actionPerformed passes each
 * selected task to startTask and then refreshes. startTask refuses tasks with auto-start rules,
 * then starts the task, records tracking, commits, records the status change and runs the
 * workflows. A PersistenceException is logged and shown, while a ValidationException is shown
 * without logging.
 */
package com.jalvolio.app.pm.task.action;

import com.jalvolio.app.pm.Status;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.log.Logger;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class StartTaskAction extends DataAction
{
    private static final Logger s_log = Logger.getLogger(StartTaskAction.class.getName());

    /**
     * Create a new instance
     */
    public StartTaskAction()
    {
        super(Task.DEFINITION, Message.START, Message.START, BaseImage.getImage(ResourcePath.IMAGE_ICON, "start"), false, true);

        // Offered only for tasks whose project is in record state 0 with an active project status,
        // that are assigned to the current user and that are in status "Scheduled".
        setBaseRule(Task.project().recordState().isEqualTo(0).and(
                    Task.project().status().isContainedIn(Status.getActiveStatuses()).and(
                                                                                          Task.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).and(
                                                                                              Task.STATUS.isEqualTo("Scheduled")))));
    }

    public void actionPerformed(ActionEvent e)
    {
        try
        {
            for(Persistent persistent : getSelectedObjects())
            {
                Task task = (Task) persistent;
                startTask(task);
            }
            // An exception from any task skips this refresh; tasks started before it are already
            // committed.
            refresh();
        }
        catch(PersistenceException pe)
        {
            s_log.error(pe);
            new MessageDialog(Message.ERROR, pe.getReason(), Buttons.OK).setVisible(true);
        }
        catch(ValidationException ve)
        {
            new MessageDialog(Message.ERROR, ve.getReason(), Buttons.OK).setVisible(true);
        }
    }

    private void startTask(Task task) throws PersistenceException, ValidationException
    {
        String oldStatus = task.getStatus();
        // Auto-start rules are checked before anything changes, so a refused task is left
        // untouched.
        if(task.hasAutoStartRules())
        {
            throw new ValidationException(MessagePGM.TASK_CANNOT_BE_STARTED_MANUALLY_BECAUSE_OF_AUTOSTART_RULE);
        }
        try
        {
            task.start();
        }
        catch(RMException e)
        {
            // Wrapped so the caller handles only the two exception types it catches.
            throw new PersistenceException(e);
        }
        createDataActionTracking(task);
        task.commit();
        createFieldTracking(task, Task.STATUS, oldStatus, task.getStatus());
        triggerDataActionWorkflows(task);
    }
}
