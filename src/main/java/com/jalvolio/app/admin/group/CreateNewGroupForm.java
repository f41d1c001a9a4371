package com.jalvolio.app.admin.group;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationGroup;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.PlainForm;

/**
 * Form that creates a group or a role: it asks for the name and saves a new AdfGroup under the
 * group or role root, with the application group of that name, and registers it with the group
 * manager. Once saved it closes: it only creates.
 */
public class CreateNewGroupForm extends PlainForm
{
   private final Group.GroupType _type;

   /**
    * Creates the form with a new group in edit mode.
    *
    * @param type group or role
    */
   public CreateNewGroupForm(Group.GroupType type)
   {
      super(AdfGroup.DEFINITION);
      _type = type;
      setBusinessObjectName(type == Group.GroupType.ROLE ? Message.ROLE : Message.GROUP);
      setPostInsertAction(PostInsertAction.CLOSE);
      addGroup(Message.GENERAL);
      addControl(AdfGroup.NAME).setRequired(true);
      setObject(AdfGroup.DEFINITION.newInstance());
      setMode(FormMode.EDIT);
   }

   /**
    * Writes the name, then the other values of a new group ({@link #applyControlValues}).
    */
   @Override
   public void applyChanges()
   {
      super.applyChanges();
      applyControlValues((AdfGroup) getObject());
   }

   /**
    * Places the new group under the group or role root, with a ref of the root's and its name.
    * Subclasses add the values of their controls.
    *
    * @param group the new group
    */
   protected void applyControlValues(AdfGroup group)
   {
      GroupManager manager = GroupManager.getInstance();
      AdfGroup root = _type == Group.GroupType.ROLE ? manager.getRoleRoot() : manager.getGroupRoot();
      group.setRef(root.getRef() + "." + group.getName());
      root.addChildren(group);
   }

   /**
    * Saves the application group of the name first, then the group.
    */
   @Override
   public void commitChanges() throws PersistenceException
   {
      AdfGroup group = (AdfGroup) getObject();
      ApplicationGroup appGroup = group.createOrSelectAppGroup(group.getName());
      PersistenceService.getInstance().saveOrUpdate(appGroup);
      group.setApplicationGroup(appGroup);
      super.commitChanges();
   }

   /**
    * Saves the group, registers it with the group manager and runs {@link #doPostSaveChanges}.
    */
   @Override
   public void saveChanges() throws RMException
   {
      super.saveChanges();
      GroupManager.getInstance().addGroup((AdfGroup) getObject());
      doPostSaveChanges(false);
   }

   /**
    * Called once the group is saved and registered; subclasses act on the new group here.
    *
    * @param updating always <code>false</code>: the form only creates
    *
    * @throws RMException if the follow-up fails
    */
   protected void doPostSaveChanges(boolean updating) throws RMException
   {
   }
}
