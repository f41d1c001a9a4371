/*
 * Shows one group or role for administration: its name, the users assigned to it directly or by a
 * dynamic expression over users, and optionally its enabled applications. It also offers actions
 * to revert, clone, export, edit security and delete. The owning tree node passes itself in
 * through setParent and then calls setObject, which switches the visible sections and fills the
 * controls for that group. saveChanges writes the expression and applications back and commits.
 * Cloning runs from doClonePrompt to doClone, which builds a new stored group from the current
 * one's settings, commits it, registers it with GroupManager and refreshes the node's parent in
 * the tree.
 */
package com.jalvolio.app.admin.group;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.ApplicationGroup;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.dialog.PromptDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.PlainForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.group.CollapsableControlGroup;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.misc.expression.AttributeSelectionMode;
import com.jalvolio.ui.misc.expression.ExpressionTableControl;

import java.util.Map;
import java.util.Set;

import nextapp.echo2.app.event.ActionEvent;

public class GroupForm extends PlainForm
{
   /**
    * Null unless a subclass's createApplicationsControl supplies a control; every use in this
    * class checks for null first.
    */
   private FormControl _enabledApplicationsCtrl;
   /**
    * Tree node showing this form; revert, delete and the tree refresh after a clone all go through
    * it.
    */
   private GroupNode _root;
   private AssociatedUsersControlGroup _usersGroup;
   /**
    * Created only for system administrators when multi-customer support is on, otherwise null.
    */
   private BaseButton _revert;
   /**
    * Section and label shown in place of the users section for default and customer groups.
    */
   private CollapsableControlGroup _msgGroup;
   private BaseLabel _msg;
   protected ExpressionTableControl _expressionPropertyControl;

   @SuppressWarnings("unchecked")
   public GroupForm()
   {
      this(null, Group.GroupType.GROUP);
   }

   @SuppressWarnings("unchecked")
   public GroupForm(Group.GroupType type)
   {
      this(null, type);
   }

   public void setParent(GroupNode root)
   {
      _root = root;
   }

   public GroupForm(GroupNode root, Group.GroupType type)
   {
      super(AdfGroup.DEFINITION);
      _root = root;

      // Until an object is set, the label falls back to the generic group name; setObject replaces
      // it with the object's own type name.
      if(root == null)
      {
         setBusinessObjectName(Message.DC_GROUP);
      }
      else
      {
         setBusinessObjectName(new Message(root.getGroup().getTypeName()));
      }

      setPreferredWidth(700);
      setPreferredHeight(500);
      setPostInsertAction(BaseForm.PostInsertAction.CLOSE);

      addGroup(Message.GENERAL);
      FormControl ctrl = addControl(AdfGroup.NAME);
      // A group's name cannot be changed here; setObject disables the control again for each
      // object shown.
      ctrl.setEditable(false);

      _usersGroup = new AssociatedUsersControlGroup(this);
      addGroup(_usersGroup);

      _msgGroup = (CollapsableControlGroup) addGroup(Message.ASSIGNED_USERS);
      // Placeholder wording built from the constructor's type, for example GROUP gives "group";
      // setObject rewrites the text for the actual object.
      _msg = new BaseLabel(Message.ALL_USERS_ARE_AUTOMATICALLY_MEMBERS_OF_THE_DEFAULT_TYPE.args(type.toString().toLowerCase()));
      _msg.setFont(BaseFont.DEFAULT_ITALIC);
      addControl(_msg);

      addGroup(MessageAdministration.DYNAMICALLY_ASSIGNED_USERS);

      _expressionPropertyControl = new ExpressionTableControl(ApplicationUser.DEFINITION, AttributeSelectionMode.ADVANCED_SEARCH);
      addControl(_expressionPropertyControl);

      if(Application.getInstance().isSystemAdministrator() && ApplicationProperties.MULTI_CUSTOMER_ENABLED)
      {
         _revert = new BaseButton(Message.REVERT.append(Message.THREE_DOTS));
         // Stays disabled until setObject sees a base group.
         _revert.setEnabled(false);
         _revert.setIconName("revert");
         _revert.addActionListener(new BaseActionListener()
         {
            @Override
            public void actionPerformed(ActionEvent e)
            {
               doRevertPrompt();
            }
         });
         addDataAction(_revert);
      }

      // The clone action is offered only when inserting group records is allowed.
      if(AdfGroup.DEFINITION.createInsertAction().isAllowed())
      {
         addDataAction(new CloneGroupAction(this, type));
      }

      addDataAction(ComponentFactory.getInstance().createExportAction());

      if(Application.getInstance().isSystemAdministrator())
      {
         BaseButton security = new BaseButton(Message.SECURITY.append("..."));
         security.setIconName("security");
         security.addActionListener(new BaseActionListener()
         {
            @Override
            public void actionPerformed(ActionEvent e)
            {
               Group group = (Group) getObject();
               new GroupSecurityDialog(group).setVisible(true);
            }
         });

         addDataAction(security);
      }

      // The base createApplicationsControl returns null, so the applications section is added only
      // when a subclass supplies a control.
      _enabledApplicationsCtrl = createApplicationsControl(type);
      if(_enabledApplicationsCtrl != null)
      {
         addGroup(MessageAdministration.ENABLED_APPLICATIONS);
         addControl(AdfGroup.APPLICATIONS, _enabledApplicationsCtrl);
      }
   }

