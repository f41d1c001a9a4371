/*
 * Assigns one or more selected requests, whose status is not Closed, to a user picked from a popup
 * list. actionPerformed opens the picker. When the picker closes without cancel, doUserSelected
 * calls assignRequest for each selected request. That call records action tracking, sets and
 * commits the new assignee, records the field change, fires workflows and moves the old assignee's
 * open inbox items to the new user. After the loop the table is refreshed or the form is closed,
 * and a success message names the user.
 */
package com.jalvolio.app.mdm.request.action;

import com.jalvolio.app.user.ApplicationUserTable;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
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

public class AssignRequestAction extends DataAction {

    // Constructors -----------------------------------------------------------------------------

    public AssignRequestAction() {
        super(Request.DEFINITION, Message.ASSIGN.append("..."), Message.ASSIGN.append("..."), BaseImage
                        .getImage(ResourcePath.IMAGE_ICON, "user"), true, true);

        setBaseRule(Request.STATUS.isNotEqualTo("Closed"));
    }

    // Overridden Methods -----------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent e) {
        // Let the user pick an application user
        ApplicationUserTable table = new ApplicationUserTable();
        // The picker lists users through the user definition's row-level security query, renamed
        // with the all-users label.
        ObjectQuery<ApplicationUser> allUsers = ApplicationUser.DEFINITION.getRowLevelSecurity();
        allUsers.setName(Message.ALL_USERS);
        table.setRowLevelSecurity(allUsers);
        PopupListDialog dialog = new PopupListDialog(Message.SELECT_USER, table);

        // Add a dialog listener for the popup dialog when the object is selected
        dialog.addListener(new DialogListener() {
            @Override
            public void dialogClosed(BaseDialog d) {
                // Cancel does nothing. An RMException from any assignment ends the loop and shows
                // an error, so requests handled before it stay assigned, later ones are untouched,
                // and no refresh or success message follows.
                if (!d.isCanceled()) {
                    try {
                        ApplicationUser user = (ApplicationUser)((PopupListDialog)d).getValueSelected();
                        doUserSelected(user);
                    } catch (RMException e) {
                        new ErrorDialog(e).setVisible(true);
                        return;
                    }
                }
            }
        });
        dialog.setVisible(true);
    }

    // Private Methods --------------------------------------------------------------------------

    private void doUserSelected(ApplicationUser user) throws RMException {
        for (Persistent object : getSelectedObjects()) {
            assignRequest((Request)object, user);
        }

        // Refresh the table or form after making the update
        if (getTable() != null) {
            getTable().refresh();
        }
        else if (getForm() != null) {
            getForm().close();
        }

        // Show a success dialog
        new MessageDialog(MessageVSM.OBJECT_ASSIGNED.args(Request.DEFINITION.getName()), MessageVSM.THE_SELECTED_OBJECTS_HAS_BEEN_ASSIGNED_TO_USER
                        .args(Request.DEFINITION.getName(), user.getDisplayName()), Buttons.OK).setVisible(true);
    }

    private void assignRequest(Request request, ApplicationUser user) throws RMException {
        // Action tracking for the request is created before the assignee changes.
        createDataActionTracking(request);

        // Assign the request to the user
        ApplicationUser oldAssignedUser = request.getAssignedUser();
        request.setAssignedUser(user);
        request.commit();

        // Field tracking is written after the commit, with the old and new users as the before and
        // after values.
        createFieldTracking(request, Request.ASSIGNED_USER, oldAssignedUser, user);

        // Workflows are triggered only after the new assignee is saved and tracked.
        triggerDataActionWorkflows(request);
        
        // Redirect open inbox items of the previously assigned user to the new one.
        if (oldAssignedUser != null && user != null) {
            List<InboxItem> incompleteInboxItems = request.getIncompleteInboxItems();
            for (InboxItem inboxItem : incompleteInboxItems) {
                // Items are matched by ID, not by object identity, and items with no recipient are
                // skipped before getId is called.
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
