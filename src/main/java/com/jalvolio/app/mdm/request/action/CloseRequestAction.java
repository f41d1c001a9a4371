/*
 * Closes selected requests after asking for comments. actionPerformed opens a text-area prompt.
 * When the prompt closes without cancel, closeRequest(String) passes the entered text to
 * closeRequest(Request, String) for each selected request. That call records the action with the
 * comments, sets and commits the Closed status, records the status change and fires workflows. The
 * table is then refreshed or the form closed. Requests whose status is already Closed are not
 * offered this action.
 */
package com.jalvolio.app.mdm.request.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.PromptDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class CloseRequestAction extends DataAction {

    // Constructors -----------------------------------------------------------------------------

    public CloseRequestAction() {
        super(Request.DEFINITION, Message.CLOSE.append("..."), Message.CLOSE,
                        BaseImage.getImage(ResourcePath.IMAGE_ICON, "folder"), true, true);

        setBaseRule(Request.STATUS.isNotEqualTo("Closed"));
    }

    // Overridden Methods -----------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent e) {
        // Prompt the user for comments
        PromptDialog prompt = new PromptDialog(
                        MessagePGM.CLOSE_OBJECT.args(Request.DEFINITION.getName()),
                        ControlType.TEXT_AREA, Message.PLEASE_ENTER_COMMENTS, Buttons.OK_CANCEL);
        prompt.addListener(new DialogListener() {
            @Override
            public void dialogClosed(BaseDialog d) {
                // A canceled prompt leaves every selected request unchanged.
                if (!d.isCanceled()) {
                    closeRequest(((PromptDialog)d).getEnteredText());
                }
            }
        });
        prompt.setVisible(true);
    }

    // Private Methods --------------------------------------------------------------------------

    private void closeRequest(String comments) {
        // A PersistenceException from any request ends the loop and shows an error. Requests
        // closed before it stay closed, and no refresh runs.
        try {
            for (Persistent object : getSelectedObjects()) {
                closeRequest((Request)object, comments);
            }

            // Refresh the table or form after making the update
            if (getTable() != null) {
                getTable().refresh();
            }
            else if (getForm() != null) {
                getForm().close();
            }
        } catch (PersistenceException e) {
            new ErrorDialog(e).setVisible(true);
        }
    }

    /**
     * Handles one request and lets PersistenceException through, so the batch overload above can
     * stop and report it.
     */
    private void closeRequest(Request request, String comments) throws PersistenceException {
        // Create a data action tracking object
        createDataActionTracking(request, comments);

        // Set status to Closed
        String oldStatus = request.getStatus();
        // The old status is read before setClosed so the tracking records a change such as
        // Analysis to Closed; the new value is the CLOSED message, not a plain string.
        request.setClosed();
        request.commit();

        createFieldTracking(request, Request.STATUS, oldStatus, Message.CLOSED);

        // Workflows fire only after the commit and the field tracking.
        triggerDataActionWorkflows(request);
    }

}
