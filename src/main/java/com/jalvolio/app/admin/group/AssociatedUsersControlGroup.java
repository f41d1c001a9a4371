package com.jalvolio.app.admin.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormListener;
import com.jalvolio.ui.form.group.TableControlGroup;
import com.jalvolio.ui.table.BaseTable;

/**
 * Group of a group form listing the users explicitly assigned to the group, with the actions that
 * add and remove users.
 */
public class AssociatedUsersControlGroup extends TableControlGroup implements FormListener
{
   /**
    * Creates the group; it lists the users of each group the form shows.
    *
    * @param form the group form
    */
   public AssociatedUsersControlGroup(GroupForm form)
   {
      super(form, Message.USERS, createTable());
      form.addListener(this);
   }

   private static BaseTable createTable()
   {
      BaseTable table = new BaseTable(ApplicationUser.DEFINITION);
      table.addColumn(ApplicationUser.USERNAME, true);
      table.addColumn(ApplicationUser.DISPLAY_NAME);
      table.removeInsertAction();
      table.removeDeleteAction();
      // the factory's pair takes the place of the pair the roles grant on users
      table.removeAction(table.getDataAction(AddUsersToGroupAction.class));
      table.removeAction(table.getDataAction(RemoveUsersFromGroupAction.class));
      table.addDataAction(ComponentFactory.getInstance().createAddUsersToGroupAction());
      table.addDataAction(ComponentFactory.getInstance().createRemoveUsersFromGroupAction());
      table.setOptionsVisible(false);
      return table;
   }

   /**
    * Returns the group of the group form a table of users is shown in.
    *
    * @param table the table
    *
    * @return the group, or <code>null</code> if the table is not on a group form
    */
   static AdfGroup getGroup(BaseTable table)
   {
      BaseForm form = table == null ? null : table.getParentForm();
      return form instanceof GroupForm ? ((GroupForm) form).getGroup() : null;
   }

   /**
    * Lists the users of the group the form now shows.
    */
   public void formObjectSet(BaseForm form)
   {
      AdfGroup group = ((GroupForm) form).getGroup();
      getTable().setRowLevelSecurity(ApplicationUser.select().where(new ApplicationUserAttributes().applicationUserGroups().groupRef().isEqualTo(group.getRef())));
      getTable().executeDefaultQuery();
   }

   public void formSaved(BaseForm form)
   {
   }

   public void formCancelled(BaseForm form)
   {
   }

   public void formDeleted(BaseForm form)
   {
   }

   public void formReplaced(BaseForm oldForm, BaseForm newForm)
   {
   }

   public void formModeChanged(BaseForm form)
   {
   }

   public void formRelatedDataChanged(BaseForm form)
   {
   }
}
