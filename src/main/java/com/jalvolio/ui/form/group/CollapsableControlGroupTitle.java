package com.jalvolio.ui.form.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.ui.misc.BaseColor;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;

/**
 * The title bar of a {@link CollapsableControlGroup}: an icon that collapses and expands the
 * group, and the title. Subclasses add components of their own, such as a check box.
 */
public class CollapsableControlGroupTitle extends Row
{
    private static final long serialVersionUID = 1L;

    private final Icon _toggle;
    private final BaseLabel _label;
    private CollapsableControlGroup _group;

    /**
     * Creates a title bar.
     *
     * @param title the title
     */
    public CollapsableControlGroupTitle(Message title)
    {
        setCellSpacing(new Extent(5));
        _toggle = new Icon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "collapse"));
        _toggle.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                if (_group != null)
                {
                    _group.setCollapsed(!_group.isCollapsed());
                }
            }
        });
        add(_toggle);
        _label = new BaseLabel(title == null ? Message.BLANK : title);
        _label.setFont(BaseFont.LABEL_BIGGER);
        _label.setForeground(BaseColor.JALVOLIO_BLUE);
        add(_label);
    }

    /**
     * Ties the title bar to its group.
     *
     * @param group the group
     */
    void setGroup(CollapsableControlGroup group)
    {
        _group = group;
        _toggle.setVisible(group.isCollapsable());
    }

    /**
     * Shows another title.
     *
     * @param title the title
     */
    public void setTitle(Message title)
    {
        _label.setText(title == null ? "" : title.getTranslatedText());
    }

    /**
     * Shows whether the group is collapsed.
     *
     * @param collapsed <code>true</code> if it is
     */
    void setCollapsed(boolean collapsed)
    {
        _toggle.setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, collapsed ? "expand" : "collapse"));
    }
}
