/*
 * Builds the "Reports" branch of a group's configuration tree. Its children are nodes made from
 * the group's configured components of type "report", and only properties of that type belong to
 * it.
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
 * Node of the reports of a group's configuration: a node for each report the group configures.
 */
class ReportsNode extends ConfigurableTreeNode
{
   private static final Message REPORTS = new Message("Reports");

   ReportsNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Group group)
   {
      super(tree, parent, subModule, REPORTS, group);
      setIconName("report");
   }

   @Override
   protected Collection<? extends AbstractTreeNode> createChildren()
   {
      // The type string must match the one isChildProperty tests. Otherwise the child nodes and
      // the properties this node claims would describe different components.
      return createConfiguredComponentNodes("report");
   }

   @Override
   public boolean isLeaf()
   {
      // Always false, so the branch stays expandable even when no report is configured.
      return false;
   }

   @Override
   protected Component createContent()
   {
      // The node has no page of its own; the report nodes carry the content.
      return null;
   }

   @Override
   protected boolean isChildProperty(AdfConfiguredProperty property)
   {
      return property.getComponentType().equals("report");
   }
}
