package com.jalvolio.ui.module;

import com.jalvolio.config.Configurable;
import com.jalvolio.i18n.Message;
import com.jalvolio.personalization.StringPreference;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.security.Group;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.ContentPane;
import nextapp.echo2.app.ImageReference;

/**
 * A module of an application, shown as one of its tabs (see
 * <tt>ApplicationWithModules.getAllModules()</tt>): a pane whose content is created the first time
 * the tab is selected.<br>
 * <br>
 * A module is known by its ref, the untranslated text of its label, which stays the same for the
 * instances a role grants and the ones an application shows, even of a subclass (a role grants an
 * <tt>AdministrationModule</tt>, an application shows a <tt>GatewayAdministrationModule</tt>).
 */
public abstract class Module extends ContentPane
{
    /**
     * The preference of the module shown first to the user, by its ref; it is chosen among the
     * modules the user works with.
     */
    public static final StringPreference PREFERENCE_DEFAULT = new StringPreference(Message.GENERAL, Message.HOME, new Message("Home Module"), null)
    {
        private static final long serialVersionUID = 1L;

        @Override
        public FormControl createControl(Group group, Configurable configurable)
        {
            SelectControl control = new SelectControl(getLabel(), false);
            Application app = Application.getInstance();
            if (app instanceof ApplicationWithModules)
            {
                for (Module module : ((ApplicationWithModules) app).getAllowedModules())
                {
                    control.addOption(module.getRef(), module.getLabel());
                }
            }
            control.setValue(configurable.getValue(this));
            return control;
        }
    };

    /**
     * The label of the tab.
     */
    private final Message _label;

    /**
     * The description of the module, the tool tip of its tab.
     */
    private final Message _description;

    /**
     * The name of the icon of the tab.
     */
    private final String _iconName;

    /**
     * The component the module is a tab of, <code>null</code> before it is put in one.
     */
    private Component _selectableComponentContainer;

    /**
     * Whether the tab of the module is the selected one.
     */
    private boolean _selected;

    /**
     * Whether the content has been created.
     */
    private boolean _contentCreated;

    /**
     * Creates a module.
     *
     * @param label the label of its tab
     * @param description the description, shown as the tool tip of the tab
     * @param iconName the name of the icon of the tab (see {@link ResourcePath#IMAGE_ICON})
     */
    protected Module(Message label, Message description, String iconName)
    {
        _label = label;
        _description = description;
        _iconName = iconName;
    }

    /**
     * Creates what the module shows. It is called once, the first time the module is selected.
     *
     * @return the content, <code>null</code> for none
     */
    protected abstract Component createContent();

    /**
     * Returns the label of the tab of the module.
     *
     * @return the label
     */
    public Message getLabel()
    {
        return _label;
    }

    /**
     * Returns the description of the module.
     *
     * @return the description
     */
    public Message getDescription()
    {
        return _description;
    }

    /**
     * Returns the name of the icon of the tab.
     *
     * @return the name
     */
    public String getIconName()
    {
        return _iconName;
    }

    /**
     * Returns the icon of the tab.
     *
     * @return the icon
     */
    public ImageReference getIcon()
    {
        return BaseImage.getImage(ResourcePath.IMAGE_ICON, _iconName);
    }

    /**
     * Returns the ref that identifies the module: the untranslated text of its label.
     *
     * @return the ref
     */
    public String getRef()
    {
        return _label.getUnTranslatedText();
    }

    /**
     * Returns the code the module had in earlier versions of its application.
     *
     * @return the code, <code>null</code> for none
     */
    public String getLegacyCode()
    {
        return null;
    }

    /**
     * Whether the module is the one shown first to the current user, when the user has not
     * chosen one: the default module of the user's roles.
     *
     * @return <code>true</code> for the default module
     */
    public boolean isDefault()
    {
        ApplicationSecurityManager manager = ApplicationSecurityManager.getInstance();
        return manager != null && manager.isDefault(this);
    }

    /**
     * Returns the component the module is a tab of, the application's tabbed pane.
     *
     * @return the container, <code>null</code> before the module is put in one
     */
    public Component getSelectableComponentContainer()
    {
        return _selectableComponentContainer;
    }

    /**
     * Records the component the module is a tab of; called by that component when it takes the
     * module.
     *
     * @param container the container
     */
    public void setSelectableComponentContainer(Component container)
    {
        _selectableComponentContainer = container;
    }

    /**
     * Whether the tab of the module is the selected one.
     *
     * @return <code>true</code> if selected
     */
    public boolean isSelected()
    {
        return _selected;
    }

    /**
     * Called when the tab of the module is selected or left. Selecting it creates its content the
     * first time.
     *
     * @param selected <code>true</code> when the tab is selected
     */
    public void setSelected(boolean selected)
    {
        _selected = selected;
        if (selected && !_contentCreated)
        {
            _contentCreated = true;
            Component content = createContent();
            if (content != null)
            {
                add(content);
            }
        }
    }
}
