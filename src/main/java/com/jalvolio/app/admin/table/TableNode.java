package com.jalvolio.app.admin.table;

import com.jalvolio.metadata.TableDefinition;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.Collection;

import nextapp.echo2.app.Component;

/**
 * Tree node of one database table: it shows the table's form, with its columns and a tab that
 * runs SELECT statements.
 */
public class TableNode extends SubModuleTreeNode
{
    private final TableDefinition _table;

    /**
     * Creates the node.
     *
     * @param tree the tree of the module
     * @param parent the parent node
     * @param subModule the sub-module of the node
     * @param table the table
     */
    public TableNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, TableDefinition table)
    {
        super(tree, parent, subModule, table.getName());
        setIconName("table");
        _table = table;
    }

    @Override
    protected Collection<? extends AbstractTreeNode> createChildren()
    {
        return null;
    }

    @Override
    protected Component createContent()
    {
        return new TableForm(this, _table);
    }
}
