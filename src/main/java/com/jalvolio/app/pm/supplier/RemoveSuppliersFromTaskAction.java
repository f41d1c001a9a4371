/*
 * Lets a user unlink selected suppliers from a task after confirming in an OK/Cancel dialog. On
 * OK, doRemoveSuppliers gathers the table selection, and removeSuppliers deletes the matching
 * TaskSupplier rows for _task, records a tracking entry for each one and commits once. After that
 * the table and the project's related-supplier tab are refreshed. resetState decides whether the
 * action is visible and enabled, based on _task, the table type, the task's assigned user and the
 * actor's roles. setTask must supply a task before removal runs, because _task is used in the
 * query and in getProject.
 */
package com.jalvolio.app.pm.supplier;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.pm.Task;
import com.jalvolio.model.pm.TaskSupplier;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.FormUtil;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Removes the selected suppliers from the task by deleting their
 * TaskSupplier relationships, rather than deleting the suppliers
 * themselves.
 */
public class RemoveSuppliersFromTaskAction
extends DataAction
{
   /**
    * Role name checked in resetState; a non-assigned user who holds it has the action hidden.
    */
   private static final String PROJECT_PARTICIPANT = "Project Participant";
   /**
    * Null until setTask; resetState treats null as having no task context and decides from the
    * table type alone.
    */
   private Task _task;

   public RemoveSuppliersFromTaskAction()
   {
      super(Supplier.DEFINITION, Message.REMOVE,
            MessagePGM.REMOVE_SUPPLIERS_FROM_THIS_TASK,
            BaseImage.getImage(ResourcePath.IMAGE_ICON, "remove"), true, false);
   }

   void setTask(Task task) {
      _task = task;
   }

   /************************************************************************************
    * @see nextapp.echo2.app.event.ActionListener#actionPerformed(ActionEvent)
    ***********************************************************************************/
   
   @Override
   public void actionPerformed(ActionEvent e)
   {
      MessageDialog dialog = new MessageDialog(MessagePGM.REMOVE_SUPPLIERS,
                                               MessagePGM.ARE_YOU_SURE_YOU_WANT_TO_REMOVE_THE_SELECTED_SUPPLIERS_FROM_THIS_TASK,
                                               Buttons.OK_CANCEL);
      dialog.addListener(
         new DialogListener()
         {
            public void dialogClosed(BaseDialog d)
            {
               // Only a non-cancelled close removes anything; Cancel leaves the data unchanged.
               if (!d.isCanceled())
                  doRemoveSuppliers();
            }
         }
      );
      dialog.setVisible(true);
   }

   private void doRemoveSuppliers() {
      BaseTable table = getTable();

      ArrayList<Supplier> suppliersToRemove = new ArrayList<Supplier>();
      // Each selected object is cast to Supplier, matching the Supplier.DEFINITION passed to
      // super; any other type would throw ClassCastException.
      List<Persistent> selected = getSelectedObjects();
      for(Persistent object : selected) {
         suppliersToRemove.add((Supplier)object);
      }

      try {
            removeSuppliers(suppliersToRemove);
            // Refreshes run only if the commit succeeded; on PersistenceException only the error
            // dialog is shown. Disabling follows because the removed rows leave no selection.
            table.refresh();
            FormUtil.updateRelatedTabTable(_task.getProject(),
                                           RelatedSupplierTab.class);
            setEnabled(false);
      } catch(PersistenceException e) {
         new ErrorDialog(e).setVisible(true);
         return;
      }
   }
   /************************************************************************************
    * Disassociates all selected suppliers from the current task in one transaction.
    * 
    * @param suppliers  list of suppliers who are to be removed from this task
    * @throws PersistenceException  if some problem occurs when disassociating them
    ***********************************************************************************/
   
   private void removeSuppliers(List<Supplier> suppliers)
   throws PersistenceException
   {
      // The query matches by id, so selecting suppliers 5 and 9 deletes only this task's links to
      // 5 and 9; their links to other tasks stay.
      List<Long> supplierIds = new ArrayList<Long>();
      for (Supplier supplier : suppliers)
         supplierIds.add(supplier.getId());
      
      ObjectList<TaskSupplier> taskSuppliers =
 TaskSupplier.select().where(
    TaskSupplier.TASK.isEqualTo(_task).and(TaskSupplier.supplier().id().isContainedIn(supplierIds))).execute();
      for (TaskSupplier taskSupplier : taskSuppliers)
      {
         taskSupplier.delete();
         // Writes a change record on the task's TASK_SUPPLIERS field naming the removed supplier,
         // so the removal can be traced later.
         createFieldTracking(taskSupplier.getTask(), Task.TASK_SUPPLIERS,
                             null,
                             taskSupplier.getSupplier(), MessagePGM.REMOVE_SUPPLIERS_FROM_THIS_TASK);
      }

      // A single commit after the loop persists all deletions and tracking entries together; an
      // exception inside the loop skips it.
      PersistenceService.getInstance().commit();
   }

   @Override
   public void resetState() {
      // Without a task, the action is enabled only on a TaskSupplierTable with at least one
      // selected row, and hidden on other tables; a null table leaves the state unchanged.
      if (_task == null) {
         if (getTable() != null && !(getTable() instanceof TaskSupplierTable)) {
            setEnabled(false);
            setVisible(false);
         }
         else if (getTable() != null && getTable() instanceof TaskSupplierTable) {
            setEnabled(true);
            Collection<Persistent> selectedObjects = getTable().getSelectedObjects();
            if (selectedObjects.size() < 1)
               setEnabled(false);
         }
         return;
      }
      ApplicationUser actor = (ApplicationUser) ApplicationUser.getInstance();
      ApplicationUser assignedUser = _task.getAssignedUser();
      // The assigned user always keeps the action; other users lose it only if they hold the
      // Project Participant role.
      if (assignedUser == null || !assignedUser.getId().equals(actor.getId())) {
         List<String> grantedRoles = actor.getGrantedRoles();
         if (grantedRoles.contains(PROJECT_PARTICIPANT)) {
            setEnabled(false);
            setVisible(false);
         }
         else {
            setEnabled(true);
            // Enabled only while at least one row is selected; zero selected rows disables it.
            Collection<Persistent> selectedObjects = getTable().getSelectedObjects();
            if (selectedObjects.size() < 1)
               setEnabled(false);
         }
      }
      else {
         // The assigned user gets the same selection rule: an empty selection disables the action.
         setEnabled(true);
         Collection<Persistent> selectedObjects = getTable().getSelectedObjects();
         if (selectedObjects.size() < 1)
            setEnabled(false);
      }
   }
}
