/*
 * Adds a data-sync monitoring entry to a module's navigation tree. The entry's root node gets
 * three children: a table of DataSyncRecord rows, a table of DataSyncAuditRecord rows, and a
 * DsfJmxNode labelled with the data sync management message. Each table node builds its content
 * only when createContent is called. It creates the table, installs a query over all records of
 * its type sorted by ascending ID, and runs it. Both table nodes are leaves and have no children
 * of their own.
 */
package com.jalvolio.app.module;

import com.jalvolio.app.mdm.datasyncserver.admin.DsfAuditTable;
import com.jalvolio.app.mdm.datasyncserver.admin.DsfJmxNode;
import com.jalvolio.app.mdm.datasyncserver.admin.DsfTable;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.DataSyncAuditRecord;
import com.jalvolio.model.mdm.DataSyncRecord;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;

import nextapp.echo2.app.Component;

public class DsfMonitorModule extends SubModule
{
    public DsfMonitorModule(ModuleWithSubModules module)
    {
        super(module, MessageVSM.DATA_SYNC, "undefined");
    }

    /**
     * The tree shows this submodule through a DsfMonitorSubModuleRoot, and that node in turn
     * creates the child nodes.
     */
    public SubModuleTreeNode createSubModuleRoot(BaseTree tree, AbstractTreeNode parent)
    {
        return new DsfMonitorSubModuleRoot(tree, parent, this);
    }

    protected Component createContent()
    {
        return null;
    }

    private static class DsfMonitorSubModuleRoot extends SubModuleTreeNode
    {
        DsfMonitorSubModuleRoot(BaseTree tree, AbstractTreeNode parent, SubModule subModule)
        {
            super(tree, parent, subModule, MessageVSM.DATA_SYNC);
        }

        @Override
        protected Component createContent()
        {
            return null;
        }

        @Override
        protected Collection<? extends AbstractTreeNode> createChildren()
        {
            // Children are returned in the order they are added here: active records, then audit
            // records, then the management node.
            ArrayList<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
            children.add(new ActiveDsfTableNode(getTree(), this, getSubModule()));
            children.add(new DsfAuditTableNode(getTree(), this, getSubModule()));
            children.add(new DsfJmxNode(getTree(), this, getSubModule(),
                    MessageVSM.DATA_SYNC_MANAGEMENT));
            return children;
        }
    }

    private static class ActiveDsfTableNode extends SubModuleTreeNode
    {
        public ActiveDsfTableNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule)
        {
            super(tree, parent, subModule, MessageVSM.DATA_SYNC_ACTIVE_NODE);
            setIconName("table");
        }

        @Override
        protected Component createContent()
        {
            DsfTable table = new DsfTable();
            // Selects every DataSyncRecord with the lowest ID first; nothing filters the rows
            // beyond the query itself.
            ObjectQuery<DataSyncRecord> query =
                    DataSyncRecord.select().orderBy(DataSyncRecord.ID, SortDirection.ASCENDING);
            // The query's name is built from Message.ALL_OBJECTS with the record definition's
            // plural name.
            query.setName(Message.ALL_OBJECTS.args(DataSyncRecord.DEFINITION.getPlural()));
            // The query is installed before executeDefaultQuery so that the first load of the
            // table uses it.
            table.setRowLevelSecurity(query);
            table.executeDefaultQuery();
            return table;
        }

        @Override
        public boolean isLeaf()
        {
            return true;
        }

        @Override
        protected Collection<? extends AbstractTreeNode> createChildren()
        {
            return null;
        }
    }

    private static class DsfAuditTableNode extends SubModuleTreeNode
    {
        public DsfAuditTableNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule)
        {
            super(tree, parent, subModule, MessageVSM.DATA_SYNC_AUDIT_NODE);
            setIconName("table");
        }

        @Override
        protected Component createContent()
        {
            DsfAuditTable table = new DsfAuditTable();
            // Mirrors ActiveDsfTableNode for audit records: same ascending-ID order, same naming,
            // and the query is installed before executeDefaultQuery.
            ObjectQuery<DataSyncAuditRecord> query = DataSyncAuditRecord.select().orderBy(
                    DataSyncAuditRecord.ID, SortDirection.ASCENDING);
            query.setName(Message.ALL_OBJECTS.args(DataSyncAuditRecord.DEFINITION.getPlural()));
            table.setRowLevelSecurity(query);
            table.executeDefaultQuery();
            return table;
        }

        @Override
        public boolean isLeaf()
        {
            // Also a leaf, so createChildren returns null.
            return true;
        }

        @Override
        protected Collection<? extends AbstractTreeNode> createChildren()
        {
            return null;
        }
    }
}
