/*
 * Lists groups or roles by name and handles inserting and deleting them. Under a
 * GroupSubModuleRoot tree node it refreshes and selects that node after changes, and a row opens
 * its tree node instead of a form. Deleting goes from doPromptDelete, which blocks base groups and
 * groups that still have users, to doDelete, which removes the stored record and commits.
 * Inserting opens a CreateNewGroupForm in a GroupFormDialog and, once it is saved, selects the new
 * group's node.
 */
package com.jalvolio.app.admin.group;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.util.ResourcePath;

public class GroupTable extends BaseTable
{
   private GroupSubModuleRoot _parent;
   private Group.GroupType _type;

   /**
    * Untyped table with only the name column and no insert action; its type and parent stay null.
    */
   public GroupTable()
   {
      super(AdfGroup.DEFINITION);

      addColumn(AdfGroup.NAME, true);
      removeInsertAction();
   }

   @SuppressWarnings("unchecked")
   public GroupTable(Group.GroupType type)
   {
      this(null, type);
   }

   public void setParent(GroupSubModuleRoot parent)
   {
      _parent = parent;
   }

   @SuppressWarnings("unchecked")
   public GroupTable(GroupSubModuleRoot parent, Group.GroupType type)
   {
      super(AdfGroup.DEFINITION);

      _parent = parent;
      _type = type;

      // Only GROUP and ROLE are handled; any other type throws.
      switch(type)
      {
      case GROUP:
         setBusinessObjectName(Message.GROUP);
         setBusinessObjectPlural(Message.GROUPS);
         getInsertDataAction().setDescription(Message.CREATE_A_NEW_OBJECTS.args(Message.GROUP));
         setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "group24"));
         break;
      case ROLE:
         setBusinessObjectName(Message.ROLE);
         setBusinessObjectPlural(Message.ROLES);
         getInsertDataAction().setDescription(Message.CREATE_A_NEW_OBJECTS.args(Message.ROLE));
         setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "role24"));
         break;
      default:
         throw new RMRuntimeException();
      }

      addColumn(AdfGroup.NAME, true);

      // Under a tree root, the table selects one row at a time.
      if(parent != null)
      {
         setMultiSelectMode(false);
      }

      setOptionsVisible(false);
   }

   @Override
   public void doPromptDelete()
   {
      Group group = (Group)getSelectedObject();
      if(group != null)
      {
         // Base groups can never be deleted here, whether or not they have users.
         if(group.isBase())
         {
            new MessageDialog(
                  Message.DELETE_OBJECT.args(group.getTypeName()),
                  Message.SORRY_BUT_THIS_IS_A_BASE_OBJECT_AND_CAN_NOT_BE_DELETED.args(group.getTypeName().toLowerCase()),
                  Buttons.CLOSE)
            .setVisible(true);
         }
         else
         {
            int count = group.getUsers().size();
            if(count > 0)
            {
               new MessageDialog(
                     Message.DELETE_OBJECT.args(group.getTypeName()),
                     Message.YOU_MUST_REMOVE_ALL_USERS_FROM_THIS_TYPE_BEFORE_IT_CAN_BE_DELETED.args(group.getTypeName().toLowerCase()),
                     Buttons.CLOSE)
               .setVisible(true);
            }
            else
            {
               super.doPromptDelete();
            }
         }
      }
   }

   @Override
   public void doDelete()
         throws ValidationException, PersistenceException
   {
      // Deleting needs the tree root to refresh afterwards; without one the call throws.
      if(_parent == null)
      {
         throw new RMRuntimeException();
      }

      Group group = (Group)getSelectedObject();
      try
      {
         AdfGroup adfGroup = AdfGroup.findByKey(group.getId());
         adfGroup.delete();

         PersistenceService.getInstance().commit();
         GroupManager.getInstance().removeGroup(group);
         _parent.refresh();
         _parent.setSelected();
      }
      catch (NoSuchObjectException e)
      {
         throw new RuntimeException(e);
      }
   }

   /**
    * A row opens what its node in the tree opens: the group's form. The tree's nodes are made
    * again first, as the list is, so a group added since the tree was expanded has its node; the
    * row of a group deleted since (in another session) shows the list again. Without a parent the
    * row opens the form the metadata gives.
    */
   @Override
   protected BaseForm createDefaultForm(Persistent object)
   {
      if(_parent == null)
      {
         return super.createDefaultForm(object);
      }
      _parent.refresh();
      AbstractTreeNode node = _parent.getChild(new Message(((Group)object).getName()));
      (node == null ? _parent : node).setSelected();
      return null;
   }

   @SuppressWarnings("unchecked")
   @Override
   public BaseForm doInsert()
   {
      // The title defaults to the role wording and switches only for GROUP.
      Message title = Message.CREATE_NEW_ROLE;
      if(_type == Group.GroupType.GROUP)
      {
         title = Message.CREATE_NEW_GROUP;
      }

      final CreateNewGroupForm groupForm = ComponentFactory.getInstance().createNewGroupForm(_type);
      GroupFormDialog dialog = new GroupFormDialog(groupForm, Buttons.OK_CANCEL);
      // The form's own cancel action is hidden, so the dialog's OK and Cancel buttons are the only
      // ways out.
      groupForm.getCancelAction().setVisible(false);

      dialog.setTitle(title);
      dialog.addListener(new DialogListener()
      {
         @Override
         public void dialogClosed(BaseDialog d)
         {
            // After a save under a tree root, the tree is re-read and the new group's node, found
            // by its name, is selected.
            if(!d.isCanceled() && _parent != null)
            {
               AdfGroup group = (AdfGroup)groupForm.getObject();
               _parent.refresh();
               _parent.getChild(new Message(group.getName())).setSelected();
            }
         }
      });
      dialog.setVisible(true);

      return null;
   }

   private static class GroupFormDialog extends FormDialog
   {
      @SuppressWarnings("unchecked")
      GroupFormDialog(BaseForm form, Buttons buttons)
      {
         super(form, buttons, true);
      }

      /**
       * Cancel closes the form before the standard cancel handling runs.
       */
      @Override
      public void doCancel()
      {
         closeFormAfterCancel(getForm());
      }

      @Override
      public void closeFormAfterCancel(BaseForm form)
      {
         form.close();
         super.closeFormAfterCancel(form);
      }

      @Override
      public void doOK()
      {
         BaseForm form = getForm();
         // A failed save shows the error and leaves the dialog open; the form is closed only if it
         // holds an object after saving.
         try
         {
            getForm().saveChanges();
         }
         catch (RMException e)
         {
            new ErrorDialog(e).setVisible(true);
            return;
         }

         if(form.getObject() != null)
         {
            closeFormAfterSave(form);
         }
      }

      @Override
      public void closeFormAfterSave(BaseForm form)
      {
         form.close();
         super.closeFormAfterSave(form);
      }
   }
}
