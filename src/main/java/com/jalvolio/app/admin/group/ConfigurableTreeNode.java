package com.jalvolio.app.admin.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.Group;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Node of the tree of a group's configuration: the group and the parts of it (business objects,
 * modules, queries, ...) whose configured properties it shows.
 */
public abstract class ConfigurableTreeNode extends SubModuleTreeNode
{
   private final Group _group;

   protected ConfigurableTreeNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Message name, Group group)
   {
      super(tree, parent, subModule, name);
      _group = group;
   }

   /**
    * Returns the group whose configuration the node shows.
    */
   public Group getGroup()
   {
      return _group;
   }

   /**
    * Returns a node for each component of a type that the group's configured properties name, by
    * ref.
    *
    * @param componentType the component type, for example "report"
    *
    * @return the nodes
    */
   protected List<AbstractTreeNode> createConfiguredComponentNodes(String componentType)
   {
      Set<String> refs = new TreeSet<String>();
      for (AdfConfiguredProperty property : _group.getAdfGroup().getConfiguredProperties())
      {
         if (componentType.equals(property.getComponentType()))
         {
            refs.add(property.getRef());
         }
      }
      List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
      for (String ref : refs)
      {
         children.add(new ComponentNode(getTree(), this, getSubModule(), new Message(ref), _group, new ComponentRef(componentType, ref)));
      }
      return children;
   }

   /**
    * Whether a configured property of the group belongs to this node or to a node below it.
    *
    * @param property the stored property
    *
    * @return <code>true</code> if reverting this node removes it
    */
   protected abstract boolean isChildProperty(AdfConfiguredProperty property);

   /**
    * Reverts the node and all nodes below it to the base configuration: the group's configured
    * properties that belong to them are deleted, the group reads its row again and the node is
    * shown again.
    *
    * @throws PersistenceException if the properties cannot be deleted
    */
   public void doRevertRecursively() throws PersistenceException
   {
      AdfGroup adfGroup;
      try
      {
         adfGroup = AdfGroup.findByKey(_group.getId());
      }
      catch (NoSuchObjectException e)
      {
         throw new PersistenceException(e);
      }
      for (AdfConfiguredProperty property : new ArrayList<AdfConfiguredProperty>(adfGroup.getConfiguredProperties()))
      {
         if (isChildProperty(property))
         {
            adfGroup.removeValue(AdfGroup.CONFIGURED_PROPERTIES, property);
            property.delete();
         }
      }
      PersistenceService.getInstance().commit();
      _group.reloadFrom(adfGroup);
      refresh();
      setSelected();
   }
}
