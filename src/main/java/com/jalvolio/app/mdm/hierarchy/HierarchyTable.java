package com.jalvolio.app.mdm.hierarchy;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.Operator;

/**
 * The table of a hierarchy of the master data (categories, regions): the hierarchy table of the
 * framework, for the objects of a data source, which it can tell from a query, and with the names
 * in the language of the user if asked. The hierarchy actions discontinue and activate objects
 * through {@link #discontinue(Persistent)} and {@link #activate(Persistent)}.
 */
public class HierarchyTable extends com.jalvolio.app.hierarchy.HierarchyTable
{
    private DataSource _dataSource;

    /**
     * Creates the table.
     *
     * @param bod the definition of the hierarchy's objects
     * @param translated whether the name column shows the names in the language of the user (see
     *     {@link HierarchyTranslationManager#getUserLanguageSuffix()})
     * @param dataSource the data source of the objects, or <code>null</code>
     * @param types the hierarchy types of the rows listed
     */
    public HierarchyTable(BusinessObjectDefinition<? extends Persistent> bod, boolean translated, DataSource dataSource, String[] types)
    {
        super(bod, types);
        _dataSource = dataSource;
        String suffix = HierarchyTranslationManager.getInstance().getUserLanguageSuffix();
        if (translated && suffix.length() > 0)
        {
            removeColumn(bod.getAttribute("name"));
            addColumn(bod.getAttribute("name" + suffix), bod.getAttribute("name").getColumnLabel(), true);
        }
    }

    /**
     * Returns the data source of the objects.
     *
     * @return the data source, or <code>null</code>
     */
    public DataSource getDataSource()
    {
        return _dataSource;
    }

    /**
     * Sets the data source of the objects.
     *
     * @param dataSource the data source, or <code>null</code>
     */
    public void setDataSource(DataSource dataSource)
    {
        _dataSource = dataSource;
    }

    /**
     * Returns the data source a query is limited to: the one its condition requires, by itself,
     * its key or its name, of the <tt>dataSource</tt> attribute.
     *
     * @param query the query, or <code>null</code>
     *
     * @return the data source, or <code>null</code> if the query is not limited to one
     */
    protected DataSource getDataSourceFromQuery(ObjectQuery<? extends Persistent> query)
    {
        return query == null ? null : getDataSource(query.getWhere());
    }

    /*
     * The data source a condition, or one of the conditions it joins with AND, requires
     */
    private static DataSource getDataSource(Expression where)
    {
        if (where == null)
        {
            return null;
        }
        if (where.getOperator() == Operator.AND)
        {
            DataSource dataSource = getDataSource((Expression) where.getLeft());
            return dataSource != null ? dataSource : getDataSource((Expression) where.getRight());
        }
        Object value = Expression.resolve(where.getRight());
        if (where.getOperator() != Operator.EQUAL_TO || !(where.getLeft() instanceof Attribute) || value == null)
        {
            return null;
        }
        String name = ((Attribute) where.getLeft()).getFullName();
        try
        {
            if (value instanceof DataSource)
            {
                return (DataSource) value;
            }
            if (("dataSource".equals(name) || "dataSource.id".equals(name)) && value instanceof Number)
            {
                return (DataSource) DataSource.findByKey(((Number) value).longValue());
            }
        }
        catch (NoSuchObjectException e)
        {
            return null;
        }
        return "dataSource.name".equals(name) ? DataSource.findByName(value.toString()) : null;
    }

    /**
     * Discontinues an object: marks it discontinued. The hierarchy discontinue action saves it.
     *
     * @param object the object
     */
    public void discontinue(Persistent object)
    {
        object.setValue("recordState", HierarchyForm.RECORD_STATE_DISCONTINUED);
    }

    /**
     * Activates an object: marks it active. The hierarchy activate action saves it.
     *
     * @param object the object
     */
    public void activate(Persistent object)
    {
        object.setValue("recordState", HierarchyForm.RECORD_STATE_ACTIVE);
    }
}
