/*
 * Shows a supplier's users and contacts in a table paged by 20, whose rows come from the base
 * table's row-level-security query. The constructor, setSupplier and refresh each rebuild that
 * query from the current supplier, so the rows follow the last supplier set. Before any supplier
 * is set, the query restricts rows to the single id "-1". Creating or editing opens a user form
 * prefilled with the supplier, or its master record for a branch, and with a user type picked from
 * the acting user's rights. A nested cell provider shows an empty username for contact-type users.
 */
package com.jalvolio.app.mdm.supplier;

import com.jalvolio.app.admin.group.AddUsersToGroupAction;
import com.jalvolio.app.admin.group.RemoveUsersFromGroupAction;
import com.jalvolio.app.mdm.user.ApplicationUserForm;
import com.jalvolio.app.user.ActivateUserAction;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.cell.DefaultTableCellProvider;
import com.jalvolio.ui.table.cell.TableCell;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Component;

public class SupplierContactsTable extends BaseTable {

   private Supplier _supplier;

   /**
    * Runs while _supplier is still null, so getAllContactsQuery takes its null-supplier branch.
    */
   SupplierContactsTable()
   {
      super(ApplicationUser.DEFINITION, 20);
      getDataAction(AddUsersToGroupAction.class).setVisible(false);
      getDataAction(RemoveUsersFromGroupAction.class).setVisible(false);

      this.setCellProvider(new CustomValueCellProvider(this));

      this.addColumn(ApplicationUser.DISPLAY_NAME,true);
      this.addColumn(ApplicationUser.contact().title());
      this.addColumn(ApplicationUser.contact().email());
      this.addColumn(ApplicationUser.contact().phone());
      this.addColumn(ApplicationUser.USERNAME);

      this.setRowLevelSecurity(getAllContactsQuery());

   }

   public void setSupplier(Supplier supplier)
   {
      _supplier = supplier;
      // Old queries are removed before the new row-level security is set, and executeDefaultQuery
      // then reloads the rows for the new supplier.
      removeAllQueries();
      // no changes for discontinued or deleted suppliers
      if (_supplier.isDiscontinued() || _supplier.isDeleted())
      {
         removeInsertAction();
         removeDeleteAction();
         getDataAction(ActivateUserAction.class).setVisible(false);
      }
      setRowLevelSecurity(getAllContactsQuery());
      executeDefaultQuery();
   }

   @Override
   protected void doDelete(Persistent object) throws ValidationException, PersistenceException
   {
      ApplicationUser aUser = (ApplicationUser) object;

      // The base delete is followed here by an explicit commit, and only then is the removed user
      // synced.
      super.doDelete(object);
      object.commit();
      aUser.sync();
   }

   @Override
   protected BaseForm createDefaultForm(Persistent object)
   {
      ApplicationUserForm form = new ApplicationUserForm();

      // Needs setSupplier to have run first, since _supplier is dereferenced without a null check.
      if (_supplier.getVsmId() != null && !_supplier.isMaster())
      {
         //this is a branch, so the new user is attached to its master record
         form.setSupplier(_supplier.getMasterRecord());
         form.setMasteredDataSourceSupplier(_supplier);
      }
      else
      {
         form.setSupplier(_supplier);
      }

      ApplicationUser actor = (ApplicationUser)Application.getInstance().getApplicationUser();
      // The contact right is checked first, so an actor with both rights gets External_Contact;
      // with neither right setUserType is not called.
      if (actor. canCreateExternalContacts())
      {
         form.setUserType(ApplicationUser.UserType.External_Contact);
      }
      else if (actor.canCreateExternalUsers())
      {
         form.setUserType(ApplicationUser.UserType.External_User);
      }
      // The object is set last, after the supplier and user type are in place.
      form.setObject(object);
      return form;
   }

   public ObjectQuery<? extends Persistent> getAllContactsQuery()
   {
      ObjectQuery<com.jalvolio.model.ApplicationUser> query = ApplicationUser.select()
            .where(getQueryExpression());
      query.setName(MessageVSM.ALL_USERS_AND_CONTACTS);
      return query;
   }

   private Expression getQueryExpression() {
      Expression queryExp = null;
      // With no supplier the id list holds only "-1", so the expression is still an ID membership
      // test.
      if (_supplier == null) {
         List<String> auids = new ArrayList<String>();
         auids.add("-1");
         queryExp = com.jalvolio.model.ApplicationUser.ID.isContainedIn(auids);
      }
      else
      {
         DataSource dataSource = _supplier.getDataSource();

         // Only a data source that is neither master nor external takes this path. For example, a
         // data source named "X" selects this supplier's suite applications named "X", and the
         // table then shows the users of those applications.
         if (dataSource != null && !dataSource.isMaster() && !dataSource.isExternal())
         {
            ObjectList<SuiteApplication> suiteApps = SuiteApplication.select()
                  .where(SuiteApplication.SUPPLIER.isEqualTo(_supplier)
                        .and(SuiteApplication.NAME.isEqualTo(dataSource.getName())))
                  .execute();
            List<String> auids = new ArrayList<String>();
            for (SuiteApplication suitApp : suiteApps)
            {
               auids.add(suitApp.getUser().getId());
            }
            // The list is never left empty: with no matching suite application it falls back to
            // the single id "-1".
            if (auids.isEmpty())
            {
               auids.add("-1");
            }
            queryExp = com.jalvolio.model.ApplicationUser.ID.isContainedIn(auids);
         }
         // no data source, or a master or external one: just look at supplier relationship
         else
         {
            queryExp = ApplicationUser.SUPPLIER.isEqualTo(_supplier);
         }
      }
      return queryExp;
   }

   @Override
   public void refresh()
   {
      // The user ids are fetched when the expression is built, so the query must be rebuilt here
      // to pick up suite applications added or removed since the last build.
      setRowLevelSecurity(getAllContactsQuery());
      super.refresh();
   }

   /**
    * Returns the same query object the rows are filtered by, not a copy.
    */
   public ObjectQuery<? extends Persistent> getCurrentQuery() {
      return getRowLevelSecurity();
   }

   private class CustomValueCellProvider extends DefaultTableCellProvider
   {

      private CustomValueCellProvider(BaseTable table)
      {
         super(table);
      }

      @Override
      public Component createTableCell(BaseTable table, int row, Attribute attribute)
      {
         // The row object is cast to ApplicationUser because the table is built on
         // ApplicationUser.DEFINITION.
         final ApplicationUser user = (ApplicationUser) table.getObject(row);
         if (attribute == ApplicationUser.USERNAME)
         {
            //if it is a supplier contact, we need to blank out username field.
            String username = (user.isContactType() ? "" : user.getUsername());
            TableCell tableCell = new TableCell(username, row, BaseAlignment.WEST, false);
            return tableCell;
         }
         // Every column other than USERNAME is rendered by the default provider.
         return super.createTableCell(table, row, attribute);

      }
   }
}
