/*
 * Builds the "Modules" branch of a group's configuration tree, in three levels. This node creates
 * a ModuleNode for each module of the running application, and each ModuleNode creates a
 * ComponentNode for each of its sub-modules. Every node is given the same sub-module and group.
 * isChildProperty picks the configured properties each level answers for: this node matches by
 * component type, a ModuleNode by ref.
 */
package com.jalvolio.app.admin.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.security.Group;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.Component;

/**
 * Node of the modules of a group's configuration: a node for each module of the application,
 * with its sub-modules below it.
 */
class ModulesNode extends ConfigurableTreeNode
{
   private static final Message MODULES = new Message("Modules");

   ModulesNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Group group)
   {
      super(tree, parent, subModule, MODULES, group);
      setIconName("modules");
   }

   @Override
   protected Collection<? extends AbstractTreeNode> createChildren()
   {
      List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
      // Only an ApplicationWithModules has modules to list; any other application leaves this node
      // with no children.
      Application app = Application.getInstance();
      if (app instanceof ApplicationWithModules)
      {
         for (Module module : ((ApplicationWithModules) app).getAllModules())
         {
            children.add(new ModuleNode(getTree(), this, getSubModule(), getGroup(), module));
         }
      }
      return children;
   }

   @Override
   public boolean isLeaf()
   {
      // Always false, so the node can be expanded even when the application has no modules.
      return false;
   }

   @Override
   protected Component createContent()
   {
      // The node has no page of its own; it only groups the module nodes below it.
      return null;
   }

   @Override
   protected boolean isChildProperty(AdfConfiguredProperty property)
   {
      // Both type strings match the ones given to the ComponentRefs built below, so a property of
      // any module or sub-module belongs here.
      return property.getComponentType().equals("module") || property.getComponentType().equals("subModule");
   }

   /**
    * Node of one module, with a node for each of its sub-modules.
    */
   private static final class ModuleNode extends ComponentNode
   {
      private final Module _module;

      private ModuleNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Group group, Module module)
      {
         // The ref pairs the type "module" with the module's own ref. That type string is one of
         // the two this node's isChildProperty accepts.
         super(tree, parent, subModule, module.getLabel(), group, new ComponentRef("module", module.getRef()));
         _module = module;
      }

      @Override
      protected Collection<? extends AbstractTreeNode> createChildren()
      {
         List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
         // A module without sub-modules gets an empty child list.
         if (_module instanceof ModuleWithSubModules)
         {
            for (SubModule sub : ((ModuleWithSubModules) _module).getSubModules())
            {
               children.add(new ComponentNode(getTree(), this, getSubModule(), sub.getLabel(), getGroup(), new ComponentRef("subModule", sub.getRef())));
            }
         }
         return children;
      }

      /**
       * The module's properties and those of its sub-modules.
       */
      @Override
      protected boolean isChildProperty(AdfConfiguredProperty property)
      {
         // Unlike the parent node, a module node matches by ref against its own module rather than
         // by component type. This keeps one module's properties apart from another's.
         return isRefOrBelow(property.getRef(), _module.getRef());
      }
   }
}
