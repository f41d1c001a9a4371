package com.jalvolio.ui.module;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import nextapp.echo2.app.Component;

/**
 * A node of the tree of a {@link ModuleWithSubModules}, belonging to one of its sub-modules.
 * When the node is selected, the module shows its content on the right; the content is created
 * each time, so that it shows the current data.
 */
public abstract class SubModuleTreeNode extends AbstractTreeNode
{
    /**
     * The sub-module of the node.
     */
    private final SubModule _subModule;

    /**
     * Creates a node.
     *
     * @param tree the tree of the module
     * @param parent the parent node, <code>null</code> for the top node of a sub-module
     * @param subModule the sub-module of the node
     * @param name the label of the node
     */
    protected SubModuleTreeNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Message name)
    {
        super(tree, parent);
        _subModule = subModule;
        setDisplayValue(name, false);
    }

    /**
     * Creates a node whose label is a text that is not translated.
     *
     * @param tree the tree of the module
     * @param parent the parent node, <code>null</code> for the top node of a sub-module
     * @param subModule the sub-module of the node
     * @param name the label of the node
     */
    protected SubModuleTreeNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, String name)
    {
        this(tree, parent, subModule, new Message(name));
    }

    /**
     * Creates what the module shows while the node is selected.
     *
     * @return the content, <code>null</code> to show nothing
     */
    protected abstract Component createContent();

    /**
     * Returns the sub-module of the node.
     *
     * @return the sub-module
     */
    public SubModule getSubModule()
    {
        return _subModule;
    }
}