   /**
    * Hook for subclasses; returning null leaves out the applications section and skips all
    * applications handling in saveChanges and setObject.
    */
   protected FormControl createApplicationsControl(Group.GroupType type)
   {
      return null;
   }

   /**
    * Copies the group's stored applications string into the control; a null string leaves the
    * control's current value in place.
    */
   protected void updateApplicationsControl(FormControl enabledApplicationsCtrl)
   {
      Group group = (Group)getObject();
      String applications = group.getApplications();
      if(applications != null)
      {
         enabledApplicationsCtrl.setValue(applications);
      }
   }

   /**
    * Asks for confirmation and, unless cancelled, calls doRevertRecursively on the owning tree
    * node; a persistence failure is shown in an error dialog.
    */
   @SuppressWarnings("unchecked")
   protected void doRevertPrompt()
   {
      final MessageDialog dialog = new MessageDialog(
            Message.REVERT_OBJECT.args(getTypeName()),
            Message.THIS_WILL_REVERT_THIS_TYPENAME_BACK_TO_ITS_BASE_CONFIGURATION.args(getTypeName().toLowerCase()),
            Buttons.OK_CANCEL);
      dialog.addListener(new DialogListener()
      {
         @Override
         public void dialogClosed(BaseDialog d)
         {
            if(!(d.isCanceled()))
            {
               try
               {
                  _root.doRevertRecursively();
               }
               catch (PersistenceException e)
               {
                  new ErrorDialog(e).setVisible(true);
                  return;
               }
            }
         }
      });
      dialog.setVisible(true);
   }

   @Override
   public void saveChanges()
         throws ValidationException, PersistenceException
   {
      Group group = (Group) getObject();
      if(_expressionPropertyControl != null)
      {
         final Expression expression = (Expression)_expressionPropertyControl.getValue();
         group.setDynamicExpression(expression);
         // The control is set back to the expression just written so it shows exactly what was
         // saved.
         _expressionPropertyControl.setValue(expression);
      }

      if(_enabledApplicationsCtrl != null)
      {
         String value = (String)_enabledApplicationsCtrl.getValue();
         // Written both to the security-level group and to its stored AdfGroup; only the AdfGroup
         // is saved explicitly here.
         group.setApplications(value);
         group.getAdfGroup().setApplications(value);
         PersistenceService.getInstance().saveOrUpdate(group.getAdfGroup());

         _enabledApplicationsCtrl.setValue(value);
      }

      // One commit covers the expression and applications changes; ApplicationProperties is
      // reloaded only after that commit succeeds.
      PersistenceService.getInstance().commit();
      ApplicationProperties.reload();

      // The form returns to VIEW before the applications control is refreshed from the group.
      setMode(FormMode.VIEW);
      if(_enabledApplicationsCtrl != null)
      {
         updateApplicationsControl(_enabledApplicationsCtrl);
      }

   }

   @Override
   public void setObject(Persistent object)
   {
      super.setObject(object);

      setBusinessObjectName(new Message(getTypeName()));
      setTitle(new Message(object.toString()), getTypeName().toLowerCase() + "24");

      setControlEnabled(AdfGroup.NAME, false);

      Group group = (Group) object;

      // Only groups that are neither default nor customer groups list their users explicitly. The
      // others show a message that membership is automatic, worded with the type name for default
      // groups or with the group's name for customer groups.
      if(!group.isDefault() && !group.isCustomerGroup())
      {
         if(_usersGroup != null)
         {
            _usersGroup.setVisible(true);
         }
         _msgGroup.setVisible(false);
      }
      else
      {
         if(_usersGroup != null)
         {
            _usersGroup.setVisible(false);
         }
         _msgGroup.setVisible(true);

         if(group.isDefault())
         {
            _msg.setText(Message.ALL_USERS_ARE_AUTOMATICALLY_MEMBERS_OF_THE_DEFAULT_TYPE.args(new Message(group.getTypeName())));
         }
         else
         {
            _msg.setText(MessageAdministration.ALL_COMPANY_USERS_ARE_AUTOMATICALLY_MEMBERS_OF_THIS_GROUP.args(group.getName()));
         }
      }

      if(_revert != null)
      {
         // Revert is available exactly for base groups.
         if(group.isBase())
         {
            _revert.setEnabled(true);
         }
         else
         {
            _revert.setEnabled(false);
         }
      }

      if(_expressionPropertyControl != null)
      {
         Expression expression = group.getDynamicExpression();

         if(expression != null)
         {
            _expressionPropertyControl.setValue(expression);
         }
      }

      if(_enabledApplicationsCtrl != null)
      {
         updateApplicationsControl(_enabledApplicationsCtrl);
      }
   }

