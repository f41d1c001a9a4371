/*
 * Rejects the selected savings after prompting for comments, under the same rule as approval: the
 * current user must be the approver and the status must be "pending". A confirmed prompt marks
 * each selection rejected, tracks the action, commits it, records the status change and triggers
 * workflows. Then either the table is refreshed or the form is closed.
 */
package com.jalvolio.app.pm.saving.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.pm.Saving;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.PromptDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class RejectSavingAction extends DataAction {
    
    public RejectSavingAction() {
        super(Saving.DEFINITION, Message.REJECT, Message.REJECT, BaseImage.getImage(ResourcePath.IMAGE_ICON, "reject"), true, true);
        setBaseRule(Saving.APPROVER.isEqualTo(RuntimeParameter.USER).and(Saving.STATUS.isEqualTo("pending")));
    }
    
    public void actionPerformed(ActionEvent e) {
        PromptDialog prompt = new PromptDialog(MessagePGM.REJECT_OBJECT.args(new Object[] {Saving.DEFINITION.getName()}), ControlType.TEXT_AREA, Message.PLEASE_ENTER_COMMENTS, Buttons.OK_CANCEL);
        prompt.addListener(new DialogListener() {
            // A canceled dialog ends the action without touching any saving.
            public void dialogClosed(BaseDialog d) {
                if (!d.isCanceled()) {
                    rejectSaving(((PromptDialog)d).getEnteredText());
                }
            }
        });
        prompt.setVisible(true);
    }
    
    private void rejectSaving(String comments) {
        try {
            // A PersistenceException stops the loop part way; savings already committed stay
            // rejected, and no refresh or close happens.
            for (Persistent object : getSelectedObjects()) {
                rejectSaving((Saving)object, comments);
            }
            
            if (getTable() != null) {
                getTable().refresh();
            }
            else if (getForm() != null) {
                getForm().close();
            }
        }
        catch (PersistenceException e) {
            new ErrorDialog(e).setVisible(true);
        }
    }
    
    private void rejectSaving(Saving saving, String comments) throws PersistenceException {
        // The status is captured before setRejected so that the tracking entry can show the
        // transition, for example from "pending" to the rejected status.
        String oldStatus = saving.getStatus();
        saving.setRejected();
        createDataActionTracking(saving, comments);
        saving.commit();
        // Field tracking follows the commit, so it is skipped if the commit throws.
        createFieldTracking(saving, Saving.STATUS, oldStatus, saving.getStatus());
        triggerDataActionWorkflows(saving);
    }

}
