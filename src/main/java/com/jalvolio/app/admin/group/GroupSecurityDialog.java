/*
 * Builds a three-column grid with a header row, then one row per role from the group manager,
 * whose View and Grant check boxes start selected when the group's view or grant refs already
 * contain that role's ref. Each box is kept in a map under its role's ref. On OK, the refs of the
 * selected boxes become the group's new view and grant lists, which are then committed.
 */
package com.jalvolio.app.admin.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.security.Role;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.misc.BaseCheckBox;
import com.jalvolio.ui.misc.BaseGrid;
import com.jalvolio.ui.misc.BaseLabel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog of a system administrator that sets which roles may view a group or role and which may
 * grant it to users.
 */
class GroupSecurityDialog extends BaseDialog
{
   private static final Message VIEW = new Message("View");
   private static final Message GRANT = new Message("Grant");

   private final Group _group;
   /**
    * Keyed by role ref, in insertion order, so the checked refs come back in the grid's role
    * order; a ref seen twice keeps only its later box here.
    */
   private final Map<String, BaseCheckBox> _viewBoxes = new LinkedHashMap<String, BaseCheckBox>();
   private final Map<String, BaseCheckBox> _grantBoxes = new LinkedHashMap<String, BaseCheckBox>();

   GroupSecurityDialog(Group group)
   {
      super(MessageAdministration.CONFIGURE_SECURITY_FOR_GROUP.args(group.getName()), 450, 450, true, Buttons.OK_CANCEL);
      _group = group;
      BaseGrid grid = new BaseGrid(3);
      grid.add(new BaseLabel(Message.ROLE));
      grid.add(new BaseLabel(VIEW));
      grid.add(new BaseLabel(GRANT));
      for (Role role : GroupManager.getInstance().getRoles())
      {
         grid.add(new BaseLabel(role.getName()));
         // Each role row fills the other two columns: one box goes into the view map and one into
         // the grant map, both under the same role ref.
         grid.add(createCheckBox(_viewBoxes, role.getRef(), group.getViewRoleRefs()));
         grid.add(createCheckBox(_grantBoxes, role.getRef(), group.getGrantRoleRefs()));
      }
      setContent(grid);
   }

   private static BaseCheckBox createCheckBox(Map<String, BaseCheckBox> boxes, String roleRef, Collection<String> checkedRefs)
   {
      BaseCheckBox box = new BaseCheckBox();
      box.setSelected(checkedRefs.contains(roleRef));
      boxes.put(roleRef, box);
      return box;
   }

   private static List<String> getCheckedRefs(Map<String, BaseCheckBox> boxes)
   {
      List<String> refs = new ArrayList<String>();
      for (Map.Entry<String, BaseCheckBox> entry : boxes.entrySet())
      {
         if (entry.getValue().isSelected())
         {
            refs.add(entry.getKey());
         }
      }
      return refs;
   }

   /**
    * Stores the roles checked and closes; an error leaves the dialog open.
    */
   @Override
   public void doOK()
   {
      // Both lists are set on the group before the single commit, so the view and grant changes
      // are stored together.
      _group.setViewRoleRefs(getCheckedRefs(_viewBoxes));
      _group.setGrantRoleRefs(getCheckedRefs(_grantBoxes));
      try
      {
         _group.commit();
      }
      catch (PersistenceException e)
      {
         // On failure, the persistence instance is rolled back before the error dialog is shown.
         PersistenceService.rollbackInstance();
         new ErrorDialog(e).setVisible(true);
         return;
      }
      super.doOK();
   }
}
