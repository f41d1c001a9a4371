package com.jalvolio.app.pm.task.action;

import com.jalvolio.app.gateway.GatewayRuntimeParameter;
import com.jalvolio.app.mdm.user.ApplicationUserTable;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.control.PopupListDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * An action that assigns a task to another user. Tasks can only be
 * assigned to a single user.
 * 
 * 
 */
public class AssignTaskAction extends DataAction {

	/**
	 * Constructs an AssignTaskAction
	 */
	public AssignTaskAction() {
		// The base rule admits only tasks whose project has record state 0 and whose status is
		// neither Complete nor Closed.
		super(Task.DEFINITION, Message.ASSIGN.append("..."), Message.ASSIGN.append("..."), BaseImage.getImage(
				ResourcePath.IMAGE_ICON, "user"), true, true);
		// Only allow tasks whose project has not been removed
		setBaseRule(Task.project().recordState().isEqualTo(0)
				// and that are not closed or complete
				.and(Task.STATUS.isNotEqualTo("Complete").and(
						Task.STATUS.isNotEqualTo("Closed"))));
	}
       /**
         * Determine the Row level Security filter in GUI
         * @return the query selecting the users a task can be assigned to
         */
	static public ObjectQuery<ApplicationUser> getRowLevelSecurity() {

		Expression availableUserIds= com.jalvolio.model.mdm.ApplicationUser.ID.isContainedIn(GatewayRuntimeParameter.ALLOWED_USER_IDS);
		Expression enabledForPGM = com.jalvolio.model.mdm.ApplicationUser.applications().enabled().isTrue().and(
				com.jalvolio.model.mdm.ApplicationUser.applications().name().isEqualTo("PGM"));
		Expression canCompleteTask =  com.jalvolio.model.mdm.ApplicationUser.applicationUserGroups().groupRef().isContainedIn(
				GatewayRuntimeParameter.GROUPS_CAN_COMPLETE_TASKS);
		ObjectQuery<ApplicationUser> rls = null;
		// Program Administrators may pick any user enabled for PGM and in a task-completing group;
		// everyone else is further limited to ALLOWED_USER_IDS.
		if (Application.getInstance().getApplicationUser().getGrantedRoles().contains("Program Administrator")) {
			rls = new ObjectQuery(com.jalvolio.model.mdm.ApplicationUser.DEFINITION).where(enabledForPGM.and(canCompleteTask));
		} else {
			rls = new ObjectQuery(com.jalvolio.model.mdm.ApplicationUser.DEFINITION)
					.where(availableUserIds.and(enabledForPGM).and(canCompleteTask));
		}
		// The query only narrows the picker table; assignTask does not check the chosen user
		// against it.
		rls.setRowLevelSecurity(true);
		rls.setName(MessageVSM.INTERNAL_USERS);
		return rls;
	}

	@SuppressWarnings("deprecation")
	public void actionPerformed(ActionEvent e) {
		ApplicationUserTable table = new ApplicationUserTable();
		table.setRowLevelSecurity(getRowLevelSecurity());

		PopupListDialog dialog = new PopupListDialog(Message.SELECT_USER, table);
		dialog.addListener(new DialogListener() {

			public void dialogClosed(BaseDialog d) {
				if (!d.isCanceled()) {
					try {
						// The selected value may be null; doUserSelected and assignTask treat null
						// as unassigning and show NONE.
						com.jalvolio.model.mdm.ApplicationUser user = (com.jalvolio.model.mdm.ApplicationUser) ((PopupListDialog) (Object) d)
								.getValueSelected();
						doUserSelected(user);
					} catch (RMException e) {
						new ErrorDialog(e).setVisible(true);
						return;
					}
				} // if not canceled
			}
		});
		dialog.setVisible(true);
	}

	/**
	 * An user has been selected for the selected tasks. Assign the tasks to
	 * this user.
	 * 
	 * @param user
	 *            the user to assign the tasks to
	 * @throws RMException
	 *             if a persistence error occurs while assigning the user to the
	 *             selected tasks
	 */
	private void doUserSelected(com.jalvolio.model.mdm.ApplicationUser user) throws RMException {

		// Each task is committed on its own, so a failure midway leaves earlier tasks reassigned
		// and skips the refresh and confirmation.
		for (Persistent object : this.getSelectedObjects()) {
			assignTask((Task) object, user);

		}
		// refresh the table, or close the form
		if (this.getTable() != null) {
			this.getTable().refresh();
		} else if (this.getForm() != null) {
			this.getForm().close();
		}

		new MessageDialog(MessageVSM.OBJECT_ASSIGNED.args(Task.DEFINITION.getName()),
				MessageVSM.THE_SELECTED_OBJECTS_HAS_BEEN_ASSIGNED_TO_USER.args(Task.DEFINITION.getName(),
						(user != null ? user.getDisplayName() : Message.NONE.getTranslatedText())), Buttons.OK)
				.setVisible(true);
	}

	/**
	 * Assigns the task to the new user
	 * 
	 * @param task
	 *            the task to assign
	 * @param user
	 *            the user to assign the task to
	 * @throws RMException
	 *             if a validation error prevents the task from being assigned
	 *             to the user
	 */
	private void assignTask(Task task, com.jalvolio.model.mdm.ApplicationUser user) throws RMException {

		// The previous assignee is read before it is overwritten so field tracking and inbox
		// redirection can use it.
		com.jalvolio.model.mdm.ApplicationUser oldAssignedUser = task.getAssignedUser();
		task.setAssignedUser(user);
		task.commit();
		// Tracking stores untranslated text, while the confirmation dialog uses translated text.
		String oldUser = Message.NONE.getUnTranslatedText();
		if (oldAssignedUser != null && oldAssignedUser.getDisplayName() != null) {
			oldUser = oldAssignedUser.getDisplayName();
		}
		createFieldTracking(task, Task.ASSIGNED_USER, oldUser,
				user != null ? user.getDisplayName() : Message.NONE.getUnTranslatedText());
		triggerDataActionWorkflows(task);

		// Only incomplete inbox items addressed to the previous assignee, matched by ID, move to
		// the new user, become unread and are emailed again; the rest stay unchanged.
		if (oldAssignedUser != null && user != null) {
			List<InboxItem> incompleteInboxItems = task.getIncompleteInboxItems();
			for (InboxItem inboxItem : incompleteInboxItems) {
				if (inboxItem.getTo() != null && inboxItem.getTo().getId().equals(oldAssignedUser.getId())) {
					inboxItem.setTo(user);
					inboxItem.setStatus("unread");
					inboxItem.commit();
					inboxItem.sendEmail();
				}
			}
		}
	}
}
