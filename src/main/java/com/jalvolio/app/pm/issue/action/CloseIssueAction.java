/*
 * Closes the selected issues after the user confirms and enters a comment in a prompt dialog, and
 * records tracking and workflow events for each issue. actionPerformed only opens the prompt. A
 * confirmed dialog passes the entered text to closeIssue(String), which walks the selected objects
 * and hands each one to closeIssue(Issue, String), then refreshes the table or closes the form. A
 * PersistenceException stops the loop and is shown in an error dialog; issues handled before the
 * failure stay closed because each one is committed on its own.
 */
package com.jalvolio.app.pm.issue.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.pm.Issue;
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

public class CloseIssueAction extends DataAction {
   public CloseIssueAction() {
      super(
         Issue.DEFINITION,
         Message.CLOSE.append("..."),
         Message.CLOSE,
         BaseImage.getImage(ResourcePath.IMAGE_ICON, "folder"),
         false,
         true
      );

      // Ties the action to issues whose creator equals the USER runtime parameter and whose status
      // is "Open".
      setBaseRule(Issue.CREATED_BY.isEqualTo(RuntimeParameter.USER).and(Issue.STATUS.isEqualTo("Open")));
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      PromptDialog prompt = new PromptDialog(
         MessagePGM.CLOSE_OBJECT.args(new Object[]{Issue.DEFINITION.getName()}),
         ControlType.TEXT_AREA,
         Message.PLEASE_ENTER_COMMENTS,
         Buttons.OK_CANCEL
      );
      prompt.addListener(new DialogListener() {
         @Override
         public void dialogClosed(BaseDialog d) {
            // A cancelled prompt changes nothing; otherwise the entered text becomes the tracking
            // comment.
            if(!d.isCanceled()) {
               closeIssue(((PromptDialog)d).getEnteredText());
            }
         }
      });
      prompt.setVisible(true);
   }

   private void closeIssue(String comments) {
      try {
         for(Persistent object : getSelectedObjects()) {
            closeIssue((Issue)object, comments);
         }
         // A table is refreshed to show the new statuses; without a table, an owning form is
         // closed instead.
         if(getTable() != null) {
            getTable().refresh();
         } else if(getForm() != null) {
            getForm().close();
         }
      } catch(PersistenceException e) {
         new ErrorDialog(e).setVisible(true);
      }
   }

   private void closeIssue(Issue issue, String comments) throws PersistenceException {
      createDataActionTracking(issue, comments);
      // The old status is read before close() so the field tracking can record the before and
      // after values. That tracking and the workflows run only after commit() succeeds.
      String oldStatus = issue.getStatus();
      issue.close();
      issue.commit();
      createFieldTracking(issue, Issue.STATUS, oldStatus, issue.getStatus());
      triggerDataActionWorkflows(issue);
   }
}
