package com.jalvolio.app.admin.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Action of the users table of a group form: the selected users are no longer members of the
 * group (their ApplicationUserGroup rows are deleted).
 */
public class RemoveUsersFromGroupAction extends DataAction
{
   private static final Message REMOVE_USERS = new Message("Remove Users");

   public RemoveUsersFromGroupAction()
   {
      super(ApplicationUser.DEFINITION, REMOVE_USERS, REMOVE_USERS, BaseImage.getImage(ResourcePath.IMAGE_ICON, "remove"), true, false);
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
    * Enabled while users of a group whose members may be changed are selected.
    */
   @Override
   public void resetState()
   {
      super.resetState();
      if (getGroup() == null || !isAllowed())
      {
         setEnabled(false);
      }
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      List<ApplicationUser> users = new ArrayList<ApplicationUser>();
      for (Persistent user : getSelectedObjects())
      {
         users.add((ApplicationUser) user);
      }
      try
      {
         removeUsers(users);
      }
      catch (PersistenceException ex)
      {
         PersistenceService.rollbackInstance();
         new ErrorDialog(ex).setVisible(true);
      }
      refresh();
   }

   /**
    * Ends the membership of users in the group and commits.
    *
    * @param users the users
    *
    * @throws PersistenceException if the rows cannot be deleted
    */
   protected void removeUsers(List<ApplicationUser> users) throws PersistenceException
   {
      List<String> ids = new ArrayList<String>();
      for (ApplicationUser user : users)
      {
         ids.add(user.getId());
      }
      for (ApplicationUserGroup row : ApplicationUserGroup.select().where(ApplicationUserGroup.GROUP_REF.isEqualTo(getGroup().getRef()).and(ApplicationUserGroup.user().id().isContainedIn(ids))).execute())
      {
         row.delete();
      }
      PersistenceService.getInstance().commit();
   }
}
