/*
 * Supplies the query and the table for a supplier tab on project, task and request forms. The
 * RelatedTableTab base calls getQuery and createTable; getQuery ignores its argument and builds
 * its filter from the form's type and the form's current object.
 */
package com.jalvolio.app.pm.supplier;

import com.jalvolio.app.mdm.request.RequestForm;
import com.jalvolio.app.pm.project.ProjectForm;
import com.jalvolio.app.pm.task.TaskForm;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.table.BaseTable;

/**
 *  This tab displays a table of related suppliers related to this form object. 
 */
public class RelatedSupplierTab extends RelatedTableTab
{
   /**
    * Form whose type selects the query and whose object is the filter value.
    */
   private BaseForm _form;

   public RelatedSupplierTab(BaseForm form)
   {
      super(
         Supplier.DEFINITION,
         MessagePGM.SUPPLIERS);
         _form = form;
   }

   /**
    * @see com.jalvolio.ui.form.RelatedTableTab#getQuery(com.jalvolio.or.Persistent)
    */
   @Override
   public ObjectQuery<? extends Persistent> getQuery(Persistent object)
   {
      // Stays null for any form that is not a project, task or request form.
      ObjectQuery query = null;
      if (_form instanceof ProjectForm)
      {
         query = Supplier.select()
         .where(Supplier.supplierTasks().task().project().isEqualTo(_form.getObject()))
         .orderBy(Supplier.COMPANY_NAME);
         
         // Made distinct because a supplier linked to several tasks of the project would otherwise
         // appear once per task.
         query.setDistinct(true);
      }
      else if (_form instanceof TaskForm)
      {
         query = Supplier.select()
         .where(Supplier.supplierTasks().task().isEqualTo(_form.getObject()))
         .orderBy(Supplier.COMPANY_NAME);
         
         // The task query also returns logically deleted rows and is not made distinct.
         query.setShowLogicalDeletes(true);
      }
      else if (_form instanceof RequestForm)
      {
         query = Supplier.select()
         .where(Supplier.supplierRequest().request().isEqualTo(_form.getObject()))
         .orderBy(Supplier.COMPANY_NAME);
         
         query.setDistinct(true);
      }

      return(query);
   }

   public BaseTable createTable(Persistent object) {
      // Every form type gets a TaskSupplierTable, the type that the supplier actions' resetState
      // checks when no task or request is bound.
      return new TaskSupplierTable();
   }
}
