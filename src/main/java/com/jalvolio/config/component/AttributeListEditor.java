package com.jalvolio.config.component;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.misc.CollectionEditor;
import com.jalvolio.ui.misc.expression.AttributeSelectionMode;
import com.jalvolio.ui.misc.expression.AttributeTree;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableRow;
import com.jalvolio.ui.table.TableRow;

import java.util.Collections;

/**
 * Edits a list of attributes of a business object: one row per attribute, added and changed by
 * picking the attribute in a tree.
 */
public class AttributeListEditor extends CollectionEditor
{
    private final BusinessObjectDefinition<? extends Persistent> _bod;
    private final String _title;

    /**
     * Creates the editor.
     *
     * @param bod the business object whose attributes are listed
     * @param title the heading of the list, also the title of the dialog that picks an attribute
     */
    public AttributeListEditor(BusinessObjectDefinition<? extends Persistent> bod, String title)
    {
        super(Collections.singletonList(title), null);
        _bod = bod;
        _title = title;
    }

    @Override
    protected TableRow createRow(BaseTable table, Object element)
    {
        BaseTableRow row = new BaseTableRow(table);
        row.addValue(element);
        return row;
    }

    @Override
    protected Object createElement(BaseTable table, int row)
    {
        return table.getRow(row).getValue(0);
    }

    @Override
    protected void doAdd(final BaseTable table)
    {
        pickAttribute(table, -1);
    }

    @Override
    protected void doEdit(BaseTable table, int row)
    {
        pickAttribute(table, row);
    }

    /*
     * Shows the tree of attributes; the one chosen is added as a new row (row < 0) or replaces
     * the attribute of the row
     */
    private void pickAttribute(final BaseTable table, final int row)
    {
        final AttributeTree tree = new AttributeTree(_bod, ComponentFactory.getInstance().createAttributeTreeNodeChildFactory(AttributeSelectionMode.NON_COLLECTIONS));
        BaseDialog dialog = new BaseDialog(new Message(_title), 400, 450, true, Buttons.OK_CANCEL);
        dialog.setContent(tree);
        dialog.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog d)
            {
                Attribute attribute = tree.getSelectedAttribute();
                if (d.isCanceled() || attribute == null)
                {
                    return;
                }
                if (row < 0)
                {
                    table.addRow(createRow(table, attribute));
                }
                else
                {
                    table.setValueAt(row, table.getAttribute(0), attribute);
                }
            }
        });
        dialog.setVisible(true);
    }
}
