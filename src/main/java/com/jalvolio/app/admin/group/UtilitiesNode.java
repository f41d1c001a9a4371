/*
 * Builds the "Utilities" branch of a group's configuration tree. Its children are nodes made from
 * the group's configured components of type "utility", and it claims only properties of that type.
 */
package com.jalvolio.app.admin.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.security.Group;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.Collection;

import nextapp.echo2.app.Component;

/**
 * Node of the utilities of a group's configuration: a node for each utility the group configures.
 */
class UtilitiesNode extends ConfigurableTreeNode
{
   private static final Message UTILITIES = new Message("Utilities");

   UtilitiesNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Group group)
   {
      super(tree, parent, subModule, UTILITIES, group);
      setIconName("utility");
   }

   @Override
   protected Collection<? extends AbstractTreeNode> createChildren()
   {
      // The type string must match the one isChildProperty tests, so that the child nodes and the
      // claimed properties refer to the same components.
      return createConfiguredComponentNodes("utility");
   }

   @Override
   public boolean isLeaf()
   {
      // Always false, so the branch stays expandable even when no utility is configured.
      return false;
   }

   @Override
   protected Component createContent()
   {
      // The node has no page of its own; it only groups the utility nodes.
      return null;
   }

   @Override
   protected boolean isChildProperty(AdfConfiguredProperty property)
   {
      return property.getComponentType().equals("utility");
   }
}
