/*
 * Moves selected requests to the Analysis status. The action is offered only on requests assigned
 * to the current user whose status is On Hold, Planning or Submitted. actionPerformed runs
 * beginAnalysis on each selected request, then refreshes the view and shows a status-updated
 * message. An RMException stops the loop and shows an error instead.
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

public class BeginRequestAnalysisAction extends DataAction {

    // Constructors -----------------------------------------------------------------------------

    public BeginRequestAnalysisAction() {
        super(Request.DEFINITION, MessageVSM.BEGIN_ANALYSIS, MessageVSM.BEGIN_ANALYSIS,
                        BaseImage.getImage(ResourcePath.IMAGE_ICON, "budget"), false, true);

        // Analysis itself is not in the list, so a request already in Analysis is not offered this
        // action.
        List<String> validStatuses = new ArrayList<String>();
        validStatuses.add("On Hold");
        validStatuses.add("Planning");
        validStatuses.add("Submitted");
        setBaseRule(Request.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).and(Request.STATUS.isContainedIn(validStatuses)));
    }

    // Overridden Methods -----------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            for (Persistent object : getSelectedObjects()) {
                beginAnalysis((Request)object);
            }
            
            // Refresh the table or form after making the update
            refresh();

            // Show a success dialog
            new MessageDialog(MessageVSM.STATUS_UPDATED, MessageVSM.OBJECT_STATUS_UPDATED_TO_STATUS.args(Request.DEFINITION.getName(),
                            MessageVSM.ANALYSIS), Buttons.OK).setVisible(true);
        } catch (RMException e2) {
            // Requests processed before the failing one keep their new status; the refresh and the
            // success message are skipped.
            new ErrorDialog(e2).setVisible(true);
        }
    }

    // Private Methods --------------------------------------------------------------------------

    private void beginAnalysis(Request request) throws RMException {
        // Action tracking is created before the status changes.
        createDataActionTracking(request);

        // Update the request status
        String oldStatus = request.getStatus();
        // The old status is read just before setAnalysis so the field tracking can record a
        // change, for example from Submitted to Analysis.
        request.setAnalysis();
        request.commit();

        // The new value is passed as the literal "Analysis" instead of being read back from the
        // request after setAnalysis.
        createFieldTracking(request, Request.STATUS, oldStatus, "Analysis");

        // Workflows run only after this request's commit and field tracking have finished.
        triggerDataActionWorkflows(request);
    }

}
