package com.jalvolio.ui.module.tree;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.module.table.TableSubModule;
import com.jalvolio.ui.module.table.TableSubModuleRoot;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A {@link TableSubModule} over business objects that form a hierarchy: its node in the tree of
 * the module lists the objects at the top of the hierarchy, each with its children under it, before
 * the queries, the objects viewed recently and the search.
 */
public abstract class TreeSubModule extends TableSubModule
{
    /**
     * Creates a sub-module.
     *
     * @param module the module of the sub-module
     * @param bod the definition of the business objects
     */
    protected TreeSubModule(ModuleWithSubModules module, BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(module, bod);
    }

    /**
     * Returns the objects at the top of the hierarchy.
     *
     * @return the objects, in the order of the tree
     */
    protected abstract List<? extends Persistent> getRootObjects();

    /**
     * Returns the children of an object in the hierarchy.
     *
     * @param parent the object
     *
     * @return the children, in the order of the tree
     */
    protected abstract List<? extends Persistent> getChildObjects(Persistent parent);

    /**
     * Creates a node listing the objects at the top of the hierarchy, then the queries, the objects
     * viewed recently and the search.
     */
    @Override
    public SubModuleTreeNode createSubModuleRoot(BaseTree tree, AbstractTreeNode parent)
    {
        return new TreeSubModuleRoot(tree, parent, this);
    }

    /**
     * The top node of a tree sub-module.
     */
    private static final class TreeSubModuleRoot extends TableSubModuleRoot
    {
        private TreeSubModuleRoot(BaseTree tree, AbstractTreeNode parent, TreeSubModule subModule)
        {
            super(tree, parent, subModule);
        }

        @Override
        protected Collection<? extends AbstractTreeNode> createChildren()
        {
            TreeSubModule subModule = (TreeSubModule) getSubModule();
            List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
            for (Persistent object : subModule.getRootObjects())
            {
                children.add(new TreeSubModuleTreeNode(getTree(), this, subModule, object));
            }
            children.addAll(super.createChildren());
            return children;
        }
    }
}
