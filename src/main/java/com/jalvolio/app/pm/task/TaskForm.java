/*
 * Builds the edit form for a Task and keeps its controls consistent with the loaded task and with
 * each other. The constructor lays out the controls, change listeners and related tabs, and drops
 * the "SourcingEvent" type option when the current user lacks the suite app checked there.
 * setObject fills defaults for unsaved tasks, sets which controls are editable based on the task's
 * state, and rebuilds the assigned-party options. Changes to the start date or duration units, and
 * every applyChanges call, recompute the scheduled end date through
 * Task.calculateScheduledEndDate. validateControls merges base and task-specific errors into one
 * ValidationException, and commitChanges saves the milestone and project before the task, then
 * renames the task rules that depend on it.
 */
package com.jalvolio.app.pm.task;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.pm.Status;
import com.jalvolio.app.pm.WorkflowEnabledForm;
import com.jalvolio.app.pm.supplier.RelatedSupplierTab;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.log.Logger;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.pm.Party;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.model.pm.Task;
import com.jalvolio.model.pm.TaskRule;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.form.FormUtil;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.form.control.DateControl;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.NumberControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.control.SelectOption;
import com.jalvolio.ui.misc.Anchor;
import com.jalvolio.ui.misc.Hyperlink;
import com.jalvolio.ui.table.TableUtil;
import com.jalvolio.util.BusinessCalendar;
import com.jalvolio.util.DateUtil;
import com.jalvolio.util.ObjectUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Controls are registered against Task attributes and later fetched by the same keys through
 * getControl. Several lookups below check for null, but some do not (milestone, type, sourcing
 * event code, actual duration description), so those controls must stay registered in the
 * constructor.
 */
public class TaskForm extends WorkflowEnabledForm {
    private static final Logger s_log = Logger.getLogger(TaskForm.class.getName());

    /**
     * Kept as a field so setObject can refill its options with the project's user parties. Its
     * listener copies the chosen party's user into the assigned user control.
     */
    private SelectControl _assignedParty;
    /**
     * Set once in the constructor from the current user's suite app settings. validateTaskType and
     * setObject read it, so the form follows the user who was current when it was built.
     */
    private boolean       _sourcingAppInstalled = false;
    /**
     * Hidden until setObject finds a sourcing event matching the task's code; it then carries the
     * event summary URL.
     */
    private Hyperlink     _eventSummaryLink;
    /**
     * Created with an empty URL and hidden; setObject gives it the event view URL when a matching
     * event exists.
     */
    private Anchor        _eventAnchor;
    
