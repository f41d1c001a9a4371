/*
 * Gathers the fixed user-facing texts for program, project, task, request and requisition screens
 * into one holder of shared constants. Each field is a public static final Message, built once and
 * in the order written when the class is first initialised, and then read by any code that needs
 * the text. Several texts carry numbered slots such as {0} and {1}, so code that uses them must
 * supply values whose order matches the wording. The class declares no methods and no instance
 * state; callers only take references from it.
 */
package com.jalvolio.i18n;

/**
 * Has no instance fields or methods, so an instance offers nothing beyond the static constants;
 * code reaches them through the class name.
 */
public class MessagePGM {

	/**
	 * The fields run mostly in alphabetical order of their names, so a new text can be placed by
	 * its name; the last two sit apart after the blank lines.
	 */
	public static final Message ADD_REPLACE_RULE = new Message("Add/Replace Rule");
	/**
	 * The task and request supplier texts come in pairs whose wording differs only in the final
	 * noun, so a change to one wording usually needs a matching change to its twin.
	 */
	public static final Message ADD_SUPPLIERS_TO_THIS_TASK = new Message("Add Suppliers to this Task");
	public static final Message ADD_SUPPLIERS_TO_THIS_REQUEST = new Message("Add Suppliers to this Request");
	public static final Message ALLOWED_PROGRAM_IDS = new Message("Allowed Program IDs");
	public static final Message ALLOWED_PROJECT_IDS = new Message("Allowed Project IDs");
	/**
	 * Unlike its short neighbours, this text states what the setting holds: a list of internal
	 * user IDs allowed as team members.
	 */
	public static final Message ALLOWED_USER_IDS = new Message("List of IDs of internal users that can be team members");
	/**
	 * The question form expects a yes or no answer, and the request variant that follows keeps the
	 * same wording apart from its final noun.
	 */
	public static final Message ARE_YOU_SURE_YOU_WANT_TO_REMOVE_THE_SELECTED_SUPPLIERS_FROM_THIS_TASK = 
			new Message("Are you sure you want to remove the selected suppliers from this task?");
	public static final Message ARE_YOU_SURE_YOU_WANT_TO_REMOVE_THE_SELECTED_SUPPLIERS_FROM_THIS_REQUEST = 
			new Message("Are you sure you want to remove the selected suppliers from this request?");
	public static final Message ASSIGNED_BUT_NO_ACTIVITY = new Message("Assigned but no Activity");
	public static final Message AUTOMATICALLY_RESCHEDULED_BY_THE_TASK_MONITOR = new Message("Automatically rescheduled by the Task Monitor");
	/**
	 * Two slots: {0} sits inside literal double quotes, written as \" in Java source, and {1}
	 * follows as the condition phrase. For example, "Design" and "completes" give: Automatically
	 * start when "Design" completes.
	 */
	public static final Message AUTOMATICALLY_START_WHEN_OBJECT_CONDITION = new Message("Automatically start when \"{0}\" {1}.");
	public static final Message AUTOMATICALLY_STARTED_BY_THE_TASK_MONITOR = new Message("Automatically started by the Task Monitor");
	public static final Message AUTOMATICALLY_UPDATED_BY_THE_TASK_MONITOR = new Message("Automatically updated by the Task Monitor");
	public static final Message AWAITING_MY_APPROVAL = new Message("Awaiting My Approval");
	public static final Message AWARD = new Message("Award");
	/**
	 * The two cannot-complete and cannot-start texts share the two-slot shape of the auto-start
	 * text above, so one argument order fits all three.
	 */
	public static final Message CANNOT_COMPLETE_UNTIL_OBJECT_CONDITION = new Message("Cannot complete until \"{0}\" {1}.");
	public static final Message CANNOT_START_UNTIL_OBJECT_CONDITION = new Message("Cannot start until \"{0}\" {1}.");
	public static final Message CAN_ONLY_DELETE_PROJECTS_IN_UNSCHEDULED_OR_CLOSED_STATE = new Message("Can only delete projects in unscheduled or closed state");
	public static final Message CAN_ONLY_DELETE_ROLES_NOT_ASSIGNED_TO_TASK = new Message("Can only delete roles that are not assigned to any Task");
	/**
	 * Example: "Project" and "Tasks" give "Can't close Project until all Tasks are complete."
	 */
	public static final Message CANT_CLOSE_OBJECT_UNTIL_ALL_CHILDREN_ARE_COMPLETE = new Message("Can't close {0} until all {1} are complete.");
	public static final Message CANT_DELETE_MILESTONE_ON_WHICH_TASKS_DEPEND = new Message("Can't delete milestone {0} on which tasks depend");
	public static final Message CLOSE_OBJECT = new Message("Close {0}");
	public static final Message CLOSED_ISSUES = new Message("Closed Issues");
	public static final Message CONFIGURE_APPLICATION = new Message("Configure Application");
	public static final Message CONTRACT_SEARCH = new Message("Contract Search");
	/**
	 * {0} takes a count, and the "(s)" suffix avoids choosing singular or plural: 1 gives "1
	 * day(s)" and 3 gives "3 day(s)". The hour and minute texts have the same shape.
	 */
	public static final Message DURATION_IN_DAYS = new Message("{0} day(s)");
	public static final Message DURATION_IN_HOURS = new Message("{0} hour(s)");
	public static final Message EVENT_SUMMARY = new Message("Event Summary");
	public static final Message GO_TO_EVENT = new Message("Go To Event");
	/**
	 * These two labels name permission settings by the groups that hold them, not by the users.
	 */
	public static final Message GROUPS_CAN_CLOSE_REQUESTS = new Message("Groups with Close Request permission");
	public static final Message GROUPS_CAN_COMPLETE_TASKS = new Message("Groups with Complete Task permission");
	public static final Message HOURS_WORKED_PER_DAY = new Message("Hours Worked per Day");
	public static final Message IN_JEOPARDY = new Message("In Jeopardy");
	public static final Message INSUFFICIENT_TASK_DETAIL_TO_CREATE_CHART = new Message("Insufficient task detail to create chart.");
	public static final Message MATCHING_SOURCING_EVENTS = new Message("Matching Sourcing Events");
	public static final Message MINUTES = new Message("{0} minute(s)");
	public static final Message MISCELLANEOUS_INFO = new Message("Miscellaneous Info");
	public static final Message MY_ACTIVE_REQUESTS = new Message("My Active Requests");
	public static final Message MY_ACTIVE_TASKS = new Message("My Active Tasks");
	public static final Message MY_CLOSED_ISSUES = new Message("My Closed Issues");
	public static final Message MY_COMPLETED_TASKS = new Message("My Completed Tasks");
	public static final Message MY_ISSUES = new Message("My Issues");
	public static final Message MY_OPEN_ISSUES = new Message("My Open Issues");
	public static final Message MY_PIPELINE = new Message("My Pipeline");
	public static final Message MY_REQUESTS = new Message("My Requests");
	public static final Message MY_SAVINGS = new Message("My Savings");
	public static final Message MY_TASKS = new Message("My Tasks");
	/**
	 * Notification labels only; the matching subject and body texts for each notification appear
	 * further down as separate constants.
	 */
	public static final Message NOTIFICATIONS_PROJECT_STATUS_CHANGED = new Message("Notifications - Project Status Changed");
	public static final Message NOTIFICATIONS_TASK_DELAYED = new Message("Notifications - Task Delayed");
	public static final Message NOTIFICATIONS_TASK_IN_JEOPARDY = new Message("Notifications - Task In Jeopardy");
	public static final Message NOTIFICATIONS_TASK_OFF_TRACK = new Message("Notifications - Task Off Track");
	public static final Message NOTIFICATIONS_TASK_REMINDER = new Message("Notifications - Task Reminder");
	public static final Message NOTIFICATIONS_TASK_STARTED = new Message("Notifications - Task Started");
	/**
	 * One slot for the object's kind or name. For example, "Task" yields "Task has already
	 * started!" and "Project" yields "Project hasn't started!".
	 */
	public static final Message OBJECT_HAS_ALREADY_STARTED = new Message("{0} has already started!");
	public static final Message OBJECT_HASNT_STARTED = new Message("{0} hasn't started!");
	public static final Message OBJECT_IS_ALREADY_COMPLETE = new Message("{0} is already complete!");
	public static final Message OBJECT_IS_ALREADY_SCHEDULED = new Message("{0} is already scheduled!");
	public static final Message OBJECT_SCHEDULED = new Message("{0} Scheduled");
	public static final Message OBJECT_STARTED = new Message("{0} Started");
	public static final Message OFF_TRACK = new Message("Off Track");
	public static final Message ON_TRACK = new Message("On Track");
	public static final Message OPEN_ISSUES = new Message("Open Issues");
	public static final Message PIPELINE = new Message("Pipeline");
	public static final Message PLEASE_ENTER_NAME_OR_CODE_TO_INITIATE_THE_SEARCH = new Message("Please enter name or code to initiate the search.");
	public static final Message PO_BOX_ADDRESS = new Message("PO Box Address");
	/**
	 * Ends with a colon, so its wording suits a heading followed by one of the reasons below: no
	 * projects at all, or projects listed in {0} that have no tasks or have unassigned tasks.
	 */
	public static final Message PROGRAM_CANNOT_BE_STARTED = new Message("The Program cannot be started:");
	public static final Message PROGRAM_CANNOT_BE_STARTED_NO_PROJECTS = new Message("The Program cannot be started as there are no projects in the program.");
	/**
	 * {0} takes the whole project list as one value. For example, "Alpha, Beta" gives "There are
	 * no tasks in the following project(s): Alpha, Beta."
	 */
	public static final Message PROGRAM_CANNOT_BE_STARTED_NO_TASK_IN_PROJECTS = new Message("There are no tasks in the following project(s): {0}.");
	public static final Message PROGRAM_CANNOT_BE_STARTED_TASKS_UNASSIGNED_IN_PROJECTS = new Message("There are unassigned tasks in the following project(s): {0}.");
	/**
	 * Both close confirmations warn that incomplete linked items are closed along with the parent.
	 * The program text names one more level, Projects, than the project text does.
	 */
	public static final Message PROGRAM_CLOSE_CONFIRMATION = new Message("You are about to close this program, resulting in the closing of all linked Projects, Milestones and Tasks that are not complete. Are you sure?");
	public static final Message PROGRAM_DETAILS = new Message("Program Details");
	public static final Message PROGRAM_MANAGEMENT = new Message("Program Management");
	/**
	 * The text asks the user to move the date forward and then schedule again; it carries no slot
	 * for the stored date.
	 */
	public static final Message PROJECT_CANNOT_BE_SCHEDULED_IN_THE_PAST = new Message("Project is currently scheduled on a date in the past. Please change the date to a future date and then schedule the Project.");
	public static final Message PROJECT_CLOSE_CONFIRMATION = new Message("You are about to close this project, resulting in the closing of all linked Milestones and Tasks that are not complete. Are you sure?");
	public static final Message PROJECT_SCHEDULED_MESSAGE = new Message("Project, milestones and tasks have been scheduled and will start automatically according to the dates specified.");
	public static final Message PROJECT_STATUS_CHANGED_BODY = new Message("Project Status Changed Body");
	public static final Message PROJECT_STATUS_CHANGED_SUBJECT = new Message("Project Status Changed Subject");
	public static final Message PROJECT_TRACKING = new Message("Project Tracking");
	public static final Message PROVIDE_UNIQUE_USERNAME = new Message("Please provide unique username");
	public static final Message REJECT_OBJECT = new Message("Reject {0}");
	public static final Message REJECTED = new Message("Rejected");
	public static final Message REMOVE_SUPPLIERS = new Message("Remove Suppliers");
	public static final Message REMOVE_SUPPLIERS_FROM_THIS_TASK = new Message("Remove Suppliers from this Task");
	public static final Message REMOVE_SUPPLIERS_FROM_THIS_REQUEST = new Message("Remove Suppliers from this Request");
	/**
	 * REQUEST_LINK_CONTRACT and TASK_LINK_CONTRACT hold the same text in two distinct objects, so
	 * editing one leaves the other unchanged. SOURCING_EVENT and TASK_SOURCING_EVENT pair up the
	 * same way.
	 */
	public static final Message REQUEST_LINK_CONTRACT = new Message("Link Contract");
	public static final Message REQUEST_LINK_SOURCING_EVENT = new Message("Link Sourcing Event");
	public static final Message REQUEST_DETAILS = new Message("Request Details");
	public static final Message REQUEST_MANAGEMENT = new Message("Request Management");
	/**
	 * The label for a setting; the next constant is its description, and REQUEST_SUBMITTED_TITLE
	 * supplies the heading.
	 */
	public static final Message REQUEST_SUBMITTED_MESSAGE = new Message("Request Submit Message");
	public static final Message REQUEST_SUBMITTED_MESSAGE_DESCRIPTION = new Message("This is the message that will be displayed to a user when they submit a request.");
	/**
	 * Example: "Request" gives "Request Submitted".
	 */
	public static final Message REQUEST_SUBMITTED_TITLE = new Message("{0} Submitted");
	public static final Message REQUEST_TRACKING = new Message("Request Tracking");
	public static final Message REQUESTOR = new Message("Requestor");
	public static final Message REQUISITION_DETAILS = new Message("Requisition Details");
	public static final Message REQUISITION_ITEM_DETAILS = new Message("Requisition Item Details");
	public static final Message REQUISITION_TRACKING = new Message("Requisition Tracking");
	public static final Message REQUISITIONER = new Message("Requisitioner");
	/**
	 * The two related fields are alternatives; the wording accepts either one, not a specific
	 * pair.
	 */
	public static final Message RULE_MUST_HAVE_EITHER_RELATED_TASK_OR_RELATED_MILESTONE = new Message("Rule must have either a related task or a related milestone.");
	public static final Message RULE_TYPE_AND_DESCRIPTION = new Message("Rule Type and Description");
	public static final Message SAVINGS_LOG = new Message("Savings Log");
	public static final Message SAVINGS_SPLIT_DETAILS = new Message("Savings Split Details");
	public static final Message SCHEDULED = new Message("Scheduled");
	public static final Message SOURCING_APPLICATION_IS_NOT_RUNNING = new Message("Sourcing Application is not running. Please contact the administrator");
	public static final Message SOURCING_EVENT = new Message("Sourcing Event");
	public static final Message SOURCING_EVENT_DETAILS = new Message("Sourcing Event Details");
	public static final Message SOURCING_EVENT_SEARCH = new Message("Sourcing Event Search");
	public static final Message SPECIFIES_WHEN_A_WORK_DAY_BEGINS = new Message("Specifies when a work day begins");
	public static final Message SPECIFIES_WHEN_A_WORK_DAY_ENDS = new Message("Specifies when a work day ends");
	/**
	 * The escaped quotes make "business days" appear quoted in the displayed text.
	 */
	public static final Message SPECIFIES_WHICH_DAYS_WORK_IS_DONE = new Message("Specifies which days tasks are worked (i.e. \"business days\").");
	public static final Message STREET_ADDRESS = new Message("Street Address");
	public static final Message SUPPLIERS = new Message("Suppliers");
	/**
	 * {0} appears twice. Under MessageFormat-style substitution, one value fills both places while
	 * {1} carries the date. For example, "Project" and a date give "The Project is scheduled to
	 * start on <date>. Task cannot be scheduled to start before the Project."
	 */
	public static final Message TASK_CANNOT_BE_SCHEDULED_TO_START_BEFORE_OBJECT = new Message("The {0} is scheduled to start on {1}. Task cannot be scheduled to start before the {0}.");
	/**
	 * The short form drops the date sentence and needs only the value for {0}.
	 */
	public static final Message TASK_CANNOT_BE_SCHEDULED_TO_START_BEFORE_OBJECT_SHORT = new Message("Task cannot be scheduled to start before the {0}.");
	public static final Message TASK_CANNOT_BE_STARTED_MANUALLY_BECAUSE_OF_AUTOSTART_RULE = new Message("Task cannot be started manually because it has auto-start rules.");
	/**
	 * {0} follows a colon and takes the text of the rule that blocks completion; the start variant
	 * below works the same way.
	 */
	public static final Message TASK_CANNOT_COMPLETE_BECAUSE_THE_FOLLOWING_RULE_IS_NOT_YET_SATISFIED = new Message("Task cannot be marked complete because the following rule is not yet satisfied: {0}");
	/**
	 * These texts end in an ellipsis and leave the sentence open, so the task or milestone is
	 * expected to appear after them.
	 */
	public static final Message TASK_CANNOT_COMPLETE_UNTIL_THE_FOLLOWING_MILESTONE = new Message("Task cannot complete until the following milestone...");
	public static final Message TASK_CANNOT_COMPLETE_UNTIL_THE_FOLLOWING_TASK = new Message("Task cannot complete until the following task...");
	public static final Message TASK_CANNOT_START_BECAUSE_THE_FOLLOWING_RULE_IS_NOT_YET_SATISFIED = new Message("Task cannot start because the following rule is not yet satisfied: {0}");
	public static final Message TASK_CANNOT_START_UNTIL_THE_FOLLOWING_MILESTONE = new Message("Task cannot start until the following milestone...");
	public static final Message TASK_CANNOT_START_UNTIL_THE_FOLLOWING_TASK = new Message("Task cannot start until the following task...");
	/**
	 * {0} is who completed the task and {1} is when, in the order the sentence reads. For example,
	 * "Pat" and a date give "Task was completed by Pat on <date>."
	 */
	public static final Message TASK_COMPLETE_SUMMARY = new Message("Task was completed by {0} on {1}.");
	public static final Message TASK_DELAYED_BODY = new Message("Task Delayed Body");
	public static final Message TASK_DELAYED_SUBJECT = new Message("Task Delayed Subject");
	/**
	 * {0} names the item whose dependency would close a loop back to this task.
	 */
	public static final Message TASK_HAS_CIRCULAR_DEPENDENCY = new Message("Task cannot depend on {0} because that will create a circular dependency.");
	public static final Message TASK_IN_JEOPARDY_BODY = new Message("Task In Jeopardy Body");
	public static final Message TASK_IN_JEOPARDY_SUBJECT = new Message("Task In Jeopardy Subject");
	/**
	 * Keeps two spaces after the first full stop and shows "Rules" in quotes through escaped \"
	 * marks.
	 */
	public static final Message TASK_IS_CONFIGURED_TO_AUTOMATICALLY_START_ON_THIS_DATE_SEE_RULES_TAB_FOR_MORE_INFORMATION = new Message("Task is configured to automatically start on this date.  See the \"Rules\" tab for details.");
	/**
	 * By its description, a task that stays Off Track for this many days is then treated as In
	 * Jeopardy.
	 */
	public static final Message TASK_JEOPARDY_GRACE_DAYS = new Message("Jeopardy Grace Days");
	public static final Message TASK_JEOPARDY_GRACE_DAYS_DESC = new Message("Number of Days that a Task is Off Track before it is considered In Jeopardy.");
	/**
	 * By its description, the zone is a share of the task's duration counted back from the
	 * scheduled end. For example, 20 on a 10-day task covers its last 2 days.
	 */
	public static final Message TASK_JEOPARDY_ZONE_PERCENTAGE = new Message("Jeopardy Zone Percentage");
	public static final Message TASK_JEOPARDY_ZONE_PERCENTAGE_DESC = new Message("Jeopardy Zone, in terms of percentage of Task Duration until the Scheduled End Date, when Off Track status is escalated to In Jeopardy.");
	public static final Message TASK_LINK_CONTRACT = new Message("Link Contract");
	public static final Message TASK_MANAGEMENT = new Message("Task Management");
	/**
	 * The description's own example ties 5 to a weekly update, one work week of five days.
	 */
	public static final Message TASK_MAXIMUM_LEEWAY_DAYS = new Message("Maximum Leeway Days");
	public static final Message TASK_MAXIMUM_LEEWAY_DAYS_DESC = new Message("Maximum Task Leeway in Days, e.g. 5 if user must update Percent Complete each week.");
	public static final Message TASK_MONITOR = new Message("Task Monitor");
	/**
	 * A description of the Task Monitor job, covering status updates, reminders to assignees and
	 * notifications.
	 */
	public static final Message TASK_MONITOR_JOB_DESCRIPTION = new Message("Monitors the execution of tasks to automatically update status, alert/remind assignees, and send notifications.");
	public static final Message TASK_OFF_TRACK_BODY = new Message("Task Off Track Body");
	public static final Message TASK_OFF_TRACK_SUBJECT = new Message("Task Off Track Subject");
	public static final Message TASK_REMINDER = new Message("Task Reminder");
	public static final Message TASK_REMINDER_BODY = new Message("Task Reminder Body");
	public static final Message TASK_REMINDER_SUBJECT = new Message("Task Reminder Subject");
	public static final Message TASK_SHOULD_AUTOMATICALLY_START_WHEN_THE_FOLLOWING_MILESTONE = new Message("Task should automatically start when the following milestone...");
	public static final Message TASK_SHOULD_AUTOMATICALLY_START_WHEN_THE_FOLLOWING_TASK = new Message("Task should automatically start when the following task...");
	public static final Message TASK_SOURCING_EVENT = new Message("Sourcing Event");
	/**
	 * Started-task subject and body texts exist in separate forms for the assignee and for the
	 * team, so each audience can get its own wording.
	 */
	public static final Message TASK_STARTED_BODY_FOR_ASSIGNEE = new Message("Task Started Body (for assignee)");
	public static final Message TASK_STARTED_BODY_FOR_TEAM = new Message("Task Started Body (for team)");
	public static final Message TASK_STARTED_SUBJECT_FOR_ASSIGNEE = new Message("Task Started Subject (for assignee)");
	public static final Message TASK_STARTED_SUBJECT_FOR_TEAM = new Message("Task Started Subject (for team)");
	public static final Message TASK_STATUS_CHANGED_BY_THE_TASK_MONITOR = new Message("Status changed by the Task Monitor");
	/**
	 * The label for the update-frequency setting; its description follows on the next constant.
	 */
	public static final Message TASK_UPDATE_FREQUENCY = new Message("Update Frequency");
	/**
	 * The description measures the update window relative to the task's duration, not as a fixed
	 * number of days.
	 */
	public static final Message TASK_UPDATE_FREQUENCY_DESC = new Message("The amount of time, relative to the task's duration, that the user has to update the task's \"Percent Complete\" before the task may be considered \"Off Track\".");
	public static final Message TEAM = new Message("Team");
	/**
	 * {0} takes the count of unassigned tasks. For example, 2 gives "You have 2 unassigned
	 * task(s)."
	 */
	public static final Message THE_PROJECT_CANNOT_BE_SCHEDULED_UNTIL_ALL_TASKS_ARE_ASSIGNED = new Message("The project cannot be scheduled. You have {0} unassigned task(s).");
	public static final Message THE_PROJECT_CANNOT_BE_SCHEDULED_WITHOUT_TASKS = new Message("The project cannot be scheduled. Project needs at least one task before it can be scheduled.");
	/**
	 * Like several other texts, this one keeps two spaces between its sentences.
	 */
	public static final Message TOO_MANY_TASKS_TO_DISPLAY = new Message("Too many tasks to display.  Try displaying fewer milestones and/or filtering which tasks to display.");
	public static final Message TYPE = new Message("Type");
	public static final Message UNSCHEDULED = new Message("Unscheduled");
	/**
	 * Two descriptions of data about the current user: the applications enabled for them and the
	 * roles they hold.
	 */
	public static final Message USER_ENABLED_APPS = new Message("Applications enabled for the current user");
	public static final Message USER_ROLES = new Message("Roles of the current user");
	public static final Message VIEW_GANTT_CHART = new Message("View Gantt Chart");
	public static final Message VIEW_TASK_LIST = new Message("View Task List");
	public static final Message WORK_DAYS = new Message("Work Days");
	public static final Message WORK_DAYS_END_AT = new Message("Work Day Ends");
	public static final Message WORK_DAYS_START_AT = new Message("Work Day Begins");
	/**
	 * Two refusal texts: one general and one for linking a contract.
	 */
	public static final Message YOU_ARE_NOT_ENABLED_TO_PERFORM_THIS_ACTION = new Message("You are not enabled to perform this action.");
	public static final Message YOU_ARE_NOT_PERMITTED_TO_LINK_CONTRACT = new Message("You are not permitted to link a contract.");


	/**
	 * Declared after the sorted block, so it does not follow the alphabetical order of the fields
	 * above.
	 */
	public static final Message TASK_MONITOR_JOB = new Message("Task Monitor Job");
	/**
	 * Built by concatenation. (char)174 casts the int to a char, so + appends a single character
	 * and not the digits "174"; without the cast, the number itself would show up in the title.
	 * Every operand is a constant, so the full string is a compile-time constant.
	 */
	public static final Message IBM_BANNER_TITLE_PGM = new Message("IBM"+(char)174+" Melnenix"+(char)174+" Program Management");
}
