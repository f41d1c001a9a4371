/*
 * Lets a user pick suppliers from a popup list and link them to one request, then refreshes the
 * table the action sits on. actionPerformed builds a supplier table under the entity's row-level
 * security, narrowed to the "Master" data source, and shows it in a multi-select PopupListDialog.
 * When the dialog closes without cancel, the chosen suppliers go to associateSuppliers. That
 * method finds the existing links in one query, creates and tracks only the missing ones, and
 * commits once. setRequest must be called before the action fires; resetState uses the same
 * request and the user's roles to decide whether the action is shown.
 */
package com.jalvolio.app.pm.supplier;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.pm.RequestSupplier;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.control.PopupListDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class AddSuppliersToRequestAction extends DataAction
{
   /**
    * Role name tested in resetState; a holder of it who is not the request's assigned user loses
    * the action.
    */
   private static final String PROJECT_PARTICIPANT = "Project Participant";

   /**
    * Request the chosen suppliers are linked to; while null, actionPerformed refuses to run and
    * resetState falls back to a check on the table type.
    */
   private Request _request;

   public AddSuppliersToRequestAction()
   {
      super(
         Supplier.DEFINITION,
         Message.ADD.append("..."),
         MessagePGM.ADD_SUPPLIERS_TO_THIS_REQUEST,
         BaseImage.getImage(ResourcePath.IMAGE_ICON, "add"),
         true,  // multi select
         false);  // needs selection
   }

   /**
    * Package-private; the request is read again when the dialog closes, so rebinding it while the
    * dialog is open changes which request gets the links.
    */
   void setRequest(Request request)
   {
      _request = request;
   }

   /**
    * @see nextapp.echo2.app.event.ActionListener#actionPerformed(nextapp.echo2.app.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent e)
   {
      if (_request == null)
      {
         // With no request there is nothing to link to, so the action stops before any dialog is
         // built.
         throw new RMRuntimeException();
      }
      
      BaseTable table = Supplier.DEFINITION.createDefaultTable();
      ObjectQuery<Supplier> rls;
      
      // Only suppliers of the Master data source may be selected
      rls = Supplier.DEFINITION.getRowLevelSecurity();
      
         // Adds to the existing row-level security instead of replacing it, so a listed supplier
         // must pass the usual security and also belong to the data source named "Master".
         rls = rls.and(Supplier.dataSource().name().isEqualTo("Master"));

         table.setRowLevelSecurity(rls);
         // Runs the table's first registered query by name, so the list is filled under the
         // narrowed security before the dialog opens.
         table.executeQuery(((ObjectQuery<?>)table.getQueries().toArray()[0]).getName());
         // Strips the table's own data actions, leaving the popup as a plain picker.
         table.removeAllDataActions();
      
      PopupListDialog dialog = new PopupListDialog(getDescription(), table);
      dialog.setCloseOnClear(false);
      dialog.setMultiSelectMode(true);
      
      dialog.addListener(new DialogListener()
      {
         public void dialogClosed(BaseDialog d)
         {
            if (!d.isCanceled())
            {
               @SuppressWarnings("unchecked")
               List<Supplier> suppliers = (List<Supplier>) ((PopupListDialog)d).getValueSelected();

               // A null selection saves nothing and leaves the table untouched.
               if (suppliers != null)
               {
                  try
                  {
                     // The table is refreshed only after the links are committed; on a
                     // PersistenceException the error dialog shows and no refresh happens.
                     associateSuppliers(suppliers);
                     getTable().refresh();
                  }
                  catch (PersistenceException e2)
                  {
                     new ErrorDialog(e2).setVisible(true);
                     return;
                  }
               }
            }
         }
      });
      
      dialog.setVisible(true);
   }

   protected void associateSuppliers(List<Supplier> suppliers)
      throws PersistenceException
   {
      PersistenceService ps = PersistenceService.getInstance();
      
      // Ids are gathered so that every existing link for the selection comes back in a single
      // query instead of one query per supplier.
      List<Long> supplierIds = new ArrayList<Long>();
      for(Supplier supplier : suppliers)
      {
         supplierIds.add(supplier.getId());
      }
      
      // Loads only links between this request and the selected suppliers; e.g. picking suppliers
      // 4, 7 and 9 when 7 is already linked returns one row, and only 4 and 9 get new links.
      ObjectList<RequestSupplier> existingRequestSuppliers = RequestSupplier.select().where(
         RequestSupplier.REQUEST.isEqualTo(_request)
            .and(RequestSupplier.supplier().id().isContainedIn(supplierIds)))
            .execute();
      
      for (Supplier supplier : suppliers)
      {
         boolean alreadyAssociated = false;
         for(RequestSupplier existingRequestSupplier : existingRequestSuppliers)
         {
            // Ids are compared with equals because they are Long objects, and == would compare
            // references.
            if(existingRequestSupplier.getSupplier().getId().equals(supplier.getId()))
            {
               alreadyAssociated = true;
               break;
            }
         }
         
         if (!alreadyAssociated)
         {
            RequestSupplier requestSupplier = 
               RequestSupplier.DEFINITION.newInstance();
            requestSupplier.setRequest(_request);
            requestSupplier.setSupplier(supplier);
            ps.saveOrUpdate(requestSupplier);
            // Records the supplier as the new value of the request's supplier field, with null as
            // the old value, under the add message.
            createFieldTracking(
               requestSupplier.getRequest(),
                  Request.REQUEST_SUPPLIERS,
                  null,
                  supplier,
                  MessagePGM.ADD_SUPPLIERS_TO_THIS_REQUEST);
         }
      }
      
      // One commit covers every new link and its tracking, after the loop ends.
      ps.commit();
   }

   /**
    * @see com.jalvolio.ui.action.DataAction#resetState()
    */
   @Override
   public void resetState()
   {
      // With no request bound, the action is enabled only on a TaskSupplierTable; anywhere else it
      // is disabled and hidden.
      if (_request == null)
      {
         if (getTable() != null && getTable() instanceof TaskSupplierTable)
         {
            setEnabled(true);
         }
         else
         {
            setEnabled(false);
            setVisible(false);
         }
      }
      else
      {
         ApplicationUser actor = (ApplicationUser) ApplicationUser.getInstance();

         ApplicationUser assignedUser = _request.getAssignedUser();
         // Project Participants lose the action unless they are the request's assigned user, and
         // an unassigned request counts as not theirs; every other user keeps it enabled.
         if ((assignedUser == null || !assignedUser.getId().equals(actor.getId()))
            && actor.getGrantedRoles().contains(PROJECT_PARTICIPANT))
         {
            setEnabled(false);
            setVisible(false);
         }
         else
         {
                  setEnabled(true);
         }
      }
   }
   
}
