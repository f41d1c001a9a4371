/*
 * Tree node for one query of a group's configuration. Its page is a QueryForm on that query.
 */
package com.jalvolio.app.admin.group;

import com.jalvolio.or.ObjectQuery;
import com.jalvolio.security.Group;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import nextapp.echo2.app.Component;

/**
 * Node of one query of a group, below its business object.
 */
public class QueryNode extends ComponentNode
{
   QueryNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Group group, ObjectQuery<?> query)
   {
      super(tree, parent, subModule, query.getName(), group, query);
   }

   @Override
   protected Component createContent()
   {
      // The cast relies on the constructor having passed the query as the node's configurable.
      return new QueryForm(this, (ObjectQuery<?>) getConfigurable());
   }
}
