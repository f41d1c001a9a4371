package com.jalvolio.ui.form;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.AttributeList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableEvent;
import com.jalvolio.ui.table.BaseTableListener;
import com.jalvolio.ui.table.TableMode;

import java.util.List;

import nextapp.echo2.app.Component;

/**
 * A tab of a form with a table of related objects: by default the objects of a collection of the
 * form's object, listed by the table of their definition. New objects inserted in the table
 * belong to the form's object.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RelatedTableTab extends RelatedTab implements BaseTableListener
{
    private static final long serialVersionUID = 1L;

    private final Attribute _attribute;
    private final Attribute _orderBy;
    private final Message _baseLabel;
    private Attribute _backReference;
    private BaseTable _table;
    private Persistent _owner;

    /**
     * Creates the tab of a collection, labelled with the collection's label.
     *
     * @param collection the collection
     */
    public RelatedTableTab(Attribute collection)
    {
        this(collection, null);
    }

    /**
     * Creates the tab of a collection, listing its objects in the order of an attribute.
     *
     * @param collection the collection
     * @param orderBy the attribute the objects are sorted by, or <code>null</code> for the
     *     table's order
     */
    public RelatedTableTab(Attribute collection, Attribute orderBy)
    {
        super((BusinessObjectDefinition<? extends Persistent>) collection.getType(), collection.getFormLabel());
        _attribute = collection;
        _orderBy = orderBy;
        _baseLabel = collection.getFormLabel();
    }

    /**
     * Creates a tab with a table of the business objects of a definition; subclasses say which
     * objects it lists.
     *
     * @param bod the definition
     * @param label the label of the tab
     */
    public RelatedTableTab(BusinessObjectDefinition<? extends Persistent> bod, Message label)
    {
        super(bod, label);
        _attribute = null;
        _orderBy = null;
        _baseLabel = label;
    }

    /**
     * Returns the collection the tab lists.
     *
     * @return the collection, or <code>null</code> for a tab of other related objects
     */
    public Attribute getAttribute()
    {
        return _attribute;
    }

    /**
     * Sets the reference from the related objects back to the form's object, when it is not the
     * one the metadata gives the collection.
     *
     * @param backReference the reference
     */
    public void setBackReference(Attribute backReference)
    {
        _backReference = backReference;
    }

    /**
     * Returns the table of the tab.
     *
     * @return the table, or <code>null</code> if the tab has not been shown yet
     */
    public BaseTable getTable()
    {
        return _table;
    }

    /**
     * Creates the table, fills it and shows it.
     */
    @Override
    protected Component createRelatedContent(Persistent object)
    {
        if (_table != null)
        {
            _table.removeListener(this);
        }
        BaseTable table = createTable(object);
        table.setRelatedTableTab(this);
        table.setMode(_attribute != null ? TableMode.FORM_INSERT_DELETE : TableMode.FORM_VIEW);
        table.addListener(this);
        _table = table;
        populateTable(table, object);
        return table;
    }

    /**
     * Creates the table of the tab: the table of the definition of the related objects.
     *
     * @param object the form's object
     *
     * @return the table
     */
    protected BaseTable createTable(Persistent object)
    {
        return getBusinessObjectDefinition().createDefaultTable();
    }

    /**
     * Gives the table the query of the related objects and runs it.
     *
     * @param table the table
     * @param object the form's object
     */
    protected void populateTable(BaseTable table, Persistent object)
    {
        table.setRowLevelSecurity(getQuery(object));
        table.executeDefaultQuery();
        setDefaults(table, object);
    }

    /**
     * Makes the new objects inserted in the table belong to the form's object.
     *
     * @param table the table
     * @param object the form's object
     */
    protected void setDefaults(BaseTable table, Persistent object)
    {
        _owner = object;
    }

    /**
     * Returns the query of the related objects: the objects of the collection, those whose
     * reference back is the form's object, in the order of the tab's attribute if it has one.
     *
     * @param object the form's object
     *
     * @return the query
     */
    protected ObjectQuery<? extends Persistent> getQuery(Persistent object)
    {
        ObjectQuery query = getBusinessObjectDefinition().select();
        Attribute inverse = getInverse();
        if (inverse != null)
        {
            query = query.where(inverse.isEqualTo(object));
        }
        if (_orderBy != null)
        {
            query = query.orderBy(_orderBy);
        }
        query.setName(_baseLabel);
        return query;
    }

    /*
     * Returns the reference back of the collection: the one set, else the metadata's
     */
    private Attribute getInverse()
    {
        if (_backReference != null)
        {
            return _backReference;
        }
        if (_attribute == null)
        {
            return null;
        }
        List<AttributeDefinition> steps = _attribute.getAttributes();
        return steps.isEmpty() ? null : steps.get(steps.size() - 1).getInverse();
    }

    /**
     * Shows in the label of the tab how many related objects there are.
     *
     * @param object the form's object
     */
    public void displayCount(Persistent object)
    {
        AttributeList counts = getQuery(object).createCountQuery().execute();
        Object count = counts.isEmpty() ? null : counts.get(0);
        setLabel(MessageCommon.OBJECT_0_SPACE_BRACE_OBJECT_1.args(_baseLabel, count == null ? "0" : count.toString()));
    }

    /**
     * The rows changed: the form is told that its related data changed.
     */
    public void tableChanged(BaseTableEvent e)
    {
        if (getForm() != null)
        {
            getForm().fireRelatedDataChanged();
        }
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

    /**
     * A new object inserted in the table belongs to the form's object.
     */
    public void newObjectCreated(Persistent object)
    {
        Attribute inverse = getInverse();
        if (inverse != null && _owner != null)
        {
            object.setValue(inverse, _owner);
        }
    }
}
