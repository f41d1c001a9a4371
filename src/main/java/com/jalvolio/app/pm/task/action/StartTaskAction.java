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

/**
 * An action that manually starts the selected tasks.
 * 
 * 
 */
public class StartTaskAction extends DataAction {

  private static final Logger s_log = Logger
      .getLogger(StartTaskAction.class.getName());


  /**
   * Constructs a StartTaskAction
   */
  public StartTaskAction() {
    super(Task.DEFINITION, Message.START, Message.START, BaseImage.getImage(
        ResourcePath.IMAGE_ICON, "start"), false, true);
    // Only allow tasks whose project has not been removed and
    setBaseRule( Task.project().recordState().isEqualTo(0)
                        // that project is active
                        .and( Task.project().status().isContainedIn( Status.getActiveStatuses() )
                        // and that are assigned to the current user and still scheduled
                        .and( Task.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).and(Task.STATUS.isEqualTo("Scheduled"))))
                        
                       );
  }


  public void actionPerformed(ActionEvent e) {
    try {
      // Tasks start one at a time; a failure stops the loop, keeps earlier tasks started and skips
      // the refresh.
      for (Persistent object : this.getSelectedObjects()) {
        this.startTask((Task) object);
      }
      
      // refresh the UI
      this.refresh();
    } catch (PersistenceException e2) {
      // Persistence failures are logged and shown, while validation failures are only shown.
      s_log.error(e2);
      new MessageDialog(Message.ERROR, e2.getReason(), Buttons.OK)
        .setVisible(true);          
    } catch (ValidationException e2) {
      new MessageDialog(Message.ERROR, e2.getReason(), Buttons.OK)
      .setVisible(true);
    }
  }

  /**
   * @param task the task to start
   * @throws PersistenceException
   * @throws ValidationException 
   */
  private void startTask(Task task) throws PersistenceException, ValidationException {
    // The status is read before start() so the tracking entry records the change from old to new.
    String oldStatus = task.getStatus();
    
    // Can only manually start a task if it doesn't have an AutoStart rule
    // on it
    if (task.hasAutoStartRules()) {
      // A single task with an AutoStart rule aborts the remaining tasks in the selection.
      throw new ValidationException(MessagePGM.TASK_CANNOT_BE_STARTED_MANUALLY_BECAUSE_OF_AUTOSTART_RULE);
    }
    
    try {
      task.start();
    } catch (RMException e) {
      // Wrapping lets actionPerformed report start failures through its PersistenceException
      // handler.
      throw new PersistenceException(e);
    }
    task.commit();
    
    // Tracking and workflows run only after the commit succeeds.
    this.createFieldTracking(task, Task.STATUS, oldStatus, task.getStatus(), Message.STARTED);
    
    triggerDataActionWorkflows(task );
    
  }

}
