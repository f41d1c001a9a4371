package com.jalvolio.ui.tab;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.ImageReference;

/**
 * A tab of a form: a column holding what the tab shows, with the label, icon and description of
 * the tab that the form shows it by. A tab about one kind of business objects, such as the
 * objects related to the object of the form, knows their definition.
 */
public class BaseTab extends Column
{
    /**
     * The definition of the business objects the tab is about, <code>null</code> for none.
     */
    private final BusinessObjectDefinition<? extends Persistent> _bod;

    /**
     * The label of the tab.
     */
    private Message _label;

    /**
     * The description of the tab, shown as its tool tip.
     */
    private Message _description;

    /**
     * The icon of the tab, <code>null</code> for none.
     */
    private ImageReference _icon;

    /**
     * Whether the icon is shown with the label.
     */
    private boolean _displayIcon;

    /**
     * Creates a tab about no kind of business objects.
     *
     * @param label the label of the tab
     */
    public BaseTab(Message label)
    {
        this(null, label);
    }

    /**
     * Creates a tab about one kind of business objects.
     *
     * @param bod the definition of the business objects
     * @param label the label of the tab
     */
    public BaseTab(BusinessObjectDefinition<? extends Persistent> bod, Message label)
    {
        _bod = bod;
        _label = label;
    }

    /**
     * Returns the definition of the business objects the tab is about.
     *
     * @return the definition, <code>null</code> for none
     */
    public BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return _bod;
    }

    /**
     * Returns the label of the tab.
     *
     * @return the label
     */
    public Message getLabel()
    {
        return _label;
    }

    /**
     * Sets the label of the tab.
     *
     * @param label the label
     */
    public void setLabel(Message label)
    {
        _label = label;
    }

    /**
     * Returns the description of the tab.
     *
     * @return the description, <code>null</code> for none
     */
    public Message getDescription()
    {
        return _description;
    }

    /**
     * Sets the description of the tab, shown as its tool tip.
     *
     * @param description the description
     */
    public void setDescription(Message description)
    {
        _description = description;
    }

    /**
     * Returns the icon of the tab.
     *
     * @return the icon, <code>null</code> for none
     */
    public ImageReference getIcon()
    {
        return _icon;
    }

    /**
     * Gives the tab one of the icons of the framework, by its name (for example "attachment").
     *
     * @param name the name of the icon
     */
    public void setIconName(String name)
    {
        _icon = BaseImage.getImage(ResourcePath.IMAGE_ICON, name);
    }

    /**
     * Whether the icon is shown with the label.
     *
     * @return <code>true</code> to show it
     */
    public boolean isDisplayIcon()
    {
        return _displayIcon;
    }

    /**
     * Sets whether the icon is shown with the label.
     *
     * @param displayIcon <code>true</code> to show it
     */
    public void setDisplayIcon(boolean displayIcon)
    {
        _displayIcon = displayIcon;
    }
}
