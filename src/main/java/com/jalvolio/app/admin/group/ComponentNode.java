package com.jalvolio.app.admin.group;

import com.jalvolio.config.Configurable;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.security.Group;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.Collection;

import nextapp.echo2.app.Component;

/**
 * Node of one component of a group's configuration: it shows the component's properties in a
 * {@link ConfigurableForm}. Subclasses add the components below it.
 */
class ComponentNode extends ConfigurableTreeNode
{
   private final Configurable _configurable;

   ComponentNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Message name, Group group, Configurable configurable)
   {
      super(tree, parent, subModule, name, group);
      _configurable = configurable;
      setIconName(configurable.getComponentType());
   }

   Configurable getConfigurable()
   {
      return _configurable;
   }

   @Override
   protected Collection<? extends AbstractTreeNode> createChildren()
   {
      return null;
   }

   @Override
   protected Component createContent()
   {
      return new ConfigurableForm(this, _configurable, getDisplayValue());
   }

   /**
    * The properties of the component and of those whose refs start with its ref and a dot.
    */
   @Override
   protected boolean isChildProperty(AdfConfiguredProperty property)
   {
      return isRefOrBelow(property.getRef(), _configurable.getRef());
   }

   /**
    * Whether a ref is another one or starts with it and a dot, as "a.b.c" is below "a.b".
    */
   static boolean isRefOrBelow(String ref, String prefix)
   {
      return ref.equals(prefix) || ref.startsWith(prefix + ".");
   }
}
