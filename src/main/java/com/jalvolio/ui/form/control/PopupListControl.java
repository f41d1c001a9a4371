package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.form.RowSelectionAction;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableEvent;
import com.jalvolio.ui.table.BaseTableListener;

/**
 * A control whose value, a business object, is picked from a table that pops up: clicking a row
 * picks its object, Clear picks none. The table is that of the business object's definition,
 * created when first needed, or one given. A control that refreshes on popup gives the table its
 * row-level security ({@link #getRowLevelSecurity()}) and runs it every time it pops up; one
 * given a table shows what the table last listed, so that the caller can run a query of its own
 * before the table pops up.
 */
public class PopupListControl extends PopupControl
{
    private static final long serialVersionUID = 1L;

    private BusinessObjectDefinition<? extends Persistent> _bod;
    private BaseTable _table;
    private final boolean _refreshOnPopup;
    private ObjectQuery<? extends Persistent> _rowLevelSecurity;

    /**
     * Creates a popup list of the business objects of a definition, refreshed on every popup.
     *
     * @param label its label
     * @param required whether a value must be picked
     * @param bod the definition of the business objects
     */
    public PopupListControl(Message label, boolean required, BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(ControlType.POPUP_LIST, label, required);
        _bod = bod;
        _refreshOnPopup = true;
    }

    /**
     * Creates a popup list showing a table as it is.
     *
     * @param label its label
     * @param required whether a value must be picked
     * @param table the table
     */
    public PopupListControl(Message label, boolean required, BaseTable table)
    {
        this(label, required, table, false);
    }

    /**
     * Creates a popup list of a table.
     *
     * @param label its label
     * @param required whether a value must be picked
     * @param table the table
     * @param refreshOnPopup whether the table is given the row-level security and run on every
     *     popup
     */
    public PopupListControl(Message label, boolean required, BaseTable table, boolean refreshOnPopup)
    {
        super(ControlType.POPUP_LIST, label, required);
        _table = table;
        _refreshOnPopup = refreshOnPopup;
        prepareTable(table);
    }

    /*
     * Makes a row click pick the row's object
     */
    private void prepareTable(BaseTable table)
    {
        table.setRowSelectionAction(RowSelectionAction.JUST_SELECT);
        table.setMultiSelectMode(false);
    }

    /**
     * Returns the table the value is picked from, created the first time.
     *
     * @return the table
     */
    public BaseTable getTable()
    {
        if (_table == null)
        {
            _table = _bod.createDefaultTable();
            prepareTable(_table);
            if (_rowLevelSecurity != null)
            {
                _table.setRowLevelSecurity(_rowLevelSecurity);
            }
        }
        return _table;
    }

    /**
     * Limits the business objects the table lists.
     *
     * @param rowLevelSecurity the query of the objects offered
     */
    public void setRowLevelSecurity(ObjectQuery<? extends Persistent> rowLevelSecurity)
    {
        _rowLevelSecurity = rowLevelSecurity;
        if (_table != null)
        {
            _table.setRowLevelSecurity(rowLevelSecurity);
        }
    }

    /**
     * Returns the query of the business objects offered: the one set, or else the table's.
     *
     * @return the query
     */
    public ObjectQuery<? extends Persistent> getRowLevelSecurity()
    {
        if (_rowLevelSecurity != null)
        {
            return _rowLevelSecurity;
        }
        return getTable().getRowLevelSecurity();
    }

    /**
     * Pops the table up in a dialog; a clicked row, or the selected row and OK, picks the value,
     * Clear picks none.
     */
    @Override
    public void doPopup()
    {
        final BaseTable table = getTable();
        if (getAttribute() != null)
        {
            table.setPopupControlAttribute(getAttribute());
        }
        if (_refreshOnPopup)
        {
            table.setRowLevelSecurity(getRowLevelSecurity());
            table.executeDefaultQuery();
        }
        new PopupDialog(table).setVisible(true);
    }

    /**
     * The dialog the table pops up in.
     */
    private final class PopupDialog extends BaseDialog implements BaseTableListener
    {
        private static final long serialVersionUID = 1L;

        private final BaseTable _popupTable;
        private boolean _cleared = false;
        private boolean _done = false;

        private PopupDialog(BaseTable table)
        {
            super(getLabel(), table.getPreferredWidth() > 0 ? table.getPreferredWidth() : 800, table.getPreferredHeight() > 0 ? table.getPreferredHeight() : 500, true, Buttons.OK_CANCEL_CLEAR);
            _popupTable = table;
            table.addListener(this);
            setContent(table);
        }

        @Override
        public void doClear()
        {
            _cleared = true;
            super.doClear();
        }

        @Override
        public void close()
        {
            if (_done)
            {
                return;
            }
            _done = true;
            _popupTable.removeListener(this);
            // The table is given back, so that it can pop up again
            setContent(null);
            super.close();
            if (!isCanceled())
            {
                notifyPopupClosed(_cleared ? null : _popupTable.getSelectedObject());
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

        /**
         * A clicked row picks its object at once.
         */
        public void actionPerformed(BaseTableEvent e)
        {
            doOK();
        }

        public void newObjectCreated(Persistent object)
        {
        }
    }
}
