package com.jalvolio.ui.table;

import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.CustomAttribute;
import com.jalvolio.ui.form.control.FormControl;

import java.io.Serializable;

import nextapp.echo2.app.Alignment;

/**
 * A column of a {@link BaseTable}: the attribute whose values it shows, its heading, whether its
 * values link to the form of their row, whether the table can be sorted on it, the alignment of
 * its values and the control in which its values are searched for.
 */
public class BaseTableColumn implements Serializable
{
    /**
     * The property of a column that groups can configure: the attribute it shows.
     */
    public static final ConfigurableProperty<Attribute> ATTRIBUTE = new ConfigurableProperty<Attribute>("column", "attribute")
    {
    };

    private final BaseTable _table;
    private final Attribute _attribute;
    private final Message _label;
    private final boolean _hyperlink;
    private boolean _sortable = true;
    private Alignment _alignment;
    private FormControl _searchControl;

    /**
     * Creates a column of a table.
     *
     * @param table the table
     * @param attribute the attribute whose values it shows
     * @param label its heading
     * @param hyperlink whether its values link to the form of their row
     */
    BaseTableColumn(BaseTable table, Attribute attribute, Message label, boolean hyperlink)
    {
        _table = table;
        _attribute = attribute;
        _label = label;
        _hyperlink = hyperlink;
    }

    /**
     * Returns the attribute whose values the column shows.
     *
     * @return the attribute
     */
    public Attribute getAttribute()
    {
        return _attribute;
    }

    /**
     * Returns the heading of the column.
     *
     * @return the heading
     */
    public Message getLabel()
    {
        return _label;
    }

    /**
     * Whether the values of the column link to the form of their row.
     *
     * @return <code>true</code> if they do
     */
    public boolean isHyperlink()
    {
        return _hyperlink;
    }

    /**
     * Whether the table can be sorted on the column: not if it is switched off, nor for a custom
     * attribute that is not sortable.
     *
     * @return <code>true</code> if it can
     */
    public boolean isSortable()
    {
        return _sortable && (!(_attribute instanceof CustomAttribute) || ((CustomAttribute) _attribute).isSortable());
    }

    /**
     * Sets whether the table can be sorted on the column.
     *
     * @param sortable <code>false</code> to switch sorting off
     */
    public void setSortable(boolean sortable)
    {
        _sortable = sortable;
    }

    /**
     * Returns the alignment of the values.
     *
     * @return the alignment set, or <code>null</code> for the default one (numbers to the right,
     *         everything else to the left)
     */
    public Alignment getAlignment()
    {
        return _alignment;
    }

    /**
     * Sets the alignment of the values.
     *
     * @param alignment the alignment
     */
    public void setAlignment(Alignment alignment)
    {
        _alignment = alignment;
    }

    /**
     * Returns the control in which the values of the column are searched for, created by the
     * table when first asked.
     *
     * @return the control, or <code>null</code> if the column cannot be searched
     */
    public FormControl getSearchControl()
    {
        if (_searchControl == null && !(_attribute instanceof CustomAttribute))
        {
            _searchControl = _table.createSearchControl(_attribute);
        }
        return _searchControl;
    }
}
