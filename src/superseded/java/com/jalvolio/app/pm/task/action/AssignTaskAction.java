/*
 * Reassigns the selected tasks to a user picked from a list. actionPerformed finds the groups and
 * roles allowed to run the complete-task action, filters the user table to members of those
 * groups, and opens a selection dialog. A chosen user goes to doUserSelected, which assigns each
 * selected task, then refreshes the table or closes the form, and confirms. assignTask records
 * tracking, commits the new assignee, runs the workflows and moves the old assignee's incomplete
 * inbox items to the new user.
 */
package com.jalvolio.app.pm.task.action;

import com.jalvolio.app.user.ApplicationUserTable;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.control.PopupListDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class AssignTaskAction extends DataAction
{
    /**
     * Create a new instance.
     */
    public AssignTaskAction()
    {
        super(Task.DEFINITION, Message.ASSIGN.append("..."), Message.ASSIGN.append("..."), BaseImage.getImage(ResourcePath.IMAGE_ICON, "user"), true, true);
        // Offered for tasks of projects in record state 0 that are not complete; unlike
        // CompleteTaskAction, there is no assigned-user condition.
        setBaseRule(Task.project().recordState().isEqualTo(0).and(Task.STATUS.isNotEqualTo("Complete")));
    }

    public void actionPerformed(ActionEvent e)
    {
        ApplicationUserTable userTable = new ApplicationUserTable();
        // Starts from the user definition's row-level security query, whose where clause is
        // replaced below.
        ObjectQuery<ApplicationUser> userList = ApplicationUser.DEFINITION .getRowLevelSecurity();

        // Only assign tasks to groups that can complete a task.
        CompleteTaskAction act = new CompleteTaskAction();
        List<String> groups = new ArrayList<String>();
        List<Group> cachedGroups = GroupManager.getInstance().getGroupsAndRoles();
        for(Group cachedGroup : cachedGroups)
        {
            // Each group or role is asked whether the CompleteTaskAction is ALLOWED for it. A null
            // or false answer leaves it out, and the group's ref is what the user filter matches
            // on.
            if(Boolean.TRUE.equals(cachedGroup.getValue(act, DataAction.ALLOWED)))
            {
                groups.add(cachedGroup.getRef());
            }
        }

        // Warn the user in the case that there aren't any groups setup such that anyone can be assigned a task for completion
        if(groups.isEmpty())
        {
            new MessageDialog(Message.ERROR, Message.NO_GROUPS_FOUND_WITH_PERMISSION.args(act.getText()), Buttons.OK).setVisible(true);
            return;
        }

        // Keeps users belonging to at least one permitted group; for example, with groups A and B
        // permitted, a user in B stays and a user only in C is dropped.
        Expression valve = ApplicationUser.applicationUserGroups().groupRef().isContainedIn(groups);
        // The table's own row-level condition is kept and ANDed with the group filter; when it has
        // none, the group filter alone applies.
        if(userTable.getRowLevelSecurity().getWhere() != null)
        {
            userList.setWhere(userTable.getRowLevelSecurity().getWhere().and(valve));
        }
        else
        {
            userList.setWhere(valve);
        }
        userList.setName(Message.ALL_USERS);
        userTable.setRowLevelSecurity(userList);

        PopupListDialog userSelDlg = new PopupListDialog(Message.SELECT_USER, userTable);
        userSelDlg.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog dialog)
            {
                // Cancelling or clearing the dialog assigns nothing.
                if(!dialog.isCanceled() && !dialog.isCleared())
                {
                    try
                    {
                        ApplicationUser user = (ApplicationUser) ((PopupListDialog) dialog).getValueSelected();
                        doUserSelected(user);
                    }
                    catch(RMException e)
                    {
                        // An RMException from any task stops the remaining assignments and the
                        // confirmation; tasks assigned before it stay assigned.
                        new ErrorDialog(e).setVisible(true);
                        return;
                    }
                }
            }
        });
        userSelDlg.setVisible(true);

    }

    private void doUserSelected(ApplicationUser user) throws RMException
    {
        for(Persistent persistent : getSelectedObjects())
        {
            Task task = (Task) persistent;
            assignTask(task, user);
        }
        if(getTable() != null)
        {
            getTable().refresh();
        }
        else if(getForm() != null)
        {
            getForm().close();
        }
        new MessageDialog(MessageVSM.OBJECT_ASSIGNED.args(Task.DEFINITION.getName()),
                          MessageVSM.THE_SELECTED_OBJECTS_HAS_BEEN_ASSIGNED_TO_USER.args(Task.DEFINITION.getName(), user.getDisplayName()), Buttons.OK).setVisible(true);
    }

    private void assignTask(Task task, ApplicationUser user) throws RMException
    {
        // Ok, we need to remove the old task assigned user, assign the new user,
        // and change the value on any and all of the incomplete inbox items related to the task
        createDataActionTracking(task);
        // Captured before the change for the field tracking and for moving inbox items.
        ApplicationUser oldAssignedUser = task.getAssignedUser();
        task.setAssignedUser(user);
        task.commit();
        createFieldTracking(task, Task.ASSIGNED_USER, oldAssignedUser, user);
        triggerDataActionWorkflows(task);

        // Ok, lets assess if there are inbox items that need reassigning
        if(oldAssignedUser != null)
        {
            List<InboxItem> inboxItems = task.getIncompleteInboxItems();
            for(InboxItem inboxItem : inboxItems)
            {
                // Only items addressed to the old assignee, matched by id, are moved; items for
                // other recipients or with no recipient stay.
                if(inboxItem.getTo() != null && inboxItem.getTo().getId().equals(oldAssignedUser.getId()))
                {
                    inboxItem.setTo(user);
                    // A moved item is reset to unread, committed, and then its email is sent.
                    inboxItem.setStatus("unread");
                    inboxItem.commit();
                    inboxItem.sendEmail();
                }
            }
        }
    }
}
