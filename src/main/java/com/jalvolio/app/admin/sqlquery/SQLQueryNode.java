package com.jalvolio.app.admin.sqlquery;

import com.jalvolio.app.admin.group.ConfigurableTreeNode;
import com.jalvolio.app.admin.group.QueryForm;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.security.Group;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.Collection;

import nextapp.echo2.app.Component;

/**
 * Tree node of a query written in SQL, kept in the configuration of a group (the system group)
 * under a ref of its own, without a business object: it shows the query's form.
 */
public class SQLQueryNode extends ConfigurableTreeNode
{
    private final ObjectQuery<?> _query;

    /**
     * Creates the node.
     *
     * @param tree the tree of the module
     * @param parent the parent node
     * @param subModule the sub-module of the node
     * @param group the group holding the query
     * @param query the query
     */
    public SQLQueryNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Group group, ObjectQuery<?> query)
    {
        super(tree, parent, subModule, query.getName(), group);
        setIconName("query");
        _query = query;
    }

    @Override
    protected Collection<? extends AbstractTreeNode> createChildren()
    {
        return null;
    }

    @Override
    protected Component createContent()
    {
        return new QueryForm(this, _query);
    }

    @Override
    protected boolean isChildProperty(AdfConfiguredProperty property)
    {
        return property.getComponentType().equals("query") && property.getRef().equals(_query.getRef());
    }
}
