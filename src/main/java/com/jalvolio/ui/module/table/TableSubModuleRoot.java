package com.jalvolio.ui.module.table;

import com.jalvolio.i18n.Message;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.Component;

/**
 * The top node of a {@link TableSubModule}: it shows the table running its query over all the
 * objects the user may see, and its children are one node for each query of the table, then the
 * objects viewed recently and the search, as far as the sub-module offers them. The queries over
 * all the objects (the row-level security query, and those named "All ...") are left out when
 * the sub-module does not show them.
 */
public class TableSubModuleRoot extends SubModuleTreeNode
{
    /**
     * Creates the node.
     *
     * @param tree the tree of the module
     * @param parent the parent node, <code>null</code> at the top of the tree
     * @param subModule the sub-module
     */
    public TableSubModuleRoot(BaseTree tree, AbstractTreeNode parent, TableSubModule subModule)
    {
        super(tree, parent, subModule, subModule.getLabel());
        setIconName(subModule.getIconName());
    }

    /**
     * Creates a node for each query, then the node of the objects viewed recently and the node
     * of the search.
     */
    @Override
    protected Collection<? extends AbstractTreeNode> createChildren()
    {
        BaseTree tree = getTree();
        TableSubModule subModule = (TableSubModule) getSubModule();
        List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();

        // The queries come first: creating the table may change what the sub-module shows.
        for (ObjectQuery<? extends Persistent> query : subModule.getQueries())
        {
            if (subModule.isAllVisible() ||
                (!query.isRowLevelSecurity() && !query.getName().startsWith(Message.ALL.append(" "))))
            {
                children.add(createQueryNode(tree, subModule, query));
            }
        }
        if (subModule.isRecentlyViewedVisible())
        {
            children.add(new RecentlyViewedNode(tree, this, subModule));
        }
        if (subModule.isSearchVisible())
        {
            children.add(new SearchNode(tree, this, subModule));
        }
        return children;
    }

    /**
     * The node can be expanded before its children are created, so that the table is only
     * created when the node is expanded or selected.
     *
     * @return <code>false</code>
     */
    @Override
    public boolean isLeaf()
    {
        return false;
    }

    /**
     * Creates the node of a query: it shows the table running the query.
     *
     * @param tree the tree of the module
     * @param subModule the sub-module
     * @param query the query, one of the table's
     *
     * @return the node, a child of this node
     */
    protected AbstractTreeNode createQueryNode(BaseTree tree, TableSubModule subModule, ObjectQuery<? extends Persistent> query)
    {
        return new QueryNode(tree, this, subModule, query);
    }

    /**
     * Shows the content of the sub-module.
     */
    @Override
    protected Component createContent()
    {
        return getSubModule().getContent();
    }

    /**
     * The node of a query of the table: it lists the query in a table of its own, so that actions
     * a table drops while listing one query stay in the tables of the others.
     */
    private static final class QueryNode extends SubModuleTreeNode
    {
        private final Message _queryName;
        private BaseTable _table;

        private QueryNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, ObjectQuery<? extends Persistent> query)
        {
            super(tree, parent, subModule, query.getName());
            _queryName = query.getName();
            setIconName("query");
        }

        @Override
        protected Component createContent()
        {
            if (_table == null)
            {
                _table = ((TableSubModule) getSubModule()).createQueryTable();
            }
            _table.executeQuery(_queryName);
            return _table;
        }

        @Override
        protected Collection<? extends AbstractTreeNode> createChildren()
        {
            return null;
        }
    }
}
