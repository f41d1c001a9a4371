package com.jalvolio.ui.form;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.SaveTabAction;
import com.jalvolio.ui.form.control.AddRemoveControl;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableEvent;
import com.jalvolio.ui.table.BaseTableListener;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;

/**
 * A tab of a form in which objects are linked to the form's object: an add/remove control moves
 * objects between those available and those linked, and the tab's Save stores the links. The
 * control is created as soon as the form shows an object, so that the tab can set it up whether
 * or not it is selected.
 */
public abstract class RelatedAddRemoveTab extends RelatedTab implements BaseTableListener
{
    private static final long serialVersionUID = 1L;

    private final SaveTabAction _save;
    private AddRemoveControl _control;

    /**
     * Creates a tab.
     *
     * @param bod the definition of the objects linked
     * @param label the label of the tab
     */
    public RelatedAddRemoveTab(BusinessObjectDefinition<? extends Persistent> bod, Message label)
    {
        super(bod, label);
        _save = new SaveTabAction(this);
        _save.setEnabled(false);
        addStandardDataAction(_save);
        setDataActionBarVisible(false);
    }

    /**
     * Creates the control for the form's object at once.
     */
    @Override
    public void setObject(Persistent object)
    {
        super.setObject(object);
        if (!isSelected())
        {
            showContentNow();
        }
    }

    /**
     * Creates the header and the control, and shows the objects linked.
     */
    @Override
    protected Component createRelatedContent(Persistent object)
    {
        if (_control != null)
        {
            _control.getTable().removeListener(this);
        }
        Column column = new Column();
        Component header = createHeader(object);
        if (header != null)
        {
            column.add(header);
        }
        _control = createAddRemoveControl();
        _control.setValue(getRelatedData(object));
        _control.getTable().addListener(this);
        column.add(_control);
        setSaveEnabled(false);
        return column;
    }

    /**
     * Creates what the tab shows above the control.
     *
     * @param object the form's object
     *
     * @return the header, or <code>null</code> for none
     */
    protected Component createHeader(Persistent object)
    {
        return null;
    }

    /**
     * Creates the add/remove control of the tab.
     *
     * @return the control
     */
    protected abstract AddRemoveControl createAddRemoveControl();

    /**
     * Returns the objects linked to the form's object.
     *
     * @param object the form's object
     *
     * @return the objects
     */
    protected abstract ObjectList<? extends Persistent> getRelatedData(Persistent object);

    /**
     * Stores the links the control shows.
     *
     * @param object the form's object
     * @param control the control
     *
     * @throws ValidationException if the links are not valid
     * @throws PersistenceException if they cannot be stored
     */
    protected abstract void saveChanges(Persistent object, AddRemoveControl control) throws ValidationException, PersistenceException;

    /**
     * Stores the links, then disables Save until they change again.
     */
    @Override
    public void saveChanges() throws ValidationException, PersistenceException
    {
        saveChanges(getObject(), _control);
        setSaveEnabled(false);
        if (getForm() != null)
        {
            getForm().fireRelatedDataChanged();
        }
    }

    /**
     * Returns the add/remove control.
     *
     * @return the control, or <code>null</code> before the form shows an object
     */
    public AddRemoveControl getControl()
    {
        return _control;
    }

    /**
     * Returns the table of the objects linked.
     *
     * @return the table, or <code>null</code> before the form shows an object
     */
    public BaseTable getTable()
    {
        return _control == null ? null : _control.getTable();
    }

    /**
     * Enables or disables the tab's Save.
     *
     * @param enabled <code>true</code> to enable it
     */
    public void setSaveEnabled(boolean enabled)
    {
        _save.setEnabled(enabled);
    }

    /**
     * The objects linked changed: Save is enabled.
     */
    public void tableChanged(BaseTableEvent e)
    {
        setSaveEnabled(true);
    }

    public void tableStyleChanged(BaseTableEvent e)
    {
    }

    public void selectionChanged(BaseTableEvent e)
    {
    }

    public void actionPerformed(BaseTableEvent e)
    {
    }

    public void newObjectCreated(Persistent object)
    {
    }
}
