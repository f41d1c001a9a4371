/*
 * Puts selected requests on hold. The action is offered only on requests assigned to the current
 * user whose status is Analysis, Planning or Submitted. actionPerformed calls putRequestOnHold for
 * each selection, then refreshes the table or closes the form; unlike the other status actions, no
 * success dialog is shown. A PersistenceException stops the loop and shows an error.
 */
package com.jalvolio.app.mdm.request.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class PutRequestOnHoldAction extends DataAction {

    // Constructors -----------------------------------------------------------------------------

    public PutRequestOnHoldAction() {
        super(Request.DEFINITION, MessageVSM.PUT_ON_HOLD, MessageVSM.PUT_ON_HOLD, BaseImage
                        .getImage(ResourcePath.IMAGE_BPM, "pause"), true, true);

        // On Hold is not in the list, so a request already on hold is not offered this action.
        List<String> validStatuses = new ArrayList<String>();
        validStatuses.add("Analysis");
        validStatuses.add("Planning");
        validStatuses.add("Submitted");
        setBaseRule(Request.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).and(Request.STATUS.isContainedIn(validStatuses)));
    }

    // Overridden Methods -----------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            for (Persistent object : getSelectedObjects()) {
                putRequestOnHold((Request)object);
            }

            // Refresh the table or form after making the update
            if (getTable() != null) {
                getTable().refresh();
            }
            else if (getForm() != null) {
                getForm().close();
            }
        } catch (PersistenceException e2) {
            // Requests put on hold before the failure keep that status; no refresh runs.
            new ErrorDialog(e2).setVisible(true);
        }
    }

    // Private Methods --------------------------------------------------------------------------

    private void putRequestOnHold(Request request) throws PersistenceException {
        // Create a data action tracking object
        createDataActionTracking(request);

        // Set status to On Hold
        String oldStatus = request.getStatus();
        // The old status is read just before setOnHold, so the tracking can record for example
        // Planning to On Hold.
        request.setOnHold();
        request.commit();

        // The new value is recorded as the ON_HOLD message rather than a literal string.
        createFieldTracking(request, Request.STATUS, oldStatus, Message.ON_HOLD);

        // Workflows are triggered only after the commit and the field tracking for this request.
        triggerDataActionWorkflows(request);
    }

}
