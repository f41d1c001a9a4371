package com.jalvolio.app.admin.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Action of the users table of a group form: the users chosen from a table of the others become
 * members of the group (an ApplicationUserGroup row each).
 */
public class AddUsersToGroupAction extends DataAction
{
   private static final Message ADD_USERS = new Message("Add Users");

   public AddUsersToGroupAction()
   {
      super(ApplicationUser.DEFINITION, ADD_USERS.append(Message.THREE_DOTS), MessageAdministration.ADD_NEW_USERS, BaseImage.getImage(ResourcePath.IMAGE_ICON, "add"), true, false);
   }

   /**
    * Returns the group of the group form the table of the action is on.
    *
    * @return the group, or <code>null</code> if the action is not on a group's users
    */
   protected AdfGroup getGroup()
   {
      return AssociatedUsersControlGroup.getGroup(getTable());
   }

   /**
    * Enabled on the users of a group whose members may be changed, whatever is selected.
    */
   @Override
   public void resetState()
   {
      setEnabled(getGroup() != null && isAllowed());
   }

   /**
    * Creates the table the users to add are chosen from: the users who are not members.
    *
    * @return the table, whose query is not executed yet
    */
   protected BaseTable createTable()
   {
      BaseTable table = ApplicationUser.DEFINITION.createDefaultTable();
      List<String> memberIds = new ArrayList<String>();
      for (ApplicationUserGroup row : ApplicationUserGroup.select().where(ApplicationUserGroup.GROUP_REF.isEqualTo(getGroup().getRef())).execute())
      {
         memberIds.add(row.getUser().getId());
      }
      ObjectQuery<ApplicationUser> query = ApplicationUser.select();
      if (!memberIds.isEmpty())
      {
         query.where(ApplicationUser.ID.isNotContainedIn(memberIds));
      }
      table.setRowLevelSecurity(query);
      return table;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      final BaseTable table = createTable();
      table.setActionBarVisible(false);
      table.executeDefaultQuery();
      BaseDialog dialog = new BaseDialog(ADD_USERS, 700, 500, true, Buttons.OK_CANCEL);
      dialog.setContent(table);
      dialog.addListener(new DialogListener()
      {
         public void dialogClosed(BaseDialog d)
         {
            List<ApplicationUser> users = new ArrayList<ApplicationUser>();
            for (Persistent user : table.getSelectedObjects())
            {
               users.add((ApplicationUser) user);
            }
            if (d.isCanceled() || users.isEmpty())
            {
               return;
            }
            try
            {
               associateUsers(users);
            }
            catch (PersistenceException ex)
            {
               PersistenceService.rollbackInstance();
               new ErrorDialog(ex).setVisible(true);
            }
            refresh();
         }
      });
      dialog.setVisible(true);
   }

   /**
    * Makes users members of the group and commits.
    *
    * @param users the users
    *
    * @throws PersistenceException if they cannot be saved
    */
   protected void associateUsers(List<ApplicationUser> users) throws PersistenceException
   {
      String ref = getGroup().getRef();
      for (ApplicationUser user : users)
      {
         ApplicationUserGroup row = ApplicationUserGroup.DEFINITION.newInstance();
         row.setUser(user);
         row.setGroupRef(ref);
         PersistenceService.getInstance().saveOrUpdate(row);
      }
      PersistenceService.getInstance().commit();
   }
}
