/*
 * Marks the selected tasks complete after asking the user for comments. actionPerformed opens a
 * text-area prompt, and only an OK close passes the entered text to completeTask(String). That
 * method completes each selected task through completeTask(Task, String), then refreshes the
 * owning table or, when there is none, closes the owning form. Each task is completed, given
 * action tracking with the comments, committed, given a status field-tracking record and handed to
 * the data-action workflows, in that order. A failure is logged and shown in an error dialog.
 */
package com.jalvolio.app.pm.task.action;

import com.jalvolio.app.pm.Status;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.dialog.PromptDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * This class performs special processing necessary for completing a task.
 */
public class CompleteTaskAction extends DataAction
{
    private static final Logger s_log = Logger.getLogger(CompleteTaskAction.class.getName());

    /**
     * Create a new instance.
     */
    public CompleteTaskAction()
    {
        super(Task.DEFINITION, Message.MARK_COMPLETE, Message.MARK_COMPLETE, BaseImage.getImage(ResourcePath.IMAGE_ICON, "ok"), false, true);

        // Offered only for tasks whose project record state is 0, that are assigned to the current
        // user and whose status is one of the active statuses.
        setBaseRule(Task.project().recordState().isEqualTo(0).and(
                    Task.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).and(Task.STATUS.isContainedIn(Status.getActiveStatuses()))));
    }

    public void actionPerformed(ActionEvent e)
    {
        PromptDialog promptDialog = new PromptDialog(Message.MARK_COMPLETE, ControlType.TEXT_AREA, Message.PLEASE_ENTER_COMMENTS, Buttons.OK_CANCEL);
        promptDialog.addListener(new DialogListener()
        {

            public void dialogClosed(BaseDialog dialog)
            {
                // A cancelled prompt completes nothing.
                if(!dialog.isCanceled())
                {
                    String comments = ((PromptDialog) dialog).getEnteredText();
                    completeTask(comments);
                }
            }
        });
        promptDialog.setVisible(true);
    }

    private void completeTask(String comments)
    {
        try
        {
            // An RMException from any task ends the loop. Tasks processed before it have already
            // been committed, and the catch below does not undo them.
            for(Persistent persistent : getSelectedObjects())
            {
                Task task = (Task) persistent;
                completeTask(task, comments);
            }
            // The table view is refreshed when there is one; only when there is no table is the
            // form closed.
            if(getTable() != null)
            {
                getTable().refresh();
            }
            else if(getForm() != null)
            {
                getForm().close();
            }
        }
        catch(RMException e)
        {
            s_log.error(e);
            new MessageDialog(Message.ERROR, e.getReason(), Buttons.OK).setVisible(true);
        }
    }

    private void completeTask(Task task, String comments) throws RMException
    {
        // Read before complete() so the field tracking below can record both the old and the new
        // status.
        String oldStatus = task.getStatus();
        task.complete();
        createDataActionTracking(task, comments);
        task.commit();
        createFieldTracking(task, Task.STATUS, oldStatus, task.getStatus());
        triggerDataActionWorkflows(task);
    }
}
