package com.jalvolio.ui.form.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.misc.BaseAlignment;

import nextapp.echo2.app.Alignment;
import nextapp.echo2.app.Component;

/**
 * A group of controls under a title bar, whose icon collapses the group to its title and expands
 * it again.
 */
public class CollapsableControlGroup extends ControlGroup
{
    private static final long serialVersionUID = 1L;

    private final boolean _collapsable;
    private final CollapsableControlGroupTitle _titleComponent;
    private boolean _collapsed = false;

    /**
     * Creates a collapsable group with labels beside their controls.
     *
     * @param title the title
     * @param columns the number of controls in a row
     */
    public CollapsableControlGroup(Message title, int columns)
    {
        this(null, title, columns, BaseAlignment.WEST, true);
    }

    /**
     * Creates a group under a title bar.
     *
     * @param form the form the group is on
     * @param title the title
     * @param columns the number of controls in a row
     * @param labelAlignment the alignment of the labels in their cells
     * @param collapsable whether the title bar offers to collapse the group
     */
    public CollapsableControlGroup(BaseForm form, Message title, int columns, Alignment labelAlignment, boolean collapsable)
    {
        super(form, title, columns, true, labelAlignment);
        _collapsable = collapsable;
        _titleComponent = createTitleComponent(title);
        _titleComponent.setGroup(this);
        add(_titleComponent, 0);
    }

    /**
     * Creates the title bar; subclasses return one of their own.
     *
     * @param title the title
     *
     * @return the title bar
     */
    protected CollapsableControlGroupTitle createTitleComponent(Message title)
    {
        return new CollapsableControlGroupTitle(title);
    }

    /**
     * Returns the title bar.
     *
     * @return the title bar
     */
    public CollapsableControlGroupTitle getTitleComponent()
    {
        return _titleComponent;
    }

    /**
     * Shows another title.
     *
     * @param title the title
     */
    public void setTitle(Message title)
    {
        _titleComponent.setTitle(title);
    }

    /**
     * Whether the title bar offers to collapse the group.
     *
     * @return <code>true</code> if it does
     */
    public boolean isCollapsable()
    {
        return _collapsable;
    }

    /**
     * Collapses the group to its title.
     */
    public void setCollapsed()
    {
        setCollapsed(true);
    }

    /**
     * Collapses or expands the group.
     *
     * @param collapsed <code>true</code> to collapse it
     */
    public void setCollapsed(boolean collapsed)
    {
        _collapsed = collapsed;
        for (Component component : getComponents())
        {
            if (component != _titleComponent)
            {
                component.setVisible(!collapsed);
            }
        }
        _titleComponent.setCollapsed(collapsed);
    }

    /**
     * Whether the group is collapsed.
     *
     * @return <code>true</code> if it is
     */
    public boolean isCollapsed()
    {
        return _collapsed;
    }
}
