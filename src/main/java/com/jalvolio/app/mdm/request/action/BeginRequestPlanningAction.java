/*
 * Moves selected requests to the Planning status. The action is offered only on requests assigned
 * to the current user whose status is Analysis, On Hold or Submitted. actionPerformed calls
 * beginPlanning for each selected request, then refreshes the view and shows a status-updated
 * message naming Planning. An RMException ends the loop and shows an error dialog instead.
 */
package com.jalvolio.app.mdm.request.action;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class BeginRequestPlanningAction extends DataAction {

    // Constructors -----------------------------------------------------------------------------

    public BeginRequestPlanningAction() {
        super(Request.DEFINITION, MessageVSM.BEGIN_PLANNING, MessageVSM.BEGIN_PLANNING,
                        BaseImage.getImage(ResourcePath.IMAGE_ICON, "project"), false, true);

        // Planning is left out, so a request already in Planning is not offered this action.
        List<String> validStatuses = new ArrayList<String>();
        validStatuses.add("Analysis");
        validStatuses.add("On Hold");
        validStatuses.add("Submitted");
        setBaseRule(Request.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).and(Request.STATUS.isContainedIn(validStatuses)));
    }

    // Overridden Methods -----------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            for (Persistent object : getSelectedObjects()) {
                beginPlanning((Request)object);
            }
            
            // Refresh the table or form after making the update
            refresh();

            // Show a success dialog
            new MessageDialog(MessageVSM.STATUS_UPDATED, MessageVSM.OBJECT_STATUS_UPDATED_TO_STATUS.args(Request.DEFINITION.getName(),
                            MessageVSM.PLANNING), Buttons.OK).setVisible(true);
        } catch (RMException e2) {
            // Requests handled before the failure stay in Planning; no refresh or success message
            // follows.
            new ErrorDialog(e2).setVisible(true);
        }
    }

    // Private Methods --------------------------------------------------------------------------

    private void beginPlanning(Request request) throws RMException {
        // Action tracking comes first, before the status is touched.
        createDataActionTracking(request);

        // Update the request status
        String oldStatus = request.getStatus();
        // The previous status is captured before setPlanning overwrites it, so the tracking
        // records for example On Hold to Planning.
        request.setPlanning();
        request.commit();

        // The new value is given as the literal "Planning", not read back from the request.
        createFieldTracking(request, Request.STATUS, oldStatus, "Planning");

        // Workflows are triggered last, once the commit and tracking are done.
        triggerDataActionWorkflows(request);
    }

}
