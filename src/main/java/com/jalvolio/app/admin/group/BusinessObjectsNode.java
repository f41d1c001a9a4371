/*
 * Builds the business objects branch of a group's configuration tree. When the running application
 * has modules, the branch node gets one child for each top-level business object, and it shows no
 * content of its own. Each child shows a BusinessObjectForm with the group's create, read, update
 * and delete rights on that object. Each child also lists a QueryNode for every query of the group
 * whose source is that object. Configured properties of the business object, attribute and query
 * types count as belonging to this branch.
 */
package com.jalvolio.app.admin.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.Component;

/**
 * Node of the business objects of a group's configuration: a node for each top-level business
 * object of the application, with its queries below it.
 */
class BusinessObjectsNode extends ConfigurableTreeNode
{
   private static final Message BUSINESS_OBJECTS = new Message("Business Objects");

   BusinessObjectsNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Group group)
   {
      super(tree, parent, subModule, BUSINESS_OBJECTS, group);
      setIconName("businessObjects");
   }

   @Override
   protected Collection<? extends AbstractTreeNode> createChildren()
   {
      List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
      Application app = Application.getInstance();
      // Other kinds of application give no list of top-level business objects, so the branch stays
      // empty.
      if (app instanceof ApplicationWithModules)
      {
         for (BusinessObjectDefinition<? extends Persistent> bod : ((ApplicationWithModules) app).getTopLevelBusinessObjects())
         {
            children.add(new BusinessObjectNode(getTree(), this, getSubModule(), getGroup(), bod));
         }
      }
      return children;
   }

   @Override
   public boolean isLeaf()
   {
      // The branch can always be expanded, even when the application lists no business objects.
      return false;
   }

   @Override
   protected Component createContent()
   {
      // The branch itself has no form; only its children show content.
      return null;
   }

   @Override
   protected boolean isChildProperty(AdfConfiguredProperty property)
   {
      String type = property.getComponentType();
      // Picks the properties of business objects, their attributes and their queries, the
      // component types this branch's subtree shows.
      return type.equals("businessObject") || type.equals("attribute") || type.equals("query");
   }

   /**
    * Node of one business object, with a node for each of the group's queries of it.
    */
   private static final class BusinessObjectNode extends ComponentNode
   {
      private BusinessObjectNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Group group, BusinessObjectDefinition<? extends Persistent> bod)
      {
         super(tree, parent, subModule, bod.getName(), group, bod);
         setIconName("businessObject");
      }

      @Override
      protected Collection<? extends AbstractTreeNode> createChildren()
      {
         List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
         for (ObjectQuery<?> query : getGroup().getQueries())
         {
            // This compares identity, so a query belongs here only when its source is this same
            // definition object, not merely an equal one.
            if (query.getFrom() == getConfigurable())
            {
               children.add(new QueryNode(getTree(), this, getSubModule(), getGroup(), query));
            }
         }
         return children;
      }

      @Override
      protected Component createContent()
      {
         return new BusinessObjectForm(this, (BusinessObjectDefinition<?>) getConfigurable());
      }
   }
}