    public TaskForm() {
        super(Task.DEFINITION, Message.TASK_DETAILS, Task.TYPE);
        this.setPreferredWidth(950);
        this.setPreferredHeight(500);

        this.addControl(Task.STATUS);
        this.addControl(Task.NAME);

        // selecting an assigned party updates the user assigned to the task
        _assignedParty = new SelectControl(Task.ASSIGNED_PARTY.getFormLabel(), false);
        // Picking a non-null party overwrites the assigned user; see doAssignedPartyChanged.
        _assignedParty.addActionListener(new BaseActionListener() {
            public void actionPerformed(ActionEvent e) {
                TaskForm.this.doAssignedPartyChanged();
            }
        });
        this.addControl(Task.ASSIGNED_PARTY, _assignedParty);
        this.addControl(Task.OWNER);
        FormControl assignedUser = this.addControl(Task.ASSIGNED_USER);
        // Shown in place of an empty value, so a task with no user reads as unassigned.
        assignedUser.setNullText(Message.UNASSIGNED);

        this.addControl(Task.REMINDER_DAYS);

        this.addControl(Task.PERCENT_COMPLETE);

        NumberControl durationCtrl = (NumberControl) this.addControl(Task.DURATION);
        // Negative durations fail the range check; zero is still accepted.
        durationCtrl.setRangeMin(Integer.valueOf(0));

        FormControl durationUnits = this.addControl(Task.DURATION_UNITS);
        // Changing the units recomputes the end date at once. The duration number has no listener
        // here, so an edit to it is only picked up when applyChanges calls updateScheduledEndDate.
        durationUnits.addActionListener(new BaseActionListener() {
            public void actionPerformed(ActionEvent e) {
                TaskForm.this.updateScheduledEndDate();
            }
        });

        // Built by hand rather than through addControl so the time of day can be shown and help
        // text set before registration. The help text falls back to the form label when the
        // attribute has no description.
        DateControl startDate = (DateControl) Task.SCHEDULED_START_DATE.createDefaultControl();
        startDate.setTimeVisible();
        Message startDateDescription = Task.SCHEDULED_START_DATE.getDescription();
        if (startDateDescription == null) {
            startDateDescription = Task.SCHEDULED_START_DATE.getFormLabel();
        }
        startDate.setHelpText(startDateDescription);
        // Routes edits through doStartDateChanged, which recomputes the end date only when the new
        // value differs from the task's stored start.
        startDate.addActionListener(new BaseActionListener() {
            public void actionPerformed(ActionEvent e) {
                TaskForm.this.doStartDateChanged();
            }
        });
        this.addControl(Task.SCHEDULED_START_DATE, startDate);

        ((DateControl) this.addControl(Task.SCHEDULED_END_DATE)).setTimeVisible();

        FormControl actualDurationDescCtrl = this.addControl(Task.ACTUAL_DURATION_DESCRIPTION);
        // Stays hidden until setObject loads a saved, complete task, then shows that task's actual
        // duration description.
        actualDurationDescCtrl.setVisible(false);

        this.startNewRow(true);

        this.addControl(Task.DESCRIPTION);

        this.addControl(Task.PROJECT);
        this.addControl(Task.MILESTONE);

        // start a group ui element
        this.addGroup(Message.RELATED_DATA, 3);

        // sourcing event pop-up control
        SourcingEventPopUpControl srcEventPopUpCtrl = new SourcingEventPopUpControl(MessagePGM.SOURCING_EVENT);
        // The sourcing event code is chosen through a pop-up. validateTaskType clears it by
        // passing null to notifyPopupClosed when the type moves away from "SourcingEvent".
        this.addControl(Task.SOURCING_EVENT_CODE, srcEventPopUpCtrl);

        // Add URL that displays sourcing event summary.
        _eventSummaryLink = new Hyperlink(MessagePGM.EVENT_SUMMARY);
        _eventSummaryLink.setVisible(false);
        this.addControl(_eventSummaryLink);

        _eventAnchor = new Anchor(MessagePGM.GO_TO_EVENT.getTranslatedText(), "", "SSM_ANCHOR");
        _eventAnchor.setVisible(false);
        this.addControl(_eventAnchor);

        this.addRelatedTab(Task.PARTIES);
        this.addRelatedTab(Task.RULES);

        // The issues tab is not stateful, and setObject hides it for template projects.
        RelatedTableTab issuesTab = this.addRelatedTab(Task.ISSUES);
        issuesTab.setStateful(false);
        this.addRelatedTab(Task.SAVINGS);
        RelatedSupplierTab suppliersTab = new RelatedSupplierTab(this);
        // The supplier tab gets this form as its owner and, like the issues tab, is not stateful.
        suppliersTab.setStateful(false);

        this.addRelatedTab(suppliersTab);

        //
        // check if the sourcing application is enabled for the current user
        //
        ApplicationUser appUser = (ApplicationUser) ApplicationUser.getInstance();
        // Decides for the form's lifetime whether the sourcing event type, edit action and event
        // links are offered.
        _sourcingAppInstalled = appUser.isSuiteAppEnabled("ESP");

        if (!_sourcingAppInstalled) {
            // remove sourcing event option from the task type
            // selection box
            SelectControl sc = (SelectControl) this.getControl(Task.TYPE);
            // The scan starts at index 1, so option 0 is never examined. Only the first option
            // whose code is "SourcingEvent" is removed.
            int optionCount = sc.getOptionCount();
            Integer optionIndex = null;
            for (int i = 1; i < optionCount; i++) {
                SelectOption so = (SelectOption) sc.getOption(i);
                if ("SourcingEvent".equals(so.getCode())) {
                    optionIndex = Integer.valueOf(i);
                    break;
                }
            }
            // optionIndex stays null when no option matches, and then the list is left untouched.
            if (optionIndex != null) {
                ((SelectControl) this.getControl(Task.TYPE)).removeOption(optionIndex.intValue());
            }
        }
    }
    
