package com.jalvolio.ui.form;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.AttachmentUtil;
import com.jalvolio.file.FileException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.IndexBuilder;
import com.jalvolio.search.SearchException;
import com.jalvolio.search.SearchManager;
import com.jalvolio.ui.action.AbstractAction;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.action.DeleteAction;
import com.jalvolio.ui.action.EditAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.DataActionManager;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.group.BasicControlGroup;
import com.jalvolio.ui.form.group.CollapsableControlGroup;
import com.jalvolio.ui.form.group.ControlGroup;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.tab.BaseTab;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;

/**
 * A form: it shows one business object's attributes as controls, laid out in groups, with the
 * data actions that act on the object above them and, below, a tab for each kind of related
 * objects (such as the objects of one of its collections).<br>
 * <br>
 * The form shows the object ({@link FormMode#VIEW}) until the edit action puts it into editing
 * ({@link FormMode#EDIT}); Save then checks the controls ({@link #validateControls()}), writes
 * their values to the object ({@link #applyChanges()}), checks the object
 * ({@link #validateObject()}) and saves it ({@link #commitChanges()}); subclasses override these
 * steps. What happens after a save depends on the {@link PostInsertAction} and
 * {@link PostUpdateAction}; after a save, a delete or a cancel the form may be closed, as its
 * {@link FormCloseHandler} decides. {@link FormListener}s are told of all this.<br>
 * <br>
 * A subclass builds its controls in its constructor: {@link #addGroup(Message, int)} starts a group,
 * {@link #addControl(Attribute)} adds the control that fits an attribute to it and
 * {@link #addRelatedTab(Attribute)} the tab of a collection. A form of the class itself, without
 * controls, shows all the attributes of its business object and a tab per collection.
 */
public class BaseForm extends Column
{
    private static final long serialVersionUID = 1L;

    private static final Logger s_log = Logger.getLogger(BaseForm.class.getName());

    private static final Message SAVE = new Message("Save");
    private static final Message CREATE_ANOTHER_OBJECT = new Message("Would you like to create another {0}?");

    /**
     * What the form does once a new object is saved.
     */
    public enum PostInsertAction
    {
        /** The form stays as it is. */
        DO_NOTHING,

        /** The form shows the saved object. */
        VIEW,

        /** The form is closed. */
        CLOSE,

        /**
         * The form shows the saved object and asks whether to create another one; if so, it
         * shows a new object for editing.
         */
        PROMPT
    }

    /**
     * What the form does once the changes to a saved object are saved.
     */
    public enum PostUpdateAction
    {
        /** The form stays as it is. */
        DO_NOTHING,

        /** The form shows the saved object. */
        VIEW,

        /** The form is closed. */
        CLOSE
    }

    private final BusinessObjectDefinition<? extends Persistent> _bod;
    private Message _businessObjectName;
    private Persistent _object;
    private FormMode _mode = FormMode.VIEW;
    private boolean _plain = false;
    private boolean _serviceRequest = false;
    private boolean _skipRequiredFieldsValidation = false;
    private PostInsertAction _postInsertAction = PostInsertAction.PROMPT;
    private PostUpdateAction _postUpdateAction = PostUpdateAction.VIEW;
    private FormCloseHandler _closeHandler;
    private final List<FormListener> _listeners = new ArrayList<FormListener>();

    private int _preferredWidth = 0;
    private int _preferredHeight = 0;
    private boolean _prefersMaximized = false;

    private final Row _titleRow;
    private boolean _titleSet = false;
    private final Row _standardActionRow;
    private final Row _dataActionRow;
    private final Row _editActionRow;
    private final Column _groupsColumn;
    private final Column _tabsColumn;
    private final Row _tabStrip;
    private final Column _tabContent;

    private final List<ControlGroup> _groups = new ArrayList<ControlGroup>();
    private ControlGroup _currentGroup;
    private final List<RelatedTab> _relatedTabs = new ArrayList<RelatedTab>();
    private RelatedTab _selectedTab;
    private final List<Component> _dataActions = new ArrayList<Component>();

    private EditAction _editAction;
    private DeleteAction _deleteAction;
    private final AbstractAction _saveAction;
    private final AbstractAction _cancelAction;

    private HashMap<Attribute, Object> _origValues = new HashMap<Attribute, Object>();

    private String _newAttachmentsDirectory;

    /**
     * Creates a form that belongs to no business object definition.
     */
    public BaseForm()
    {
        this(null);
    }

