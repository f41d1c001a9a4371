/*
 * Schedules the selected projects one at a time. Each project is checked for having tasks, for
 * every task being assigned, and for a start date not before today. It is then scheduled,
 * committed, and its workflows are triggered. All failures for a project are gathered into one
 * ValidationException. That exception is caught as an RMException, logged and shown to the user.
 * Only when every project succeeds is the view refreshed and a success dialog shown.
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

/**
 * Schedules the selected unscheduled projects after validating their tasks and start date.
 */
public class ScheduleProjectAction extends DataAction {

    private static final Logger s_log = Logger.getLogger(ScheduleProjectAction.class.getName());

    public ScheduleProjectAction() {
        super(Project.DEFINITION, Message.SCHEDULE, Message.SCHEDULE, BaseImage.getImage(ResourcePath.IMAGE_ICON, "start"), false, true);
        // Available only for Unscheduled projects with record state 0 whose program is either
        // absent or itself has record state 0 and an active status.
        setBaseRule(Project.RECORD_STATE.isEqualTo(0)
                .and(Project.STATUS.isEqualTo("Unscheduled")
                .and(Project.PROGRAM.isNull().or(Project.program().recordState().isEqualTo(0).and(Project.program().status().isContainedIn(Status.getActiveStatuses())))
        )));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // Each project commits on its own, so projects scheduled before a later failure remain
            // scheduled, while the refresh and success dialog are skipped.
            for (Persistent object : getSelectedObjects()) {
                scheduleProject((Project) object);
            }
            refresh();
			new MessageDialog(MessagePGM.OBJECT_SCHEDULED.args(Project.DEFINITION.getName()), MessagePGM.PROJECT_SCHEDULED_MESSAGE, Buttons.OK).setVisible(true);
        } catch (RMException e2) {
            s_log.error(e2);
            new MessageDialog(Message.ERROR, e2.getReason(), Buttons.OK).setVisible(true);
        }
    }

    private void scheduleProject(Project project) throws RMException {
        ArrayList<Message> errors = new ArrayList<>();
        // A null task list and an empty one both give the no-tasks error; a null list also skips
        // the count below.
        if (project.getTasks() == null || project.getTasks().size() == 0) {
            errors.add(MessagePGM.THE_PROJECT_CANNOT_BE_SCHEDULED_WITHOUT_TASKS);
        }
        int unassignedTasks = 0;
        if (project.getTasks() != null) {
            for (Task task : project.getTasks()) {
                if (task.isUnassigned()) {
                    unassignedTasks++;
                }
            }
        }
        if (unassignedTasks > 0) {
            // The count is passed into the message, so three unassigned tasks produce the message
            // with argument 3.
            errors.add(MessagePGM.THE_PROJECT_CANNOT_BE_SCHEDULED_UNTIL_ALL_TASKS_ARE_ASSIGNED.args(unassignedTasks));
        }
        Date now = new Date();
        // Both the start date and the current time go through DateUtil.normalizeDate before the
        // comparison.
        if (DateUtil.normalizeDate(project.getStartDate()).before(DateUtil.normalizeDate(now))) {
            errors.add(MessagePGM.PROJECT_CANNOT_BE_SCHEDULED_IN_THE_PAST);
        }
        // All three checks run before anything is thrown, so the user sees every problem with the
        // project at once.
        if (errors != null && errors.size() > 0) {
            throw new ValidationException(errors);
        }
        project.scheduleOrStart(null);
        PersistenceService.getInstance().commit();
        triggerDataActionWorkflows(project);
    }
}
