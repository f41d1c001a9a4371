package com.jalvolio.app.mdm.hierarchy;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.control.PopupListControl;
import com.jalvolio.ui.table.BaseTable;

/**
 * A popup list of objects of a hierarchy (categories, regions) that offers those of one data
 * source: its table, a {@link HierarchyTable}, is given the data source, by which it limits what
 * it lists.
 */
public class HierarchyPopupListControl extends PopupListControl
{
    private static final long serialVersionUID = 1L;

    private DataSource _dataSource;

    /**
     * Creates the control.
     *
     * @param label its label
     * @param required whether a value must be picked
     * @param bod the definition of the hierarchy's objects
     * @param dataSource the data source of the objects offered, or <code>null</code> for all
     */
    public HierarchyPopupListControl(Message label, boolean required, BusinessObjectDefinition<? extends Persistent> bod, DataSource dataSource)
    {
        super(label, required, bod);
        _dataSource = dataSource;
    }

    /**
     * Sets the data source of the objects offered.
     *
     * @param dataSource the data source, or <code>null</code> for all
     */
    public void setDataSource(DataSource dataSource)
    {
        _dataSource = dataSource;
    }

    /**
     * Returns the table, given the data source.
     */
    @Override
    public BaseTable getTable()
    {
        BaseTable table = super.getTable();
        if (table instanceof HierarchyTable)
        {
            ((HierarchyTable) table).setDataSource(_dataSource);
        }
        return table;
    }
}
