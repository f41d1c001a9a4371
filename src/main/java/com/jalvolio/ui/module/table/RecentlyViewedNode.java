package com.jalvolio.ui.module.table;

import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.Collection;

import nextapp.echo2.app.Component;

/**
 * The node of the business objects the user viewed recently in the table of a
 * {@link TableSubModule}: it shows the table listing them, the most recent first.
 */
public class RecentlyViewedNode extends SubModuleTreeNode
{
    /**
     * Creates the node.
     *
     * @param tree the tree of the module
     * @param parent the top node of the sub-module
     * @param subModule the sub-module
     */
    public RecentlyViewedNode(BaseTree tree, AbstractTreeNode parent, TableSubModule subModule)
    {
        super(tree, parent, subModule, MessageCommon.RECENTLY_VIEWED);
        setIconName("recent");
    }

    /**
     * Shows the table listing the objects viewed recently.
     */
    @Override
    protected Component createContent()
    {
        TableSubModule subModule = (TableSubModule) getSubModule();
        BaseTable table = subModule.getTable();
        table.showRecentlyViewed(subModule.getRecentlyViewedKeys());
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