   @Override
   public void doPromptDelete()
   {
      Group group = (Group) getObject();
      // Deletion is refused while any user belongs to the group, for example a single member gives
      // the close-only message; with zero users the normal delete prompt follows.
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

   /**
    * Proposes a name built from the current object's text as a copy; OK passes the entered text to
    * doClone, while cancel does nothing.
    */
   void doClonePrompt()
   {
      final PromptDialog prompt = new PromptDialog(
            Message.CLONE_OBJECT.args(getTypeName()),
            ControlType.TEXT_FIELD,
            Message.NEW_OBJECT.args(getTypeName()),
            Buttons.OK_CANCEL);
      prompt.setWidth(300);
      prompt.setHeight(150);
      prompt.setText(Message.COPY_OF_OBJECT.args(getObject().toString()));
      prompt.addListener(new DialogListener()
      {
         @Override
         public void dialogClosed(BaseDialog dialog)
         {
            if(!dialog.isCanceled())
            {
               String newGroupName = ((PromptDialog)dialog).getEnteredText();
               doClone(newGroupName);
            }
         }
      });
      prompt.setVisible(true);
   }

   @SuppressWarnings("unchecked")
   protected void doClone(String newGroupName)
   {
      Group group = (Group) getObject();
      // Null and blank names such as "   " are rejected with a message before any lookup.
      if(newGroupName != null && !newGroupName.trim().equals(""))
      {
         // The name must not match any stored AdfGroup; a match stops the clone before anything is
         // created.
         ObjectList<AdfGroup> groups = AdfGroup.select().where(AdfGroup.NAME.isEqualTo(newGroupName)).execute();
         if(groups != null && !groups.isEmpty())
         {
            new MessageDialog(
                  Message.ERROR,
                  Message.THE_NAME_GROUPNAME_ALREADY_EXISTS_PLEASE_ENTER_ANOTHER_NAME.args(newGroupName),
                  Buttons.OK).setVisible(true);
            return;
         }

         AdfGroup groupParent = null;
         // Roles are cloned under the role root and other groups under the group root.
         if(group.isRole())
         {
            groupParent = GroupManager.getInstance().getRoleRoot();
         }
         else
         {
            groupParent = GroupManager.getInstance().getGroupRoot();
         }

         AdfGroup newGroup = AdfGroup.DEFINITION.newInstance();
         newGroup.setName(newGroupName);
         groupParent.addChildren(newGroup);
         ApplicationGroup appGroup = newGroup.createOrSelectAppGroup(newGroupName);

         // A null application group leads to the clone error message at the end instead of saving.
         if(appGroup != null)
         {
            try
            {
               PersistenceService.getInstance().saveOrUpdate(appGroup);
            }
            catch (PersistenceException e1)
            {
               new ErrorDialog(e1).setVisible(true);
               return;
            }
            newGroup.setApplicationGroup(appGroup);
            newGroup.setRowLevelSecurityInferred(group.isRowLevelSecurityInferred());
            // The clone's ref keeps the original's prefix up to its last dot and replaces the last
            // segment with the current time in milliseconds. For example, "a.b.c" becomes "a.b."
            // followed by that number.
            String ref = group.getRef();
            int index = ref.lastIndexOf(".");
            ref = ref.substring(0, index) + "." +System.currentTimeMillis();
            newGroup.setRef(ref);

            applyCustomValues(newGroup);
            newGroup.setApplications(group.getApplications());

            PersistenceService ps = PersistenceService.getInstance();
            try
            {
               // The new group is saved and flushed before its configured properties and queries
               // are added to it.
               ps.saveOrUpdate(newGroup);
               ps.flush();
            }
            catch (PersistenceException e)
            {
               new ErrorDialog(e).setVisible(true);
               return;
            }

            AdfGroup adfGroup = group.getAdfGroup();
            // Each configured property is copied into a new instance, so the clone owns its own
            // rows; those of the group itself (its dynamic condition) go under the clone's ref.
            for(AdfConfiguredProperty configured: adfGroup.getConfiguredProperties())
            {
               AdfConfiguredProperty newConfigured = AdfConfiguredProperty.DEFINITION.newInstance();
               newConfigured.setAction(configured.getAction());
               newConfigured.setBaseValue(configured.getBaseValue());
               newConfigured.setComponentType(configured.getComponentType());
               newConfigured.setRef(configured.getRef().equals(group.getRef()) ? ref : configured.getRef());
               newConfigured.setName(configured.getName());
               newConfigured.setValue(configured.getValue());
               newGroup.addConfiguredProperty(newConfigured);
            }

            // Only base queries are copied. Each copy gets a ref made of its source table's ref, a
            // dot and its name, so from-ref "Customer" and name "Active" give "Customer.Active".
            // It is recorded on the clone as allowed, with its logical-delete flag, name, where,
            // order by and row-level security.
            for(ObjectQuery oq: group.getQueries())
            {
               if(oq.isBase())
               {
                  ObjectQuery query = new ObjectQuery(oq);
                  query.setRef(query.getFrom().getRef() + "." + query.getName());
                  
                  newGroup.setProperty(query, ObjectQuery.ALLOWED, null,
                        true,
                        true);
                  newGroup.setProperty(query, ObjectQuery.SHOW_LOGICAL_DELETES, null,
                        query.getShowLogicalDeletes(),
                        true);
                  newGroup.setProperty(query, ObjectQuery.NAME, null,
                        query.getName(),
                        true);
                  newGroup.setProperty(query, ObjectQuery.WHERE, null,
                        query.getWhere(),
                        true);
                  newGroup.setProperty(query, ObjectQuery.ORDER_BY, null,
                        query.getOrderBy(),
                        true);
                  newGroup.setProperty(query, ObjectQuery.ROW_LEVEL_SECURITY, null,
                        query.isRowLevelSecurity(),
                        true);
               }

            }

            // A commit failure here is rethrown unchecked instead of being shown in a dialog like
            // the earlier save failures.
            try
            {
               ps.commit();
            }
            catch (PersistenceException e)
            {
               throw new RMRuntimeException(e);
            }
            // The clone is registered with GroupManager only after the commit succeeds.
            GroupManager.getInstance().addGroup(newGroup);

            // Re-reads the tree level holding this group's node so the clone appears, then selects
            // that level.
            if(_root != null)
            {
               _root.getParent().refresh();
               _root.getParent().setSelected();
            }
         }
         else
         {
            new MessageDialog(
                  Message.ERROR,
                  Message.ERROR_OCCURRED_WHEN_CLONING_GROUP,
                  Buttons.OK).setVisible(true);
         }
      }
      else
      {
         new MessageDialog(
               Message.ERROR,
               Message.PLEASE_ENTER_A_VALID_NAME,
               Buttons.OK).setVisible(true);
      }
   }

   protected void applyCustomValues(AdfGroup newGroup)
   {
      // Copies every custom value of the current group, as stored (where the form saves it), onto
      // the clone under the same key.
      AdfGroup adfGroup = getAdfGroup();
      Map<String, Object> customValues = ((Group) getObject()).getCustomValues();
      Set<Map.Entry<String, Object>> entries = customValues.entrySet();
      for(Map.Entry<String, Object> entry: entries)
      {
         newGroup.setCustomValue(entry.getKey(), adfGroup.getCustomValue(entry.getKey()));
      }
   }

   /**
    * Deletes the stored AdfGroup re-read by id and commits. It then drops the group from
    * GroupManager, refreshes the parent tree node so the deleted node goes away, and selects that
    * parent.
    */
   @Override
   public void doDelete()
         throws ValidationException, PersistenceException
   {
      AdfGroup adfGroup = getAdfGroup();
      adfGroup.delete();

      PersistenceService.getInstance().commit();
      GroupManager.getInstance().removeGroup(adfGroup);
      _root.getParent().refresh();
      _root.getParent().setSelected();
   }

   /**
    * Looks the stored record up by the group's id; a missing record becomes an unchecked
    * RMRuntimeException.
    */
   private AdfGroup getAdfGroup()
   {
      Group group = (Group)getObject();
      try
      {
         return AdfGroup.findByKey(group.getId());
      }
      catch (NoSuchObjectException e)
      {
         throw new RMRuntimeException(e);
      }
   }

   /**
    * Only leaves edit mode; the controls are not reloaded from the group here.
    */
   @Override
   public void cancelChanges()
   {
      setMode(FormMode.VIEW);
   }

   Group getGroup()
   {
      return (Group) getObject();
   }

   private String getTypeName()
   {
      return getGroup().getTypeName();
   }

   public AssociatedUsersControlGroup getUsersGroup()
   {
      return _usersGroup;
   }
}
