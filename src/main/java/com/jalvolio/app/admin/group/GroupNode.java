/*
 * Tree node for one group or role. Editable groups expand into nodes for business objects,
 * modules, reports when that feature is enabled, and utilities; other groups are leaves. Selecting
 * the node builds a GroupForm through ComponentFactory for the group's type and hands it this
 * node, both as the parent used for revert, clone and delete and as a close handler whose
 * callbacks do nothing.
 */
package com.jalvolio.app.admin.group;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.security.Group;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormCloseHandler;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;

import nextapp.echo2.app.Component;

class GroupNode extends ConfigurableTreeNode implements FormCloseHandler
{
   GroupNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Group group)
   {
      super(tree, parent, subModule, new Message(group.getName()), group);

      setIconName(group.getTypeName().toLowerCase());
      setDisplayValue(new Message(group.getName()), false);
   }

   @Override
   protected Collection<? extends AbstractTreeNode> createChildren()
   {
      ArrayList<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
      if(getGroup().isEditable())
      {
         children.add(new BusinessObjectsNode (getTree(), this, getSubModule(), getGroup()));
         children.add(new ModulesNode (getTree(), this, getSubModule(), getGroup()));

         if(ApplicationProperties.IS_CLARITY_ENABLED)
         {
            children.add(new ReportsNode(getTree(), this, getSubModule(), getGroup()));
         }

         children.add(new UtilitiesNode(getTree(), this, getSubModule(), getGroup()));
      }
      return children;
   }

   @Override
   public boolean isLeaf()
   {
      // Matches createChildren: a node is a leaf exactly when it would create no children.
      if(getGroup().isEditable())
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   @Override
   protected Component createContent()
   {
      GroupForm form = ComponentFactory.getInstance().createGroupFrom(getGroup().getType());
      // The form is wired to this node before setObject fills its controls.
      form.setParent(this);
      form.setCloseHandler(this);
      form.setObject(getGroup());
      return form;
   }

   @Override
   public void closeFormAfterSave(BaseForm form)
   {
   }

   @Override
   public void closeFormAfterDelete(BaseForm form)
   {
   }

   @Override
   public void closeFormAfterCancel(BaseForm form)
   {
   }

   /**
    * Every configured property counts as belonging under this node.
    */
   @Override
   protected boolean isChildProperty(AdfConfiguredProperty property)
   {
      return true;
   }
}