    /**
     * Called on a type change. It re-runs the same visibility rules that setObject applies after
     * loading a task.
     */
    protected void doTypeChanged() {
        validateTaskType();
    }
    
    private void validateTaskType() {
        // shows the related data group only for the sourcing event task type and hides
        //    the edit action if that type isn't supported by the enabled apps
        SelectControl typeControl = (SelectControl)this.getControl(Task.TYPE);

        if (typeControl != null) {
            // True only for the "SourcingEvent" code; a null type value gives false and hides the
            // group.
            boolean visibility = "SourcingEvent".equals(typeControl.getValue());
            this.getGroup(Message.RELATED_DATA).setVisible(visibility);
            
            // A sourcing event task loaded by a user without the suite app can still be viewed,
            // but its edit action is hidden.
            if (visibility && !_sourcingAppInstalled) {
    
                // hide the edit button
                this.getEditAction().setVisible(false);
            } else if (!visibility) {
                // Leaving the sourcing event type clears any chosen event by sending null through
                // the pop-up's close handler, the same path a closing pop-up takes.
                SourcingEventPopUpControl srcEventLink = (SourcingEventPopUpControl) this.getControl(Task.SOURCING_EVENT_CODE);
                if (srcEventLink.getValue() != null) {
                    srcEventLink.notifyPopupClosed(null);
                }
            }
        }
    }

    private void doStartDateChanged() {
        Date startDate = (Date) this.getControl(Task.SCHEDULED_START_DATE).getValue();
        Task task = (Task) this.getObject();
        // This compares against the start date stored on the task, not the control's previous
        // value, so the end date is recalculated whenever the control differs from the task at
        // all, down to the millisecond. An empty or invalid start date is left for Save to report.
        if (startDate != null && !startDate.equals(task.getScheduledStartDate())) {
            // if the start date has changed, then the end date needs to be
            // recalculated.
            this.updateScheduledEndDate();
        }
    }

