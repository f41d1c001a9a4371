package com.jalvolio.app.pm.supplier;

import com.jalvolio.app.mdm.supplier.SupplierTable;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.form.RelatedTableTab;

/**
 * The table of the suppliers tab of a task, a request or a project ({@link RelatedSupplierTab}).
 * The actions that add suppliers to and remove them from a task or a request are given the
 * task or request of the tab; those that have none to act on are dropped.
 */
public class TaskSupplierTable extends SupplierTable
{
   /**
    * Gives the supplier actions the object of the tab the table is shown in.
    */
   @Override
   public void setRelatedTableTab(RelatedTableTab tab)
   {
      super.setRelatedTableTab(tab);
      Persistent object = tab == null ? null : tab.getObject();
      Task task = object instanceof Task ? (Task) object : null;
      Request request = object instanceof Request ? (Request) object : null;
      for (DataAction action : getDataActions())
      {
         if (action instanceof AddSuppliersToTaskAction || action instanceof RemoveSuppliersFromTaskAction)
         {
            if (task == null)
            {
               removeAction(action);
               continue;
            }
            if (action instanceof AddSuppliersToTaskAction)
            {
               ((AddSuppliersToTaskAction) action).setTask(task);
            }
            else
            {
               ((RemoveSuppliersFromTaskAction) action).setTask(task);
            }
         }
         else if (action instanceof AddSuppliersToRequestAction || action instanceof RemoveSuppliersFromRequestAction)
         {
            if (request == null)
            {
               removeAction(action);
               continue;
            }
            if (action instanceof AddSuppliersToRequestAction)
            {
               ((AddSuppliersToRequestAction) action).setRequest(request);
            }
            else
            {
               ((RemoveSuppliersFromRequestAction) action).setRequest(request);
            }
         }
         else
         {
            continue;
         }
         action.resetState();
      }
   }
}
