package com.jalvolio.ui.module.table;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableEvent;
import com.jalvolio.ui.table.BaseTableListener;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Component;

/**
 * A sub-module showing the business objects of one definition in a table. Its node in the tree
 * of the module lists the queries of the table, the objects the user viewed recently and a
 * search; selecting one shows the table running it. The table is created once, by
 * {@link #createTable()}, which a subclass overrides to give another table or other queries.<br>
 * <br>
 * The objects whose rows the user opens in the table are the ones viewed recently; the last
 * {@value #RECENTLY_VIEWED_COUNT} are kept.
 */
public class TableSubModule extends SubModule
{
    /**
     * How many objects viewed recently are kept.
     */
    private static final int RECENTLY_VIEWED_COUNT = 10;

    /**
     * The definition of the business objects.
     */
    private final BusinessObjectDefinition<? extends Persistent> _bod;

    /**
     * The table, <code>null</code> before it is created.
     */
    private BaseTable _table;

    /**
     * Whether the queries of the table over all the objects the user may see are listed.
     */
    private boolean _allVisible = true;

    /**
     * The keys of the objects the user viewed recently, the most recent first.
     */
    private final List<Serializable> _recentlyViewedKeys = new ArrayList<Serializable>();

    /**
     * Creates a sub-module labelled with the plural of the name of the business objects.
     *
     * @param module the module of the sub-module
     * @param bod the definition of the business objects
     */
    public TableSubModule(ModuleWithSubModules module, BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(module, bod.getPlural(), bod.getSimpleName().toLowerCase());
        _bod = bod;
    }

    /**
     * Creates the table of the sub-module; called once.
     *
     * @return the default table of the business objects
     */
    protected BaseTable createTable()
    {
        return _bod.createDefaultTable();
    }

    /**
     * Returns the table of the sub-module, creating it the first time.
     *
     * @return the table
     */
    public BaseTable getTable()
    {
        if (_table == null)
        {
            _table = createQueryTable();
        }
        return _table;
    }

    /**
     * Creates a table of the sub-module that records the objects opened in it as viewed recently:
     * a query node lists its query in a table of its own, with the actions granted.
     *
     * @return the table
     */
    BaseTable createQueryTable()
    {
        BaseTable table = createTable();
        table.addListener(new RecentlyViewedRecorder(this));
        return table;
    }

    /**
     * Returns the definition of the business objects the sub-module shows.
     */
    @Override
    public BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return _bod;
    }

    /**
     * Returns the queries of the table: the query over all the objects the user may see, then
     * the others.
     *
     * @return the queries
     */
    public List<ObjectQuery<? extends Persistent>> getQueries()
    {
        return getTable().getQueries();
    }

    /**
     * Whether the queries over all the objects the user may see are listed in the tree.
     *
     * @return <code>true</code> if they are
     */
    public boolean isAllVisible()
    {
        return _allVisible;
    }

    /**
     * Sets whether the queries over all the objects the user may see are listed in the tree;
     * they are unless told otherwise.
     *
     * @param allVisible <code>true</code> to list them
     */
    public void setAllVisible(boolean allVisible)
    {
        _allVisible = allVisible;
    }

    /**
     * Whether the tree offers the objects the user viewed recently; a subclass may say no.
     *
     * @return <code>true</code>
     */
    public boolean isRecentlyViewedVisible()
    {
        return true;
    }

    /**
     * Whether the tree offers a search; a subclass may say no.
     *
     * @return <code>true</code>
     */
    public boolean isSearchVisible()
    {
        return true;
    }

    /**
     * Returns the keys of the objects the user viewed recently in the table.
     *
     * @return the keys, the most recent first
     */
    public List<Serializable> getRecentlyViewedKeys()
    {
        return new ArrayList<Serializable>(_recentlyViewedKeys);
    }

    /**
     * Shows the table running its query over all the objects the user may see.
     */
    @Override
    protected Component createContent()
    {
        BaseTable table = getTable();
        table.executeDefaultQuery();
        return table;
    }

    /**
     * Creates a node listing the queries of the table, the objects viewed recently and a search.
     */
    @Override
    public SubModuleTreeNode createSubModuleRoot(BaseTree tree, AbstractTreeNode parent)
    {
        return new TableSubModuleRoot(tree, parent, this);
    }

    /**
     * Records an object as the one viewed most recently.
     *
     * @param object the object
     */
    private void addRecentlyViewed(Persistent object)
    {
        Serializable key = object.getPrimaryKey();
        _recentlyViewedKeys.remove(key);
        _recentlyViewedKeys.add(0, key);
        while (_recentlyViewedKeys.size() > RECENTLY_VIEWED_COUNT)
        {
            _recentlyViewedKeys.remove(_recentlyViewedKeys.size() - 1);
        }
    }

    /**
     * Records the objects whose rows are opened in the table as viewed recently.
     */
    private static final class RecentlyViewedRecorder implements BaseTableListener, Serializable
    {
        private final TableSubModule _subModule;

        private RecentlyViewedRecorder(TableSubModule subModule)
        {
            _subModule = subModule;
        }

        public void actionPerformed(BaseTableEvent e)
        {
            Persistent object = ((BaseTable) e.getSource()).getObject(e.getRow());
            if (object != null && object.isSaved())
            {
                _subModule.addRecentlyViewed(object);
            }
        }

        public void tableChanged(BaseTableEvent e)
        {
        }

        public void tableStyleChanged(BaseTableEvent e)
        {
        }

        public void selectionChanged(BaseTableEvent e)
        {
        }

        public void newObjectCreated(Persistent object)
        {
        }
    }
}