    /**
     * Base-class errors are caught and merged instead of thrown, so the user sees base and
     * task-specific problems together.
     */
    public void validateControls() throws ValidationException {
        ArrayList<Message> errors = new ArrayList<Message>();

        // Medium date format of the default locale, used only to print the project start date in
        // messages.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

        try {
            super.validateControls();
        } catch (ValidationException e) {
            errors.addAll(e.getReasons());
        }

        FormControl statusCtrl = this.getControl(Task.STATUS);

        if (statusCtrl != null && statusCtrl.getValue() != null) {

            String status = (String) statusCtrl.getValue();
            if (status != null) {

                // Only a status that is neither active nor "Complete" gets the past-date and
                // project-start checks; active and completed tasks may keep earlier start dates.
                // A missing or invalid start date has been reported by the base class.
                Date startDate = (Date) this.getControl(Task.SCHEDULED_START_DATE).getValue();
                // Example: a task with status "Complete", or with any status in the active list,
                // skips both checks; a task with any other status gets both.
                if (startDate != null && !Status.getActiveStatuses().contains(status) && !status.equals("Complete")) {
                    Date now = new Date();
                    // compare the normalized dates
                    if (DateUtil.normalizeDate(startDate).before(DateUtil.normalizeDate(now))) {
                        // The control shows a message naming a generic value, while the summary
                        // list names the field by its label.
                        this.getControl(Task.SCHEDULED_START_DATE).setErrorMessage(Message.OBJECT_CANNOT_BE_IN_THE_PAST.args(Message.VALUE));
                        errors.add(Message.OBJECT_CANNOT_BE_IN_THE_PAST.args(this.getControl(Task.SCHEDULED_START_DATE).getLabel()));
                    }

                    FormControl projectCtrl = this.getControl(Task.PROJECT);
                    if (projectCtrl != null && projectCtrl.getValue() != null) {
                        Date projectStartDate = ((Project) projectCtrl.getValue()).getStartDate();
                        // Raw timestamps are compared, so a start one minute before the project
                        // start fails even on the same day. Assumes the project has a start date,
                        // since Date.before throws on null.
                        if (startDate.before(projectStartDate)) {
                            // The control gets the short message and the summary gets the long
                            // one. Both name the project by its lowercased definition text and
                            // format the date with dateFormat.
                            this.getControl(Task.SCHEDULED_START_DATE).setErrorMessage(MessagePGM.TASK_CANNOT_BE_SCHEDULED_TO_START_BEFORE_OBJECT_SHORT.args(Project.DEFINITION.toString().toLowerCase(), dateFormat.format(projectStartDate)));
                            errors.add(MessagePGM.TASK_CANNOT_BE_SCHEDULED_TO_START_BEFORE_OBJECT.args(Project.DEFINITION.toString().toLowerCase(), dateFormat.format(projectStartDate)));
                        }
                    }

                }
            }
        }
        // Thrown only when at least one error was gathered; otherwise validation passes silently.
        if (!errors.isEmpty()) {
            throw new ValidationException(errors);
        }
    }

    /**
     * Clearing the party selection leaves the assigned user as it was; only a non-null party
     * changes it.
     */
    private void doAssignedPartyChanged() {
        // update the assigned user field based on the assigned party selection
        Party party = (Party) this.getControl(Task.ASSIGNED_PARTY).getValue();
        if ((party != null) && (this.getControl(Task.ASSIGNED_USER) != null)) {
            this.getControl(Task.ASSIGNED_USER).setValue(party.getUser());
        }
    }

    /**
     * Does nothing when any of the four controls is missing or when start, duration or units is
     * null, leaving the current end date in place. The duration can be any Number and is passed on
     * as a double.
     */
    private void updateScheduledEndDate() {
        FormControl startDateCtrl    = this.getControl(Task.SCHEDULED_START_DATE);
        FormControl endDateCtrl      = this.getControl(Task.SCHEDULED_END_DATE);
        FormControl durationCtrl     = this.getControl(Task.DURATION);
        FormControl durationUnitsCtrl= this.getControl(Task.DURATION_UNITS);

        if (startDateCtrl != null && endDateCtrl != null && durationCtrl != null && durationUnitsCtrl != null && durationCtrl.getValue() != null &&  durationUnitsCtrl.getValue() != null) {
            Date startDate      = (Date) startDateCtrl.getValue();
            Double duration     = ((Number) durationCtrl.getValue()).doubleValue();
            String durationUnits= (String) durationUnitsCtrl.getValue();

            if (startDate != null) {
                endDateCtrl.setValue(Task.calculateScheduledEndDate(startDate, duration, durationUnits));
            }
        }
    }

    /**
     * Returns false for every object, so this form never reports a task as incomplete.
     */
    protected boolean isIncomplete(Persistent object) {
        return false;
    }

    /**
     * Submitting is not supported here; any path that reaches doSubmit gets an exception.
     */
    protected void doSubmit() {
        throw new UnsupportedOperationException();
    }

