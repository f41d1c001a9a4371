package com.jalvolio.ui.module.table;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.Collection;

import nextapp.echo2.app.Component;

/**
 * The node of the search of a {@link TableSubModule}: it shows the table ready for the user to
 * search the business objects.
 */
public class SearchNode extends SubModuleTreeNode
{
    /**
     * Creates the node.
     *
     * @param tree the tree of the module
     * @param parent the top node of the sub-module
     * @param subModule the sub-module
     */
    public SearchNode(BaseTree tree, AbstractTreeNode parent, TableSubModule subModule)
    {
        super(tree, parent, subModule, Message.SEARCH);
        setIconName("search");
    }

    /**
     * Shows the table in search mode.
     */
    @Override
    protected Component createContent()
    {
        BaseTable table = ((TableSubModule) getSubModule()).getTable();
        table.setSearchMode();
        return table;
    }

    /**
     * The node has no children.
     */
    @Override
    protected Collection<? extends AbstractTreeNode> createChildren()
    {
        return null;
    }
}
