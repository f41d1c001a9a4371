/*
 * Removes the suppliers selected in the current table from one request after an OK/Cancel
 * confirmation. actionPerformed shows the confirmation dialog; on OK, doRemoveSuppliers casts the
 * selected rows to suppliers and passes them to removeSuppliers. That method loads the matching
 * request-supplier links, deletes and tracks each one, then commits once. resetState decides
 * visibility and enablement from the bound request, the table type, the user's role and whether
 * any row is selected.
 */
package com.jalvolio.app.pm.supplier;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.pm.RequestSupplier;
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
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class RemoveSuppliersFromRequestAction extends DataAction
{

   /**
    * Role name tested in resetState against the request's assigned user.
    */
   private static final String PROJECT_PARTICIPANT = "Project Participant";

   /**
    * Request whose supplier links are deleted; it also picks the branch taken in resetState.
    */
   private Request _request;

   public RemoveSuppliersFromRequestAction()
   {
      super(
         Supplier.DEFINITION,
         Message.REMOVE,
         MessagePGM.REMOVE_SUPPLIERS_FROM_THIS_REQUEST,
         BaseImage.getImage(ResourcePath.IMAGE_ICON, "remove"),
         true,  // multi select
         false);  // needs selection
   }
   
   void setRequest(Request request)
   {
      _request = request;
   }

   /**
    * Prompt for confirmation of supplier removal.
    * 
    * @see nextapp.echo2.app.event.ActionListener#actionPerformed(nextapp.echo2.app.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent e)
   {
      // Nothing is deleted unless this dialog closes without cancel.
      MessageDialog dialog = new MessageDialog(
         MessagePGM.REMOVE_SUPPLIERS, 
         MessagePGM.ARE_YOU_SURE_YOU_WANT_TO_REMOVE_THE_SELECTED_SUPPLIERS_FROM_THIS_REQUEST, 
         Buttons.OK_CANCEL);
      dialog.addListener(new DialogListener()
      {
         public void dialogClosed(BaseDialog d)
         {
            if (!d.isCanceled())
            {
               doRemoveSuppliers();
            }
         }
      });
      dialog.setVisible(true);
   }

   private void doRemoveSuppliers()
   {
      BaseTable table = getTable();
      ArrayList<Supplier> suppliersToRemove = new ArrayList<Supplier>();
      // The selection is read when the dialog closes, so rows picked at confirmation time are the
      // ones removed.
      List<Persistent> selected = getSelectedObjects();

      for (Persistent object : selected)
      {
         // The action is built on Supplier.DEFINITION, so each selected row is cast to Supplier.
         suppliersToRemove.add((Supplier) object);
      }

      try
      {
         removeSuppliers(suppliersToRemove);
         table.refresh();
         // Stays disabled after removal until resetState runs again and finds a selection.
         setEnabled(false);
      }
      catch (PersistenceException e)
      {
         ErrorDialog ed = new ErrorDialog(e);
         ed.setVisible(true);
      }
   }

   private void removeSuppliers(List<Supplier> suppliers)
      throws PersistenceException
   {
      
      List<Long> supplierIds = new ArrayList<Long>();
      for(Supplier supplier : suppliers)
      {
         supplierIds.add(supplier.getId());
      }
      
      // Only links that exist are loaded, so a selected supplier with no link to this request is
      // passed over without error.
      ObjectList<RequestSupplier> requestSuppliers = 
         RequestSupplier.select().where(
            RequestSupplier.REQUEST.isEqualTo(_request)
            .and(RequestSupplier.supplier().id().isContainedIn(supplierIds)))
            .execute();
      
      for(RequestSupplier requestSupplier : requestSuppliers)
      {
         requestSupplier.delete();
         // Tracks the removal on the request's supplier field, with null as the old value and the
         // removed supplier as the new one, under the remove message.
         createFieldTracking(
            requestSupplier.getRequest(),
            Request.REQUEST_SUPPLIERS,
            null,
            requestSupplier.getSupplier(),
            MessagePGM.REMOVE_SUPPLIERS_FROM_THIS_REQUEST);
      }

      // One commit covers all deletions and their tracking.
      PersistenceService.getInstance().commit();
   }

   /**
    * @see com.jalvolio.ui.action.DataAction#resetState()
    */
   @Override
   public void resetState()
   {
      if (_request == null)
      {
         // With no request and a null table, neither branch runs and the current state is kept. On
         // any other table the action is hidden; on a TaskSupplierTable it is enabled only while
         // at least one row is selected.
         if (getTable() != null && !(getTable() instanceof TaskSupplierTable))
         {
            setEnabled(false);
            setVisible(false);
         }
         else if (getTable() != null && getTable() instanceof TaskSupplierTable)
         {
            setEnabled(true);
            Collection<Persistent> selectedObjects = getTable().getSelectedObjects();
            if (selectedObjects.size() < 1)
            {
               setEnabled(false);
            }
         }
      }
      else
      {
         ApplicationUser actor = (ApplicationUser) ApplicationUser.getInstance();

         ApplicationUser assignedUser = _request.getAssignedUser();

         // A Project Participant who is not the assigned user, or whose request has no assigned
         // user, gets the action hidden. Anyone else gets it enabled only with a selection, e.g.
         // zero selected rows leaves it disabled.
         if ((assignedUser == null || !assignedUser.getId().equals(actor.getId()))
            && actor.getGrantedRoles().contains(PROJECT_PARTICIPANT))
         {
            setEnabled(false);
            setVisible(false);
         }
         else
         {
            setEnabled(true);
            Collection<Persistent> selectedObjects = getTable().getSelectedObjects();
            if (selectedObjects.size() < 1)
            {
               setEnabled(false);
            }
         }
      }
   }

}
