package com.jalvolio.ui.form;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.AbstractAction;
import com.jalvolio.ui.tab.BaseTab;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Row;

/**
 * A tab of a form that shows something related to the form's object, such as the objects of one
 * of its collections. Its content is created for the object ({@link #createRelatedContent(Persistent)})
 * when the tab is selected. A stateful tab keeps its content until the form shows another object;
 * a tab that is not stateful creates it again each time it is selected, so that it always shows
 * the current data. A tab may have actions of its own, shown above its content, and save changes
 * of its own ({@link #saveChanges()}).
 */
public class RelatedTab extends BaseTab
{
    private static final long serialVersionUID = 1L;

    private BaseForm _form;
    private Persistent _object;
    private boolean _stateful = true;
    private boolean _selected = false;
    private boolean _contentStale = true;
    private final Row _actionBar;
    private Component _content;

    /**
     * Creates a tab.
     *
     * @param label its label
     */
    public RelatedTab(Message label)
    {
        this(null, label);
    }

    /**
     * Creates a tab about the business objects of a definition, labelled with their plural name.
     *
     * @param bod the definition
     */
    public RelatedTab(BusinessObjectDefinition<? extends Persistent> bod)
    {
        this(bod, bod.getPlural());
    }

    /**
     * Creates a tab about the business objects of a definition.
     *
     * @param bod the definition
     * @param label its label
     */
    public RelatedTab(BusinessObjectDefinition<? extends Persistent> bod, Message label)
    {
        super(bod, label);
        _actionBar = new Row();
        _actionBar.setCellSpacing(new Extent(5));
        _actionBar.setVisible(false);
        add(_actionBar);
    }

    /**
     * Puts the tab on a form.
     *
     * @param form the form
     */
    void setForm(BaseForm form)
    {
        _form = form;
    }

    /**
     * Returns the form the tab is on.
     *
     * @return the form, or <code>null</code>
     */
    public BaseForm getForm()
    {
        return _form;
    }

    /**
     * The form shows an object: the content shown is created again for it.
     *
     * @param object the object
     */
    public void setObject(Persistent object)
    {
        _object = object;
        _contentStale = true;
        if (_selected)
        {
            showContent();
        }
    }

    /**
     * Returns the object the tab shows related things of: the one set, else the form's.
     *
     * @return the object, or <code>null</code>
     */
    public Persistent getObject()
    {
        if (_object != null)
        {
            return _object;
        }
        return _form == null ? null : _form.getObject();
    }

    /**
     * Creates the content of the tab for an object; subclasses create theirs.
     *
     * @param object the object
     *
     * @return the content, or <code>null</code> for none
     */
    protected Component createRelatedContent(Persistent object)
    {
        return null;
    }

    /**
     * The form selects or leaves the tab; a tab selected shows its content, created if needed.
     *
     * @param selected <code>true</code> if the tab is selected
     */
    void setSelected(boolean selected)
    {
        _selected = selected;
        if (selected && (_content == null || _contentStale || !_stateful))
        {
            showContent();
        }
    }

    /**
     * Creates the content for the object and shows it now, whether or not the tab is selected.
     */
    void showContentNow()
    {
        showContent();
    }

    /*
     * Creates the content for the object and shows it
     */
    private void showContent()
    {
        _contentStale = false;
        setContent(createRelatedContent(getObject()));
    }

    /**
     * Whether the tab is the one its form shows.
     *
     * @return <code>true</code> if it is selected
     */
    public boolean isSelected()
    {
        return _selected;
    }

    /**
     * Shows a component as the content of the tab, below its actions.
     *
     * @param content the content, or <code>null</code> for none
     */
    public void setContent(Component content)
    {
        if (_content != null && _content.getParent() == this)
        {
            remove(_content);
        }
        _content = content;
        if (content != null)
        {
            if (content.getParent() != null)
            {
                content.getParent().remove(content);
            }
            add(content);
        }
    }

    /**
     * Returns the content of the tab.
     *
     * @return the content, or <code>null</code> if none was created yet
     */
    public Component getContent()
    {
        return _content;
    }

    /**
     * Sets whether the tab keeps its content until the form shows another object.
     *
     * @param stateful <code>false</code> to create the content each time the tab is selected
     */
    public void setStateful(boolean stateful)
    {
        _stateful = stateful;
    }

    /**
     * Whether the tab keeps its content until the form shows another object.
     *
     * @return <code>true</code> if it does
     */
    public boolean isStateful()
    {
        return _stateful;
    }

    /**
     * Adds an action of the tab, shown above its content.
     *
     * @param action the action
     */
    public void addStandardDataAction(AbstractAction action)
    {
        _actionBar.add(action);
        _actionBar.setVisible(true);
    }

    /**
     * Removes all actions of the tab.
     */
    public void removeAllDataActions()
    {
        _actionBar.removeAll();
        _actionBar.setVisible(false);
    }

    /**
     * Shows or hides the actions of the tab.
     *
     * @param visible <code>true</code> to show them
     */
    public void setDataActionBarVisible(boolean visible)
    {
        _actionBar.setVisible(visible);
    }

    /**
     * Saves the changes made in the tab; tabs that edit data of their own override this.
     *
     * @throws ValidationException if the changes are not valid
     * @throws PersistenceException if they cannot be saved
     */
    public void saveChanges() throws ValidationException, PersistenceException
    {
    }

    /**
     * Shows or hides the tab, header included.
     */
    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if (_form != null)
        {
            _form.updateTabs();
        }
    }

    /**
     * Sets the label of the tab, shown in its header.
     */
    @Override
    public void setLabel(Message label)
    {
        super.setLabel(label);
        if (_form != null)
        {
            _form.updateTabs();
        }
    }
}
