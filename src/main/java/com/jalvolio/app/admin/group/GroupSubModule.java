package com.jalvolio.app.admin.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.security.Group;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import nextapp.echo2.app.Component;

/**
 * Sub-module of the groups or of the roles; its top node is a {@link GroupSubModuleRoot}.
 */
public class GroupSubModule extends SubModule
{
   private final Group.GroupType _type;

   /**
    * Creates the sub-module.
    *
    * @param module the module
    * @param type groups or roles
    */
   public GroupSubModule(ModuleWithSubModules module, Group.GroupType type)
   {
      super(module, type == Group.GroupType.ROLE ? Message.ROLES : Message.GROUPS, type == Group.GroupType.ROLE ? "role" : "group");
      _type = type;
   }

   @Override
   public SubModuleTreeNode createSubModuleRoot(BaseTree tree, AbstractTreeNode parent)
   {
      return new GroupSubModuleRoot(tree, parent, this, _type);
   }

   /**
    * Returns nothing: the top node shows the table of the groups.
    */
   @Override
   protected Component createContent()
   {
      return null;
   }
}
