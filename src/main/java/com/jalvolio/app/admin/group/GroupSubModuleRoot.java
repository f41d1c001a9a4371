package com.jalvolio.app.admin.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nextapp.echo2.app.Component;

/**
 * Top node of the groups or the roles: it shows the table of them, and a {@link GroupNode} for
 * each one the user may view.
 */
public class GroupSubModuleRoot extends SubModuleTreeNode
{
   private final Group.GroupType _type;

   /**
    * Creates the node.
    *
    * @param tree the tree of the module
    * @param parent the parent node, <code>null</code> at the top
    * @param subModule the sub-module of the node
    * @param type groups or roles
    */
   public GroupSubModuleRoot(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Group.GroupType type)
   {
      super(tree, parent, subModule, subModule.getLabel());
      setIconName(subModule.getIconName());
      _type = type;
   }

   /*
    * Returns the groups or roles the user may view, by name, once those saved since the group
    * manager loaded them (such as clones and uploaded groups) are registered
    */
   private List<Group> getGroups()
   {
      GroupManager manager = GroupManager.getInstance();
      AdfGroup root = _type == Group.GroupType.ROLE ? manager.getRoleRoot() : manager.getGroupRoot();
      for (AdfGroup adfGroup : AdfGroup.select().where(AdfGroup.REF.startsWith(root.getRef() + ".")).execute())
      {
         if (manager.getGroupOrRole(adfGroup.getRef()) == null)
         {
            manager.addGroup(adfGroup);
         }
      }
      List<Group> groups = manager.getAllowedGroups(_type);
      Collections.sort(groups);
      return groups;
   }

   @Override
   protected List<AbstractTreeNode> createChildren()
   {
      List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
      for (Group group : getGroups())
      {
         children.add(new GroupNode(getTree(), this, getSubModule(), group));
      }
      return children;
   }

   @Override
   public boolean isLeaf()
   {
      return false;
   }

   @Override
   protected Component createContent()
   {
      // the tree's nodes are made again, as the list is, so both show the same groups
      refresh();
      GroupTable table = ComponentFactory.getInstance().createGroupTable(_type);
      table.setParent(this);
      // the table lists the registry's groups, not the rows a query or search of AdfGroup reads
      table.setSearchable(false);
      table.setQueriesVisible(false);
      table.setObjects(new DefaultObjectList<Group>(getGroups()));
      return table;
   }

   /**
    * Returns the child with a label.
    *
    * @param name the label, the name of a group
    *
    * @return the node, or <code>null</code> if there is none
    */
   public AbstractTreeNode getChild(Message name)
   {
      for (AbstractTreeNode child : getChildren())
      {
         if (child.getDisplayValue().equals(name))
         {
            return child;
         }
      }
      return null;
   }
}