    /**
     * Despite the name, this also locks the sourcing event control. It runs for complete or closed
     * tasks, and for saved tasks when the user cannot edit duration fields.
     */
    private void disableDurationFields() {
        FormControl durationCtrl      = this.getControl(Task.DURATION);
        if (durationCtrl != null) {
            durationCtrl.setEditable(false);
        }
        FormControl durationUnitsCtrl = this.getControl(Task.DURATION_UNITS);
        if (durationUnitsCtrl != null) {
            durationUnitsCtrl.setEditable(false);
        }
        FormControl sourcingEventCtrl = this.getControl(Task.SOURCING_EVENT_CODE);
        if (sourcingEventCtrl != null) {
            sourcingEventCtrl.setEditable(false);
        }
    }

    /**
     * Defaults for an unsaved task are written onto the task before super.setObject, so the
     * controls load them. Editability, options and visibility of several controls are set after
     * it. The object must be a Task.
     */
    public void setObject(Persistent object) {
        Task task                  = (Task)object;
        FormControl projectCtrl    = this.getControl(Task.PROJECT);
        FormControl milestoneCtrl  = this.getControl(Task.MILESTONE);

        if (task.isComplete() || task.isClosed()) {
            disableDurationFields();
        }

        // When a project is set it is shown read-only, so a task cannot be moved to another
        // project here; with no project the control is hidden.
        if (projectCtrl != null) {
            if (task.getProject() == null) {
                projectCtrl.setVisible(false);
            } else {
                projectCtrl.setVisible(true);
                projectCtrl.setEditable(false);
            }
        }

        // Without the suite app the links keep the hidden state set in the constructor.
        if (_sourcingAppInstalled) {
            // initialize the sourcing event links
            if (task.getSourcingEventCode() != null) {
                // The code is matched exactly, and the first result is used if several events
                // share it.
                ObjectList<SourcingEvent>  srcEvent = SourcingEvent.select()
                                                            .where(SourcingEvent.CODE.isEqualTo(task.getSourcingEventCode()))
                                                            .execute();
                if (srcEvent.size() > 0) {
                    // Set URL that displays the sourcing event summary.
                    String sourcingEventId = srcEvent.get(0).getSourcingId();
                    // Both URLs join the gateway base URL, "/rest/nav/rfx/" and the sourcing id.
                    // For id "42" the summary ends in "/rest/nav/rfx/42/summary?isPopup=true" and
                    // the view URL ends in "/rest/nav/rfx/42/view".
                    String summaryUrl = GatewayProperties.ESP_WEB_URL + "/rest/nav/rfx/"
                        + sourcingEventId + "/summary?isPopup=true";
                    _eventSummaryLink.setURL(summaryUrl);

                    // Set URL that takes users to the Sourcing Event.
                    String goToEventUrl = GatewayProperties.ESP_WEB_URL + "/rest/nav/rfx/" + sourcingEventId + "/view";

                    _eventSummaryLink.setVisible(true);

                    _eventAnchor.setUrl(goToEventUrl);
                    _eventAnchor.setVisible(true);
                } else {
                    // No event found for the code, so both links are hidden.
                    _eventSummaryLink.setVisible(false);
                    _eventAnchor.setVisible(false);
                }
            } else {
                _eventSummaryLink.setVisible(false);
                _eventAnchor.setVisible(false);
            }
        }
        
        
        // The milestone is shown read-only when set and hidden otherwise.
        if (task.getMilestone() == null) {
            milestoneCtrl.setVisible(false);
        } else {
            milestoneCtrl.setVisible(true);
            milestoneCtrl.setEditable(false);
        }

        if (!object.isSaved()) {
            if (task.getDurationUnits() == null) {
                // A new task with no units or duration defaults to 5 days.
                task.setDurationUnits("days");
            }
            if (task.getDuration() == null) {
                task.setDuration(Double.valueOf(5.0));
            }
            // by default, set the scheduled start date to the current date.
            // or the previous tasks scheduled end date if there exists another task in the milestone.
            if (task.getScheduledStartDate() == null) {
                Date lastTaskEndDate = null;

                // attempt to find the task that is may have been entered just prior to the creation of this task.
                Set<Task> previousTasks = null;
                if (task.getMilestone() != null) {
                    previousTasks = task.getMilestone().getTasks();
                } else if (task.getProject() != null) {
                    previousTasks = task.getProject().getTasks();
                }

                if (previousTasks != null) {
                    // Keeps the latest scheduled end among the milestone's tasks, or the project's
                    // tasks when there is no milestone. Null end dates are passed over: ends on
                    // the 3rd, unset and the 10th give the 10th.
                    for (Task previousTask : previousTasks) {
                        Date taskEndDate = previousTask.getScheduledEndDate();
                        if (lastTaskEndDate == null) {
                            lastTaskEndDate = taskEndDate;
                        } else if ((taskEndDate != null) && taskEndDate.after(lastTaskEndDate)) {
                            lastTaskEndDate = taskEndDate;
                        }
                    }
                }

                Date scheduledStartDate = lastTaskEndDate;

                // if no other tasks can be found, then use the project start date.
                // if no date is found or it lies in the past, then:
                //    use the most recent start of day for today.
                // finally move the scheduled start date to the next business date.
                if (scheduledStartDate == null) {
                    // With no sibling end date, the project start date is used.
                    if (task.getProject() != null) {
                        scheduledStartDate = task.getProject().getStartDate();
                    }
                }

                BusinessCalendar cal = new BusinessCalendar();
                Date now = new Date();
                // A missing or past date is replaced with the closest start of day. The result is
                // then passed through getNextBusinessDate before being stored on the task.
                if (scheduledStartDate == null || scheduledStartDate.before(now)) {
                   scheduledStartDate = cal.getClosestStartOfDay();
                }
                scheduledStartDate = cal.getNextBusinessDate(scheduledStartDate);
                task.setScheduledStartDate(scheduledStartDate);
            }

        } else {
            // Saved tasks lock their duration fields unless the current user may edit them.
            ApplicationUser actor = (ApplicationUser) ApplicationUser.getInstance();
            if (!actor.canEditTaskDurationFields()) {
                disableDurationFields();
            }
        }

        super.setObject(object);

        FormControl percentCompleteCtrl = this.getControl(Task.PERCENT_COMPLETE);
        if (percentCompleteCtrl != null) {
            // Percent complete is editable only outside the unscheduled, scheduled, complete and
            // closed states, as for a started task.
            if ((task.isUnscheduled()) ||
                (task.isScheduled()) ||
                (task.isComplete()) ||
                (task.isClosed())) {
                percentCompleteCtrl.setEditable(false);
            } else {
                percentCompleteCtrl.setEditable(true);
            }
        }

        // Runs after loading, so the related data group and the edit action match the loaded type.
        validateTaskType();

        if(task.isSaved()) {
            // when task is already saved disable the task type control
            getControl(Task.TYPE).setEditable(false);
        }

        FormControl startDateCtrl = this.getControl(Task.SCHEDULED_START_DATE);

        if (startDateCtrl != null) {
            // Checked in order: started, complete or closed tasks lock the start date first.
            // Otherwise auto-start rules lock it and replace the help text. Any other task can
            // edit it.
            if ((task.isStarted()) ||
                (task.isComplete()) ||
                (task.isClosed())) {
                // Task has already started or completed.
                // Field cannot be edited.
                startDateCtrl.setEditable(false);
            } else if (task.hasAutoStartRules()) {
                // Task has AutoStart rules applied.
                // Field cannot be edited.
                startDateCtrl.setEditable(false);
                startDateCtrl.setHelpText(MessagePGM.TASK_IS_CONFIGURED_TO_AUTOMATICALLY_START_ON_THIS_DATE_SEE_RULES_TAB_FOR_MORE_INFORMATION);
            } else {
                // All other tasks should be editable
                startDateCtrl.setEditable(true);
            }
        }

        // update the assigned party field to show all parties on the project
        Project project = task.getProject();
        // Without a project there are no parties to offer, so the list is emptied and locked.
        if (project == null) {
            _assignedParty.removeAllOptions();
            _assignedParty.setEditable(false);
        } else {
            Set<String> roleNames = new HashSet<String>();
            Map<String,List<Party>> partiesByRoleName = new HashMap<String,List<Party>>();

            // refresh the parties on the project to make sure they're up to date
            try {
                // A failed refresh is ignored, and the parties already loaded are used.
                project.refresh();
            } catch (PersistenceException e) {
                // ignore since we still have valid data
            }

            for (Party party : project.getParties()) {
                // Only parties that are not logically deleted, have type "User" and have a role
                // are offered.
                if (party.isLogicallyDeleted() || (!ObjectUtil.equals(party.getType(), "User")) || (party.getRole() == null)) {
                    continue;
                }

                // Options are grouped by role, with roles sorted alphabetically. Within a role,
                // parties follow the project's iteration order. For roles "Reviewer" and
                // "Approver", the Approver parties come first.
                roleNames.add(party.getRole());

                List<Party> parts = partiesByRoleName.get(party.getRole());
                if (parts == null) {
                    parts = new ArrayList<Party>();
                }
                parts.add(party);
                partiesByRoleName.put(party.getRole(), parts);
            }

            ArrayList<String> roleNamesList = new ArrayList<String>(roleNames);
            Collections.sort(roleNamesList);
            // add options grouped by role
            _assignedParty.removeAllOptions();
            for (String role : roleNamesList) {
                List<Party> parts = partiesByRoleName.get(role);
                if (parts == null) {
                    continue;
                }
                for (Party party : parts) {
                    _assignedParty.addOption(party);
                }
            }

        }

        // A saved, complete task becomes read-only: edit and delete are hidden and the actual
        // duration description is shown.
        if ((task.isSaved()) && (task.isComplete())) {
            this.getEditAction().setVisible(false);
            this.getDeleteAction().setVisible(false);

            FormControl actualDurationDescCtrl = this.getControl(Task.ACTUAL_DURATION_DESCRIPTION);
            actualDurationDescCtrl.setValue(task.getActualDurationDescription());
            actualDurationDescCtrl.setVisible(true);
        }

        // Template projects get no issues or savings tabs.
        if (project != null && project.isTemplate()) {
            // No issues or savings when project is a template.
            this.getRelatedTab(Task.ISSUES).setVisible(false);
            this.getRelatedTab(Task.SAVINGS).setVisible(false);
        }
    }
    
