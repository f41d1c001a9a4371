/*
 * Schedules the selected projects after validating each one. The base rule offers the action only
 * for projects with record state 0 and status "Unscheduled" that either have no program or belong
 * to a program with record state 0 and an active status. A project is refused if it has no tasks,
 * has unassigned tasks, or starts before the present day. On success it is scheduled, tracked,
 * committed and has its workflows triggered; any RMException is logged and its reason shown.
 */
package com.jalvolio.app.pm.project.action;

import com.jalvolio.app.pm.Status;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.log.Logger;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.DateUtil;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.Date;

import nextapp.echo2.app.event.ActionEvent;

public class ScheduleProjectAction extends DataAction {
    
    private static final Logger s_log = Logger.getLogger(ScheduleProjectAction.class.getName());
    
    public ScheduleProjectAction() {
        super(Project.DEFINITION, Message.SCHEDULE, Message.SCHEDULE, BaseImage.getImage(ResourcePath.IMAGE_ICON, "start"), false, true);
        setBaseRule(Project.RECORD_STATE.isEqualTo(0).and(Project.STATUS.isEqualTo("Unscheduled")
                .and(Project.PROGRAM.isNull().or(
                        Project.program().recordState().isEqualTo(0)
                            .and(Project.program().status().isContainedIn(Status.getActiveStatuses())))))); 
    }
    
    public void actionPerformed(ActionEvent e) {
        try {
            // Projects are handled one after another, so a failure stops the loop after earlier
            // projects have already been committed.
            for (Persistent object : getSelectedObjects()) {
                scheduleProject((Project)object);
            }
            
            // The refresh and confirmation happen only when every selected project was scheduled.
            refresh();
            
            new MessageDialog(MessagePGM.OBJECT_SCHEDULED.args(new Object[] {Project.DEFINITION.getName()}), MessagePGM.PROJECT_SCHEDULED_MESSAGE, Buttons.OK).setVisible(true);
        }
        catch (RMException exception) {
            s_log.error(exception);
            new MessageDialog(Message.ERROR, exception.getReason(), Buttons.OK).setVisible(true);
        }
    }
    
    private void scheduleProject(Project project) throws RMException {
        // Problems are collected instead of thrown one by one, so the user sees every reason
        // together in a single ValidationException.
        ArrayList<Message> errors = new ArrayList<Message>();
        
        if (project.getTasks() == null || project.getTasks().size() == 0) {
            errors.add(MessagePGM.THE_PROJECT_CANNOT_BE_SCHEDULED_WITHOUT_TASKS);
        }
        
        // For example, six tasks with two unassigned yield one message carrying the count 2; a
        // null task list skips the loop, and the missing-tasks message has already been added.
        int unassignedTasks = 0;
        if (project.getTasks() != null) {
            for (Task task : project.getTasks()) {
                if (task.isUnassigned()) {
                    unassignedTasks++;
                }
            }
        }
        if (unassignedTasks > 0) {
            errors.add(MessagePGM.THE_PROJECT_CANNOT_BE_SCHEDULED_UNTIL_ALL_TASKS_ARE_ASSIGNED.args(new Object[] {unassignedTasks}));
        }
        
        Date now = new Date();
        // Both dates go through the same normalization before comparing, so the check works on
        // normalized values rather than raw timestamps.
        if (DateUtil.normalizeDate(project.getStartDate()).before(DateUtil.normalizeDate(now))) {
            errors.add(MessagePGM.PROJECT_CANNOT_BE_SCHEDULED_IN_THE_PAST);
        }
        
        if (errors != null && errors.size() > 0) {
            throw new ValidationException(errors);
        }
        
        // Scheduling runs only after validation passes, and the commit goes through the shared
        // persistence service rather than the project itself.
        project.scheduleOrStart(null);
        createDataActionTracking(project);
        PersistenceService.getInstance().commit();
        
        // Workflows are triggered only once the commit has returned.
        triggerDataActionWorkflows(project);
    }

}