    /**
     * Creates a form of the business objects of a definition, with their edit and delete actions
     * and the data actions granted to the user.
     *
     * @param bod the business object definition
     */
    public BaseForm(BusinessObjectDefinition<? extends Persistent> bod)
    {
        _bod = bod;
        _businessObjectName = bod == null ? null : bod.getName();
        setCellSpacing(new Extent(5));
        setInsets(new Insets(5));

        _titleRow = new Row();
        _titleRow.setCellSpacing(new Extent(5));
        _titleRow.setVisible(false);
        add(_titleRow);

        Row actionBar = new Row();
        actionBar.setCellSpacing(new Extent(5));
        _standardActionRow = new Row();
        _standardActionRow.setCellSpacing(new Extent(5));
        actionBar.add(_standardActionRow);
        _dataActionRow = new Row();
        _dataActionRow.setCellSpacing(new Extent(5));
        actionBar.add(_dataActionRow);
        _editActionRow = new Row();
        _editActionRow.setCellSpacing(new Extent(5));
        actionBar.add(_editActionRow);
        add(actionBar);

        _groupsColumn = new Column();
        _groupsColumn.setCellSpacing(new Extent(5));
        add(_groupsColumn);

        _tabsColumn = new Column();
        _tabStrip = new Row();
        _tabStrip.setCellSpacing(new Extent(2));
        _tabsColumn.add(_tabStrip);
        _tabContent = new Column();
        _tabContent.setInsets(new Insets(0, 5, 0, 0));
        _tabsColumn.add(_tabContent);
        _tabsColumn.setVisible(false);
        add(_tabsColumn);

        _saveAction = new FormAction(SAVE, "save")
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                doSave();
            }
        };
        _editActionRow.add(_saveAction);
        _cancelAction = new FormAction(Message.CANCEL, "cancel")
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                cancelChanges();
            }
        };
        _editActionRow.add(_cancelAction);

        if (bod != null)
        {
            _editAction = new EditAction(bod);
            addDataAction(_editAction);
            _deleteAction = DataActionManager.getDataActionManager(bod).createDelete();
            addDataAction(_deleteAction);
            for (DataAction action : createGrantedDataActions())
            {
                if (action.isShownOnForm() && action.isApplicable())
                {
                    addDataAction(action);
                }
            }
        }
        updateMode();
    }

    /*
     * The data actions the roles of the user grant for the business objects, other than edit and
     * delete
     */
    private List<DataAction> createGrantedDataActions()
    {
        List<DataAction> actions = new ArrayList<DataAction>();
        for (DataAction action : DataActionManager.getDataActionManager(_bod).createDataActions())
        {
            if (!(action instanceof EditAction) && !(action instanceof DeleteAction))
            {
                actions.add(action);
            }
        }
        return actions;
    }

    /**
     * Makes the form a plain one: no title and no controls of its own for the attributes of its
     * business object. Called by {@link PlainForm}.
     */
    void setPlain()
    {
        _plain = true;
    }

    // The business object ..........................................................................

    /**
     * Returns the definition of the business objects of the form.
     *
     * @return the definition, or <code>null</code>
     */
    public BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return _bod;
    }

    /**
     * Sets the name the form and its actions give the business object.
     *
     * @param name the name
     */
    public void setBusinessObjectName(Message name)
    {
        _businessObjectName = name;
        for (Component action : _dataActions)
        {
            if (action instanceof DataAction)
            {
                ((DataAction) action).setBusinessObjectName(name);
            }
        }
        updateDefaultTitle();
    }

    /**
     * Shows an object: its values in the controls, its related objects in the tabs.
     *
     * @param object the object
     */
    public void setObject(Persistent object)
    {
        _object = object;
        if (_groups.isEmpty() && _relatedTabs.isEmpty() && !_plain && _bod != null)
        {
            addDefaultControls();
        }
        for (FormControl control : getControls())
        {
            Attribute attribute = control.getAttribute();
            if (attribute != null && isAttributeOf(object, attribute))
            {
                control.setErrorMessage(null);
                control.setValue(object == null ? null : object.getValue(attribute));
            }
        }
        saveCurrentFieldValues();
        boolean saved = object != null && object.isSaved();
        for (ControlGroup group : _groups)
        {
            if (group.isHideOnNew())
            {
                group.setVisible(saved);
            }
        }
        updateDefaultTitle();
        updateActionRows();
        // Tabs are shown for a saved object only: none stays selected (and fills itself) over a new one.
        if (_selectedTab != null && !saved)
        {
            _selectedTab.setSelected(false);
            _selectedTab = null;
            _tabContent.removeAll();
        }
        for (RelatedTab tab : new ArrayList<RelatedTab>(_relatedTabs))
        {
            tab.setObject(object);
        }
        updateTabs();
        for (FormListener listener : new ArrayList<FormListener>(_listeners))
        {
            listener.formObjectSet(this);
        }
    }

    /*
     * Adds a control for each attribute of the business object and a tab for each collection
     */
    private void addDefaultControls()
    {
        addGroup(Message.OBJECT_DETAILS.args(_businessObjectName), 2);
        for (AttributeDefinition attribute : _bod.getAttributes())
        {
            if (attribute.isCollection())
            {
                addRelatedTab(attribute);
            }
            else if (!(attribute == _bod.getKeyAttribute() && attribute.isNumeric()) && !"recordState".equals(attribute.getName()))
            {
                addControl(attribute);
            }
        }
    }

    /**
     * Returns the object shown.
     *
     * @return the object, or <code>null</code>
     */
    public Persistent getObject()
    {
        return _object;
    }

    /**
     * Reads the object again from the database and shows it.
     */
    public void doRefresh()
    {
        if (_object != null && _object.isSaved())
        {
            try
            {
                _object.refresh();
            }
            catch (PersistenceException e)
            {
                new ErrorDialog(e).setVisible(true);
            }
        }
        setObject(_object);
    }

    /**
     * Remembers the values of the attributes of the controls as the original ones: only values
     * changed since are written back to the object.
     */
    public void saveCurrentFieldValues()
    {
        _origValues = new HashMap<Attribute, Object>();
        for (Map.Entry<Attribute, FormControl> entry : getControlMap().entrySet())
        {
            _origValues.put(entry.getKey(), !isAttributeOf(_object, entry.getKey()) || _object == null ? null : _object.getValue(entry.getKey()));
        }
    }

    /**
     * Returns the original values of the attributes, by attribute.
     *
     * @return the values
     */
    public HashMap<Attribute, Object> getOrigValues()
    {
        return _origValues;
    }

    /**
     * Sets the original values of the attributes; attributes through related objects whose
     * value is changed from these have their related object saved with the form's object.
     *
     * @param origValues the values, by attribute
     */
    public void setOrigValues(HashMap<Attribute, Object> origValues)
    {
        _origValues = origValues;
    }

    // Title and size ...............................................................................

    /**
     * Shows a title above the form.
     *
     * @param title the title
     */
    public void setTitle(Message title)
    {
        setTitle(title, null);
    }

    /**
     * Shows a title above the form, with one of the framework's icons.
     *
     * @param title the title
     * @param iconName the name of the icon, or <code>null</code> for none
     */
    public void setTitle(Message title, String iconName)
    {
        _titleSet = true;
        showTitle(title, iconName);
    }

    /**
     * Shows a component of the caller's as the title of the form.
     *
     * @param title the component
     */
    public void setTitle(Component title)
    {
        _titleSet = true;
        _titleRow.removeAll();
        _titleRow.add(title);
        _titleRow.setVisible(true);
    }

    /*
     * Shows a title and icon
     */
    private void showTitle(Message title, String iconName)
    {
        _titleRow.removeAll();
        if (iconName != null)
        {
            _titleRow.add(new Icon(BaseImage.getImage(ResourcePath.IMAGE_ICON, iconName), 24, 24));
        }
        BaseLabel label = new BaseLabel(title == null ? Message.BLANK : title);
        label.setFont(BaseFont.LABEL_BIGGER);
        _titleRow.add(label);
        _titleRow.setVisible(true);
    }

    /*
     * Titles the form with its object, unless a title was set
     */
    private void updateDefaultTitle()
    {
        if (_titleSet || _plain || _object == null)
        {
            return;
        }
        if (_object.isSaved())
        {
            showTitle(new Message(_object.toDisplay()), null);
        }
        else if (_businessObjectName != null)
        {
            showTitle(Message.NEW_OBJECT.args(_businessObjectName), null);
        }
    }

    /**
     * Returns the title of the form, to title the window it is shown in.
     *
     * @return the title, or <code>null</code> if none is shown
     */
    String getTitleText()
    {
        for (Component component : _titleRow.getComponents())
        {
            if (component instanceof BaseLabel)
            {
                return ((BaseLabel) component).getText();
            }
        }
        return null;
    }

    /**
     * Sets the width the window of the form should have.
     *
     * @param width the width in pixels
     */
    public void setPreferredWidth(int width)
    {
        _preferredWidth = width;
    }

    /**
     * Returns the width the window of the form should have.
     *
     * @return the width in pixels, 0 for the default
     */
    public int getPreferredWidth()
    {
        return _preferredWidth;
    }

    /**
     * Sets the height the window of the form should have.
     *
     * @param height the height in pixels
     */
    public void setPreferredHeight(int height)
    {
        _preferredHeight = height;
    }

    /**
     * Returns the height the window of the form should have.
     *
     * @return the height in pixels, 0 for the default
     */
    public int getPreferredHeight()
    {
        return _preferredHeight;
    }

    /**
     * Sets whether the window of the form should fill the screen.
     *
     * @param prefersMaximized <code>true</code> if it should
     */
    public void setPrefersMaximized(boolean prefersMaximized)
    {
        _prefersMaximized = prefersMaximized;
    }

    /**
     * Whether the window of the form should fill the screen.
     *
     * @return <code>true</code> if it should
     */
    public boolean isPrefersMaximized()
    {
        return _prefersMaximized;
    }

    // Groups and controls ..........................................................................

    /**
     * Starts a group of two columns of controls under a title.
     *
     * @param title the title
     *
     * @return the group
     */
    public ControlGroup addGroup(Message title)
    {
        return addGroup(title, 2);
    }

    /**
     * Starts a group of two columns of controls under a title that is not translated.
     *
     * @param title the title
     *
     * @return the group
     */
    public ControlGroup addGroup(String title)
    {
        return addGroup(Message.BLANK.append(title));
    }

    /**
     * Starts a group of controls under a title, which collapses it.
     *
     * @param title the title
     * @param columns the number of controls in a row
     *
     * @return the group
     */
    public ControlGroup addGroup(Message title, int columns)
    {
        return addGroup(title, columns, true);
    }

    /**
     * Starts a group of controls under a title.
     *
     * @param title the title
     * @param columns the number of controls in a row
     * @param collapsable whether the title collapses the group
     *
     * @return the group
     */
    public ControlGroup addGroup(Message title, int columns, boolean collapsable)
    {
        return addGroup(new CollapsableControlGroup(this, title, columns, BaseAlignment.WEST, collapsable));
    }

    /**
     * Adds a group; the controls added next go into it.
     *
     * @param group the group
     *
     * @return the group
     */
    public ControlGroup addGroup(ControlGroup group)
    {
        _groups.add(group);
        _groupsColumn.add(group);
        _currentGroup = group;
        for (FormControl control : group.getControls())
        {
            control.setMode(_mode);
        }
        return group;
    }

    /**
     * Returns the group with a title.
     *
     * @param title the title
     *
     * @return the group, or <code>null</code> if none has that title
     */
    public ControlGroup getGroup(Message title)
    {
        for (ControlGroup group : _groups)
        {
            if (group.getTitle() != null && group.getTitle().equals(title))
            {
                return group;
            }
        }
        return null;
    }

    /**
     * Returns the groups of the form.
     *
     * @return the groups, in the order added
     */
    public List<ControlGroup> getControlGroups()
    {
        return _groups;
    }

    /*
     * Returns the group the next control goes into, starting one without a title if needed
     */
    private ControlGroup getCurrentGroup()
    {
        if (_currentGroup == null)
        {
            addGroup(new BasicControlGroup(this, 2, true, BaseAlignment.WEST));
        }
        return _currentGroup;
    }

    /**
     * Adds the control that fits an attribute.
     *
     * @param attribute the attribute, or a path of attributes
     *
     * @return the control
     */
    public FormControl addControl(Attribute attribute)
    {
        return addControl(attribute, FormControl.createControl(attribute, null));
    }

    /**
     * Adds a control of a kind for an attribute.
     *
     * @param attribute the attribute, or a path of attributes
     * @param controlType the kind of control
     *
     * @return the control
     */
    public FormControl addControl(Attribute attribute, ControlType controlType)
    {
        return addControl(attribute, FormControl.createControl(attribute, controlType));
    }

    /**
     * Adds a control of the caller's for an attribute: the form loads the attribute's value into
     * it and writes it back. The control of an attribute the metadata marks required is required.
     *
     * @param attribute the attribute, or a path of attributes
     * @param control the control
     *
     * @return the control
     */
    public FormControl addControl(Attribute attribute, FormControl control)
    {
        control.setAttribute(attribute);
        if (attribute.isRequired())
        {
            control.setRequired(true);
        }
        if (control.getFormat() == null || control.getFormat() == Format.NONE)
        {
            control.setFormat(attribute.getFormat());
        }
        addControl(control);
        if (_object != null)
        {
            control.setValue(_object.getValue(attribute));
            _origValues.put(attribute, _object.getValue(attribute));
        }
        return control;
    }

    /**
     * Adds a control, or another component in the place of a control, to the current group.
     *
     * @param component the control or component
     */
    public void addControl(Component component)
    {
        getCurrentGroup().addControl(component);
        if (component instanceof FormControl)
        {
            ((FormControl) component).setMode(_mode);
        }
    }

    /**
     * Leaves the rest of the current row of controls empty.
     */
    public void startNewRow()
    {
        getCurrentGroup().startNewRow();
    }

    /**
     * Starts a new row of controls; with <code>true</code> an empty row is left before it.
     *
     * @param skipRow <code>true</code> to leave an empty row
     */
    public void startNewRow(boolean skipRow)
    {
        getCurrentGroup().startNewRow(skipRow);
    }

    /**
     * Returns the control of an attribute.
     *
     * @param attribute the attribute
     *
     * @return the control, or <code>null</code> if the form has none for it
     */
    public FormControl getControl(Attribute attribute)
    {
        return getControlMap().get(attribute);
    }

    /**
     * Returns the controls of the form.
     *
     * @return the controls, group by group, in the order added
     */
    public List<FormControl> getControls()
    {
        List<FormControl> controls = new ArrayList<FormControl>();
        for (ControlGroup group : _groups)
        {
            controls.addAll(group.getControls());
        }
        return controls;
    }

    /**
     * Returns the controls of the form that show attributes, by attribute.
     *
     * @return the controls, in the order added
     */
    public Map<Attribute, FormControl> getControlMap()
    {
        Map<Attribute, FormControl> controls = new LinkedHashMap<Attribute, FormControl>();
        for (FormControl control : getControls())
        {
            if (control.getAttribute() != null && !controls.containsKey(control.getAttribute()))
            {
                controls.put(control.getAttribute(), control);
            }
        }
        return controls;
    }

    /**
     * Sets whether the control of an attribute can be edited.
     *
     * @param attribute the attribute
     * @param enabled <code>true</code> if it can
     */
    public void setControlEnabled(Attribute attribute, boolean enabled)
    {
        FormControl control = getControl(attribute);
        if (control != null)
        {
            control.setEditable(enabled);
        }
    }

    // Related tabs .................................................................................

    /**
     * Adds a tab.
     *
     * @param tab the tab
     */
    public void addRelatedTab(RelatedTab tab)
    {
        tab.setForm(this);
        _relatedTabs.add(tab);
        if (_object != null)
        {
            tab.setObject(_object);
        }
        updateTabs();
    }

    /**
     * Adds a tab listing the objects of a collection of the form's object.
     *
     * @param collection the collection
     *
     * @return the tab
     */
    public RelatedTableTab addRelatedTab(Attribute collection)
    {
        RelatedTableTab tab = new RelatedTableTab(collection);
        addRelatedTab(tab);
        return tab;
    }

    /**
     * Removes a tab.
     *
     * @param tab the tab
     */
    public void removeRelatedTab(RelatedTab tab)
    {
        _relatedTabs.remove(tab);
        if (tab == _selectedTab)
        {
            tab.setSelected(false);
            _selectedTab = null;
            _tabContent.removeAll();
        }
        updateTabs();
    }

    /**
     * Returns the tabs of the form.
     *
     * @return the tabs, in the order added
     */
    public List<BaseTab> getTabs()
    {
        return new ArrayList<BaseTab>(_relatedTabs);
    }

    /**
     * Returns the first tab of a class.
     *
     * @param tabClass the class
     *
     * @return the tab, or <code>null</code> if the form has none
     */
    public RelatedTab getRelatedTab(Class<? extends RelatedTab> tabClass)
    {
        for (RelatedTab tab : _relatedTabs)
        {
            if (tabClass.isInstance(tab))
            {
                return tab;
            }
        }
        return null;
    }

    /**
     * Returns the tab listing the objects of a collection.
     *
     * @param collection the collection
     *
     * @return the tab, or <code>null</code> if the form has none
     */
    public RelatedTableTab getRelatedTab(Attribute collection)
    {
        for (RelatedTab tab : _relatedTabs)
        {
            if (tab instanceof RelatedTableTab && ObjectUtil.equals(((RelatedTableTab) tab).getAttribute(), collection))
            {
                return (RelatedTableTab) tab;
            }
        }
        return null;
    }

    /**
     * Shows the tab headers again, after a tab was added, removed, hidden or renamed.
     */
    void updateTabs()
    {
        _tabStrip.removeAll();
        RelatedTab firstVisible = null;
        for (final RelatedTab tab : _relatedTabs)
        {
            if (!tab.isVisible())
            {
                continue;
            }
            if (firstVisible == null)
            {
                firstVisible = tab;
            }
            BaseButton header = new BaseButton(tab.getLabel() == null ? Message.BLANK : tab.getLabel());
            if (tab.isDisplayIcon() && tab.getIcon() != null)
            {
                header.setIcon(tab.getIcon());
            }
            if (tab.getDescription() != null)
            {
                header.setToolTipText(tab.getDescription().getTranslatedText());
            }
            header.setFont(tab == _selectedTab ? BaseFont.LABEL_BOLD : null);
            header.addActionListener(new BaseActionListener()
            {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e)
                {
                    selectTab(tab);
                }
            });
            _tabStrip.add(header);
        }
        // a form of no business object (the table form's Data tab) has no object to wait for
        boolean show = firstVisible != null && (_bod == null || _object != null && _object.isSaved());
        _tabsColumn.setVisible(show);
        if (_selectedTab != null && !_selectedTab.isVisible())
        {
            _selectedTab.setSelected(false);
            _selectedTab = null;
            _tabContent.removeAll();
        }
        if (show && _selectedTab == null)
        {
            selectTab(firstVisible);
        }
    }

    /**
     * Shows the content of a tab.
     *
     * @param tab the tab
     */
    void selectTab(RelatedTab tab)
    {
        if (_selectedTab != null && _selectedTab != tab)
        {
            _selectedTab.setSelected(false);
        }
        _selectedTab = tab;
        _tabContent.removeAll();
        _tabContent.add(tab);
        tab.setSelected(true);
        updateTabs();
    }

    // Data actions .................................................................................

    /**
     * Adds a data action, or another button, to the actions shown while the form is not being
     * edited. A data action acts on the form's object and follows what happens to the form.
     *
     * @param action the action or button
     */
    public void addDataAction(Component action)
    {
        if (action instanceof DataAction)
        {
            DataAction dataAction = (DataAction) action;
            if (!dataAction.isAllowed())
            {
                return;
            }
            dataAction.setForm(this);
            if (_businessObjectName != null)
            {
                dataAction.setBusinessObjectName(_businessObjectName);
            }
            addListener(dataAction);
            // Before the form has an object the action follows it once it is set.
            if (_object != null)
            {
                dataAction.resetState();
            }
        }
        _dataActions.add(action);
        _dataActionRow.add(action);
    }

    /**
     * Adds an action that is shown whatever the mode of the form.
     *
     * @param action the action
     */
    public void addStandardDataAction(AbstractAction action)
    {
        if (action instanceof DataAction)
        {
            ((DataAction) action).setForm(this);
            addListener((DataAction) action);
            ((DataAction) action).resetState();
        }
        _dataActions.add(action);
        _standardActionRow.add(action);
    }

    /**
     * Returns the actions of the form.
     *
     * @return the actions
     */
    public List<Component> getDataActions()
    {
        return _dataActions;
    }

    /**
     * Returns the first action of a class.
     *
     * @param actionClass the class
     *
     * @param <T> the class of the action
     *
     * @return the action, or <code>null</code> if the form has none
     */
    public <T> T getDataAction(Class<T> actionClass)
    {
        for (Component action : _dataActions)
        {
            if (actionClass.isInstance(action))
            {
                return actionClass.cast(action);
            }
        }
        return null;
    }

    /**
     * Removes all actions of the form, Save and Cancel included.
     */
    public void removeAllDataActions()
    {
        for (Component action : _dataActions)
        {
            if (action instanceof FormListener)
            {
                removeListener((FormListener) action);
            }
        }
        _dataActions.clear();
        _standardActionRow.removeAll();
        _dataActionRow.removeAll();
        _editActionRow.removeAll();
    }

    /**
     * Returns the action that puts the form into editing.
     *
     * @return the action, or <code>null</code> for a form of no business object definition
     */
    public EditAction getEditAction()
    {
        return _editAction;
    }

    /**
     * Returns the action that deletes the form's object.
     *
     * @return the action, or <code>null</code> for a form of no business object definition
     */
    public DeleteAction getDeleteAction()
    {
        return _deleteAction;
    }

    /**
     * Returns the action that saves the changes.
     *
     * @return the action
     */
    public AbstractAction getSaveAction()
    {
        return _saveAction;
    }

    /**
     * Returns the action that cancels the changes.
     *
     * @return the action
     */
    public AbstractAction getCancelAction()
    {
        return _cancelAction;
    }

    /**
     * Whether the user may edit the attachments of the form's object: when the object may be
     * edited.
     *
     * @return <code>true</code> if the user may
     */
    public boolean areAttachmentsEditable()
    {
        return _editAction != null && _object != null && _editAction.isAllowed() && _editAction.isEnabledFor(_object);
    }

    /**
     * Returns the directory of the attachments of an object of the form: the object's own once it
     * is saved; before that, a temporary directory of the form.
     *
     * @param object the object
     * @return the path of the directory
     * @throws FileException if the directory of a saved object cannot be created
     */
    public String getAttachmentsDirectory(Persistent object) throws FileException
    {
        if (object.isSaved())
        {
            return AttachmentUtil.getActualAttachmentDirectory(object);
        }
        if (_newAttachmentsDirectory == null)
        {
            _newAttachmentsDirectory = AttachmentUtil.getTempAttachmentDirectory(object);
        }
        return _newAttachmentsDirectory;
    }

    // Mode .........................................................................................

    /**
     * Puts the form into a mode: in edit mode the editable controls can be changed, and Save and
     * Cancel (for a form showing an object) replace the data actions.
     *
     * @param mode the mode
     */
    public void setMode(FormMode mode)
    {
        _mode = mode;
        updateMode();
        for (FormListener listener : new ArrayList<FormListener>(_listeners))
        {
            listener.formModeChanged(this);
        }
    }

    /*
     * Shows the controls and actions of the mode
     */
    private void updateMode()
    {
        for (FormControl control : getControls())
        {
            control.setMode(_mode);
        }
        updateActionRows();
    }

    /*
     * Shows the data actions while viewing, and Save and Cancel while editing an object
     */
    private void updateActionRows()
    {
        boolean edit = _mode == FormMode.EDIT;
        _dataActionRow.setVisible(!edit);
        _editActionRow.setVisible(edit && _object != null);
    }

    /**
     * Returns the mode of the form.
     *
     * @return the mode
     */
    public FormMode getMode()
    {
        return _mode;
    }

    /**
     * Whether the form shows its object without editing it.
     *
     * @return <code>true</code> in view mode
     */
    public boolean isViewMode()
    {
        return _mode == FormMode.VIEW;
    }

    // Saving ........................................................................................

    /*
     * Saves, showing why if the changes cannot be saved
     */
    private void doSave()
    {
        try
        {
            saveChanges();
        }
        catch (ValidationException e)
        {
            new ErrorDialog(e).setVisible(true);
        }
        catch (RMException e)
        {
            PersistenceService.rollbackInstance();
            new ErrorDialog(e).setVisible(true);
        }
    }

    /**
     * Saves the changes: checks the controls, writes their values to the object, checks the
     * object and saves it; then tells the listeners and does what the post action says.
     *
     * @throws ValidationException if a control or the object is not valid
     * @throws PersistenceException if the object cannot be saved
     * @throws RMException if saving fails otherwise
     */
    public void saveChanges() throws ValidationException, PersistenceException, RMException
    {
        boolean inserting = _object != null && !_object.isSaved();
        validateControls();
        applyChanges();
        validateObject();
        commitChanges();
        indexSavedObject();
        // the search server's index of the object's type, once built, is kept current (failures are told, not thrown);
        // an object whose commit is deferred is indexed by the work that commits it
        if (_object != null && Application.getInstance() != null && Application.getInstance().shouldCreateIndexBuilderJob(_object)
            && !PersistenceService.getInstance().isCommitDeferred())
        {
            EnterpriseSolrSearchServer.getInstance().addOrUpdateDocument(_object);
        }
        saveCurrentFieldValues();
        for (FormListener listener : new ArrayList<FormListener>(_listeners))
        {
            listener.formSaved(this);
        }
        if (inserting)
        {
            doPostInsertAction();
        }
        else
        {
            doPostUpdateAction();
        }
    }

    /*
     * Indexes the saved object again for the local search, when its type is searchable and the
     * application wants it; a failure is logged, the object stays saved
     */
    private void indexSavedObject()
    {
        Application app = Application.getInstance();
        if (_object == null || !_bod.isSearchable() || app == null || !app.shouldCreateIndexBuilderJob(_object))
        {
            return;
        }
        IndexBuilder builder = SearchManager.createIndexBuilder(_bod);
        if (builder != null)
        {
            try
            {
                builder.buildIndex(String.valueOf(_object.getPrimaryKey()), false);
            }
            catch (SearchException e)
            {
                s_log.error("Indexing " + _object + " failed", e);
            }
        }
    }

    /*
     * Does what the post insert action says
     */
    private void doPostInsertAction()
    {
        switch (_postInsertAction)
        {
        case CLOSE:
            closeAfterSave();
            break;
        case VIEW:
            showSaved();
            break;
        case PROMPT:
            showSaved();
            if (_serviceRequest)
            {
                break;
            }
            Message name = _businessObjectName == null ? Message.BLANK : _businessObjectName;
            MessageDialog prompt = new MessageDialog(Message.OBJECT_CREATED.args(name), CREATE_ANOTHER_OBJECT.args(name.getTranslatedText().toLowerCase()), Buttons.YES_NO);
            prompt.addListener(new DialogListener()
            {
                public void dialogClosed(BaseDialog dialog)
                {
                    if (dialog.isCanceled())
                    {
                        handlePostActionPromptCancelled();
                    }
                    else
                    {
                        setObject(_bod.newInstance());
                        setMode(FormMode.EDIT);
                    }
                }
            });
            prompt.setVisible(true);
            break;
        default:
            break;
        }
    }

    /*
     * Does what the post update action says
     */
    private void doPostUpdateAction()
    {
        switch (_postUpdateAction)
        {
        case CLOSE:
            closeAfterSave();
            break;
        case VIEW:
            showSaved();
            break;
        default:
            break;
        }
    }

    /*
     * Shows the saved object
     */
    private void showSaved()
    {
        setObject(_object);
        setMode(FormMode.VIEW);
    }

    /*
     * Closes the form after a save, as the close handler decides
     */
    private void closeAfterSave()
    {
        if (_closeHandler != null)
        {
            _closeHandler.closeFormAfterSave(this);
        }
        else
        {
            close();
        }
    }

    /**
     * Called when the user answers no to the question asked after a new object was saved
     * ({@link PostInsertAction#PROMPT}); subclasses finish the new object here.
     */
    protected void handlePostActionPromptCancelled()
    {
    }

    /**
     * Checks the controls, the required ones included unless the form skips them.
     *
     * @throws ValidationException if a control is not valid
     */
    public void validateControls() throws ValidationException
    {
        validateControls(!_skipRequiredFieldsValidation);
    }

    /**
     * Checks the controls shown for editing: each control's own check and, if asked, that the
     * required ones have a value. What is wrong is shown at the controls.
     *
     * @param validateRequiredFields <code>true</code> to check the required controls
     *
     * @throws ValidationException if a control is not valid; when required values are missing,
     *     with the message of {@link #validateMinimumRequiredFields()}
     */
    public void validateControls(boolean validateRequiredFields) throws ValidationException
    {
        List<Message> errors = new ArrayList<Message>();
        boolean missing = false;
        for (FormControl control : getControls())
        {
            if (!control.isVisible() || !control.isEditable())
            {
                continue;
            }
            try
            {
                control.checkValue();
            }
            catch (ValidationException e)
            {
                errors.addAll(e.getReasons());
                continue;
            }
            Object value = control.getValue();
            if (validateRequiredFields && control.isRequired() && (value == null || (value instanceof Collection && ((Collection<?>) value).isEmpty())))
            {
                control.setErrorMessage(Message.VALUE_IS_REQUIRED);
                missing = true;
            }
            else
            {
                control.setErrorMessage(null);
            }
        }
        if (!errors.isEmpty())
        {
            throw new ValidationException(errors);
        }
        if (missing)
        {
            throw new ValidationException(validateMinimumRequiredFields());
        }
    }

    /**
     * Called when required values are missing; returns the message that says so. Subclasses
     * throw a message of their own for values an object cannot be saved without.
     *
     * @return the message
     *
     * @throws ValidationException if values are missing that the object cannot be saved without
     */
    protected Message validateMinimumRequiredFields() throws ValidationException
    {
        return Message.ALL_FIELD_S_MARKED_AS_REQUIRED_HAVE_NOT_BEEN_FILLED_OBJECTS.args(_businessObjectName == null ? Message.BLANK : _businessObjectName);
    }

    /**
     * Writes the values of the controls to the form's object (see
     * {@link #applyChanges(Persistent)}).
     */
    public void applyChanges()
    {
        applyChanges(_object);
    }

    /**
     * Writes the values of the controls to an object: each value the user or the form changed,
     * creating the related object a path of attributes goes through when it is missing.
     *
     * @param object the object
     */
    public void applyChanges(Persistent object)
    {
        if (object == null)
        {
            return;
        }
        for (Map.Entry<Attribute, FormControl> entry : getControlMap().entrySet())
        {
            Attribute attribute = entry.getKey();
            Object value = entry.getValue().getValue();
            if (!isAttributeOf(object, attribute) || ObjectUtil.equals(value, _origValues.get(attribute)) || ObjectUtil.equals(value, object.getValue(attribute)))
            {
                continue;
            }
            if (attribute instanceof AttributePath && !createPath(object, (AttributePath) attribute, value))
            {
                continue;
            }
            object.setValue(attribute, value);
        }
    }

    /*
     * Whether an attribute (or path) starts at the object's definition; a control of another
     * object's attribute (a form showing related values itself) is left to the form
     */
    private static boolean isAttributeOf(Persistent object, Attribute attribute)
    {
        return object == null || attribute.getAttributes().get(0).getDefinition() == object.getDefinition();
    }

    /*
     * Creates the missing related objects a path goes through, returning false when a value of
     * none needs none
     */
    private static boolean createPath(Persistent object, AttributePath path, Object value)
    {
        List<AttributeDefinition> steps = path.getAttributes();
        Persistent current = object;
        for (AttributeDefinition step : steps.subList(0, steps.size() - 1))
        {
            Object next = current.getValue(step);
            if (!(next instanceof Persistent))
            {
                if (value == null)
                {
                    return false;
                }
                next = ((BusinessObjectDefinition<?>) step.getType()).newInstance();
                current.setValue(step, next);
            }
            current = (Persistent) next;
        }
        return true;
    }

    /**
     * Checks the object before it is saved: by default, that no other object in use has the
     * value of one of its unique attributes.
     *
     * @throws ValidationException if the object is not valid
     */
    protected void validateObject() throws ValidationException
    {
        if (_object != null)
        {
            _object.validateUniqueness();
        }
    }

    /**
     * Saves the object and commits: the related objects whose attributes shown in the form were
     * changed are saved with it.
     *
     * @throws PersistenceException if the object cannot be saved
     */
    public void commitChanges() throws PersistenceException
    {
        if (_object == null)
        {
            return;
        }
        PersistenceService service = PersistenceService.getInstance();
        for (Map.Entry<Attribute, Object> entry : _origValues.entrySet())
        {
            if (!(entry.getKey() instanceof AttributePath) || ObjectUtil.equals(entry.getValue(), _object.getValue(entry.getKey())))
            {
                continue;
            }
            List<AttributeDefinition> steps = entry.getKey().getAttributes();
            Object related = _object;
            for (AttributeDefinition step : steps.subList(0, steps.size() - 1))
            {
                related = related instanceof Persistent ? ((Persistent) related).getValue(step) : null;
            }
            if (related instanceof Persistent && related != _object)
            {
                service.saveOrUpdate((Persistent) related);
            }
        }
        service.saveOrUpdate(_object);
        service.commit();
    }

    // Cancelling, deleting and closing ..............................................................

    /**
     * Cancels the changes: the object is read again and shown, then the listeners are told and
     * the close handler decides whether the form closes (without a handler, a form of a new
     * object closes).
     */
    public void cancelChanges()
    {
        if (_object != null && _object.isSaved())
        {
            try
            {
                _object.refresh();
            }
            catch (PersistenceException e)
            {
                s_log.error(e);
            }
        }
        setObject(_object);
        setMode(FormMode.VIEW);
        for (FormListener listener : new ArrayList<FormListener>(_listeners))
        {
            listener.formCancelled(this);
        }
        if (_closeHandler != null)
        {
            _closeHandler.closeFormAfterCancel(this);
        }
        else if (_object == null || !_object.isSaved())
        {
            close();
        }
    }

    /**
     * Asks the user to confirm, then deletes the object; the listeners are told and the close
     * handler decides whether the form closes (without a handler, it does).
     */
    public void doPromptDelete()
    {
        Message name = _businessObjectName == null ? Message.BLANK : _businessObjectName;
        MessageDialog dialog = new MessageDialog(Message.DELETE_OBJECT.args(name), MessageCommon.DELETE_THIS_OBJECT.args(name.getTranslatedText().toLowerCase()).append("?"), Buttons.YES_NO);
        dialog.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog d)
            {
                if (d.isCanceled())
                {
                    return;
                }
                try
                {
                    doDelete();
                }
                catch (RMException e)
                {
                    PersistenceService.rollbackInstance();
                    new ErrorDialog(e).setVisible(true);
                    return;
                }
                for (FormListener listener : new ArrayList<FormListener>(_listeners))
                {
                    listener.formDeleted(BaseForm.this);
                }
                if (_closeHandler != null)
                {
                    _closeHandler.closeFormAfterDelete(BaseForm.this);
                }
                else
                {
                    close();
                }
            }
        });
        dialog.setVisible(true);
    }

    /**
     * Deletes the object and commits.
     *
     * @throws ValidationException if the object may not be deleted
     * @throws PersistenceException if it cannot be deleted
     */
    public void doDelete() throws ValidationException, PersistenceException
    {
        _object.delete();
        PersistenceService.getInstance().commit();
    }

    /**
     * Closes the form: the window it is the form of closes, otherwise the form is taken off the
     * place it is shown in.
     */
    public void close()
    {
        for (Component parent = getParent(); parent != null; parent = parent.getParent())
        {
            if (parent instanceof FormDialog && ((FormDialog) parent).getForm() == this)
            {
                ((FormDialog) parent).close();
                return;
            }
        }
        if (getParent() != null)
        {
            getParent().remove(this);
        }
    }

    /**
     * Sets what decides whether the form closes after a save, a delete or a cancel.
     *
     * @param closeHandler the handler
     */
    public void setCloseHandler(FormCloseHandler closeHandler)
    {
        _closeHandler = closeHandler;
    }

    /**
     * Returns what decides whether the form closes.
     *
     * @return the handler, or <code>null</code> if none was set
     */
    FormCloseHandler getCloseHandler()
    {
        return _closeHandler;
    }

    /**
     * Sets what the form does once a new object is saved.
     *
     * @param postInsertAction the action
     */
    public void setPostInsertAction(PostInsertAction postInsertAction)
    {
        _postInsertAction = postInsertAction;
    }

    /**
     * Sets what the form does once the changes to a saved object are saved.
     *
     * @param postUpdateAction the action
     */
    public void setPostUpdateAction(PostUpdateAction postUpdateAction)
    {
        _postUpdateAction = postUpdateAction;
    }

    // Listeners and flags ...........................................................................

    /**
     * Adds a listener to what happens to the form.
     *
     * @param listener the listener
     */
    public void addListener(FormListener listener)
    {
        if (!_listeners.contains(listener))
        {
            _listeners.add(listener);
        }
    }

    /**
     * Removes a listener.
     *
     * @param listener the listener
     */
    public void removeListener(FormListener listener)
    {
        _listeners.remove(listener);
    }

    /**
     * Tells the listeners that data related to the object changed, for example in a tab.
     */
    void fireRelatedDataChanged()
    {
        for (FormListener listener : new ArrayList<FormListener>(_listeners))
        {
            listener.formRelatedDataChanged(this);
        }
    }

    /**
     * Sets whether the form serves a request of a web service rather than a user, which asks
     * nothing and shows nothing.
     *
     * @param serviceRequest <code>true</code> for a web service
     */
    public void setServiceRequest(boolean serviceRequest)
    {
        _serviceRequest = serviceRequest;
    }

    /**
     * Whether the form serves a request of a web service.
     *
     * @return <code>true</code> for a web service
     */
    public boolean isServiceRequest()
    {
        return _serviceRequest;
    }

    /**
     * Sets whether saving skips the check that the required controls have a value.
     *
     * @param skip <code>true</code> to skip it
     */
    public void setSkipRequiredFieldsValidation(boolean skip)
    {
        _skipRequiredFieldsValidation = skip;
    }

    /**
     * Whether saving skips the check that the required controls have a value.
     *
     * @return <code>true</code> if it does
     */
    public boolean isSkipRequiredFieldsValidation()
    {
        return _skipRequiredFieldsValidation;
    }

    /**
     * A button of the form's own: Save or Cancel.
     */
    private abstract static class FormAction extends AbstractAction
    {
        private static final long serialVersionUID = 1L;

        private FormAction(Message text, String iconName)
        {
            super(text, text, BaseImage.getImage(ResourcePath.IMAGE_ICON, iconName));
        }
    }
}
