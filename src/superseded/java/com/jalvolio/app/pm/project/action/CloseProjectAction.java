/*
 * Closes the selected projects after a yes/no warning and a comments prompt. The constructor's
 * base rule admits only projects that are not "Unscheduled" or "Closed" and whose record state is
 * not -999. resetState repeats that test on the form's project and hides the action from users
 * without the Program Administrator role. Control runs from actionPerformed to
 * promptCommentsDialogForClose to closeProject(comments). That loops closeProject(project,
 * comments) over the selection and then refreshes the table or closes the form.
 */
package com.jalvolio.app.pm.project.action;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Project;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.dialog.PromptDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class CloseProjectAction extends DataAction
{
   /**
    * Logs persistence failures caught in closeProject(String).
    */
   private static final Logger s_log = Logger.getLogger(CloseProjectAction.class.getName());
   private static final String PROGRAM_ADMINISTRATOR = "Program Administrator";;

   public CloseProjectAction()
   {
      super(
         Program.DEFINITION,
            MessagePGM.CLOSE_OBJECT.args(Project.DEFINITION.getName()),
            MessagePGM.CLOSE_OBJECT.args(Project.DEFINITION.getName()),
            BaseImage.getImage(ResourcePath.IMAGE_ICON, "folder"),
            false,
            true);
 
      // Base rule limiting the action to projects that are neither "Unscheduled" nor "Closed" and
      // whose record state is not -999.
      setBaseRule(
         Project.STATUS.isNotEqualTo("Unscheduled")
         .and(Project.STATUS.isNotEqualTo("Closed")
            .and(Project.RECORD_STATE.isNotEqualTo(-999))));
   }

   /**
    * @see com.jalvolio.ui.action.DataAction#resetState()
    */
   @Override
   public void resetState()
   {
      ApplicationUser user = (ApplicationUser)ApplicationUser.getInstance();
      
      // Users without the role only get the action hidden; its enabled flag is left as it was.
      if (!user.getGrantedRoles().contains(PROGRAM_ADMINISTRATOR))
      {
         setVisible(false);
      }
      else if (getForm() != null)
      {
         Project project = (Project) getForm().getObject();
         // Applies the base rule's three conditions to the single project shown on the form.
         if (!project.getStatus().equals("Closed") &&
            !project.getStatus().equals("Unscheduled") &&
            project.getRecordState().intValue() != -999)
         {
            setVisible(true);
            setEnabled(true);
         }
         else
         {
            // A project that fails the test only disables the action; it stays visible.
            setEnabled(false);
         }
      }
   }

   /**
    * Asks for confirmation, then prompts for comments before closing the selected projects.
    */
   public void actionPerformed(ActionEvent e)
   {
      MessageDialog confirmation =
         new MessageDialog(
            Message.WARNING, MessagePGM.PROJECT_CLOSE_CONFIRMATION, Buttons.YES_NO);
      confirmation.addListener(new DialogListener()
      {
         public void dialogClosed(BaseDialog d)
         {
            if (!d.isCanceled())
            {
               promptCommentsDialogForClose();
            }
         }
      });
      confirmation.setVisible(true);
   }

   private void promptCommentsDialogForClose()
   {
      PromptDialog prompt = new PromptDialog(
         MessagePGM.CLOSE_OBJECT.args(Project.DEFINITION.getName()),
         ControlType.TEXT_AREA,
         Message.PLEASE_ENTER_COMMENTS,
         Buttons.OK_CANCEL);
      prompt.addListener(new DialogListener()
         {
         public void dialogClosed(BaseDialog d)
         {
            if (!d.isCanceled())
            {
               // The entered text becomes the comments recorded for every project closed in this
               // run.
               closeProject( ((PromptDialog)d).getEnteredText());
            }
         }
      });
      prompt.setVisible(true);
   }
   
   private void closeProject(String comments)
   {
      try
      {
         for (Persistent object : getSelectedObjects())
         {
            // The first project that fails stops the loop; its error is logged and shown with its
            // reason.
            closeProject((Project) object, comments);
         }
         
         // From a table the list is refreshed; from a form, the form of the closed project is
         // closed instead.
         if (getTable() != null)
         {
            getTable().refresh();
         }
         else if (getForm()!= null)
         {
            getForm().close();
         }
      }
      catch (PersistenceException e)
      {
         s_log.error(e);
         new MessageDialog(Message.ERROR, e.getReason(), Buttons.OK).setVisible(true);
      }
   }

   private void closeProject(Project project, String comments) throws PersistenceException
   {
      try
      {
         project.close();
      }
      catch (RMException e)
      {
         // Wraps an RMException from close as a PersistenceException, so the caller's single catch
         // handles both.
         throw new PersistenceException(e);
      }
      
      // Tracking with the comments and workflow triggering run only after close has succeeded.
      createDataActionTracking(project, comments);
      triggerDataActionWorkflows(project);
   }
}