    public void applyChanges() {
        // calculate scheduled end date before applying changes
        updateScheduledEndDate();
        super.applyChanges();
    }

    /**
     * Saves the task's milestone and project, if present, before committing
     * the task itself.
     */
    public void commitChanges() throws PersistenceException {
        Task task = (Task) this.getObject();
        if (task.getMilestone() != null) {
            PersistenceService.getInstance().saveOrUpdate(task.getMilestone());
        }
        if (task.getProject() != null) {
            PersistenceService.getInstance().saveOrUpdate(task.getProject());
        }
        // Rule renaming follows the task commit, since rule names are built from the now-committed
        // task.
        super.commitChanges();
        this.updateDependentTaskRuleNames();
    }

    private void updateDependentTaskRuleNames() {
        Task task = (Task) this.getObject();
        // Only rules whose rebuilt name differs are renamed, committed and refreshed in open forms
        // and tables. A failure on one rule is logged and the loop moves on, so the task commit
        // stands.
        for (TaskRule rule : task.getTaskRulesThatDependOnThisTask()) {
            String newRuleName = rule.constructRuleName();
            if (!newRuleName.equals(rule.getName())) {
                rule.setName(newRuleName);
                try {
                    rule.commit();
                    FormUtil.updateForms(rule);
                    TableUtil.updateTables(rule);
                } catch (PersistenceException e) {
                    s_log.error(e);
                } catch (RMException e) {
                    s_log.error(e);
                }
            }
        }
    }

}
