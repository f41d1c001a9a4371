package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.form.RowSelectionAction;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableEvent;
import com.jalvolio.ui.table.BaseTableListener;

/**
 * A dialog in which the user picks business objects from a table, which lists what its row-level
 * security query finds. In single-select mode a clicked row picks its object at once; in
 * multi-select mode the user selects rows and presses OK. Clear picks nothing.
 */
public class PopupListDialog extends BaseDialog implements BaseTableListener
{
    private static final long serialVersionUID = 1L;

    private final BaseTable _table;
    private boolean _multiSelectMode = false;
    private boolean _closeOnClear = true;
    private boolean _cleared = false;

    /**
     * Creates the dialog and runs the table's query.
     *
     * @param title its title
     * @param table the table the objects are picked from
     */
    public PopupListDialog(Message title, BaseTable table)
    {
        super(title, table.getPreferredWidth() > 0 ? table.getPreferredWidth() : 800, table.getPreferredHeight() > 0 ? table.getPreferredHeight() : 500, true, Buttons.OK_CANCEL_CLEAR);
        _table = table;
        _table.setRowSelectionAction(RowSelectionAction.JUST_SELECT);
        _table.setMultiSelectMode(false);
        _table.addListener(this);
        _table.executeDefaultQuery();
        setContent(_table);
    }

    /**
     * Sets whether several objects can be picked.
     *
     * @param multiSelectMode <code>true</code> for several
     */
    public void setMultiSelectMode(boolean multiSelectMode)
    {
        _multiSelectMode = multiSelectMode;
        _table.setMultiSelectMode(multiSelectMode);
    }

    /**
     * Sets whether Clear closes the dialog with nothing picked, or only clears the selection.
     *
     * @param closeOnClear <code>true</code> to close
     */
    public void setCloseOnClear(boolean closeOnClear)
    {
        _closeOnClear = closeOnClear;
    }

    /**
     * Returns what was picked: the object in single-select mode, the list of objects in
     * multi-select mode.
     *
     * @return the object or objects, <code>null</code> if Clear closed the dialog
     */
    public Object getValueSelected()
    {
        if (_cleared)
        {
            return null;
        }
        if (_multiSelectMode)
        {
            return _table.getSelectedObjects();
        }
        return _table.getSelectedObject();
    }

    /**
     * Picks nothing: closes the dialog, or only clears the selection if it does not close on
     * Clear.
     */
    @Override
    public void doClear()
    {
        if (_closeOnClear)
        {
            _cleared = true;
            super.doClear();
        }
        else
        {
            _table.clearSelection();
        }
    }

    @Override
    public void close()
    {
        _table.removeListener(this);
        super.close();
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
     * A clicked row picks its object at once in single-select mode.
     */
    public void actionPerformed(BaseTableEvent e)
    {
        if (!_multiSelectMode)
        {
            doOK();
        }
    }

    public void newObjectCreated(Persistent object)
    {
    }
}
