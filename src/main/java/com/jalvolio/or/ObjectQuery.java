package com.jalvolio.or;

import com.jalvolio.config.BooleanProperty;
import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.config.component.ExpressionProperty;
import com.jalvolio.config.component.MessageProperty;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A query for business objects of one definition: a condition, the attributes to sort on and
 * options. It leaves logically deleted objects out unless asked to show them. Instead of the
 * condition, SQL written by hand can be given, where <tt>{alias.*}</tt> stands for the columns of
 * the business object's table qualified with <tt>alias</tt> and <tt>{alias}</tt> for the alias:
 * <pre>
 * SELECT {batch_upload.*} FROM BATCH_UPLOAD {batch_upload} WHERE ...
 * </pre>
 * The objects found are loaded through the thread's {@link PersistenceService}.<br>
 * <br>
 * The row-level security and dataset flags are kept for the security layer, which does not
 * restrict queries yet.<br>
 * <br>
 * A query is a {@link Configurable} component of type "query": groups may allow it, change its
 * settings or insert queries of their own; its ref is the ref of its business object followed by
 * its name.
 *
 * @param <T> the class of the business objects
 */
public class ObjectQuery<T extends Persistent> implements Serializable, Configurable
{
    /** Whether the query is offered. */
    public static final BooleanProperty ALLOWED = new BooleanProperty("query", "allowed");

    /** See {@link #getShowLogicalDeletes()}. */
    public static final BooleanProperty SHOW_LOGICAL_DELETES = new BooleanProperty("query", "showLogicalDeletes");

    /** See {@link #isRowLevelSecurity()}. */
    public static final BooleanProperty ROW_LEVEL_SECURITY = new BooleanProperty("query", "rowLevelSecurity");

    /** The condition, see {@link #getWhere()}. */
    public static final ExpressionProperty WHERE = new ExpressionProperty("query", "where");

    /** The name shown to users. */
    public static final MessageProperty NAME = new MessageProperty("query", "name");

    /** The sort order, stored as "attribute DIRECTION" separated by commas. */
    public static final ConfigurableProperty<List<OrderBy>> ORDER_BY = new ConfigurableProperty<List<OrderBy>>("query", "orderBy")
    {
        @Override
        @SuppressWarnings("unchecked")
        public String toString(Object value)
        {
            if (value == null || ((List<OrderBy>) value).isEmpty())
            {
                return null;
            }
            StringBuilder text = new StringBuilder();
            for (OrderBy orderBy : (List<OrderBy>) value)
            {
                text.append(text.length() > 0 ? "," : "").append(orderBy.getAttribute().getFullName()).append(' ').append(orderBy.getDirection().name());
            }
            return text.toString();
        }

        @Override
        public Object toValue(AdfConfiguredProperty configured, Object currentValue)
        {
            List<OrderBy> orderBy = new ArrayList<OrderBy>();
            if (configured.getValue() != null)
            {
                BusinessObjectDefinition<? extends Persistent> bod = ExpressionProperty.getDefinition(configured.getRef());
                for (String item : configured.getValue().split(","))
                {
                    String[] parts = item.trim().split(" ");
                    orderBy.add(new OrderBy(bod.getAttribute(parts[0]), parts.length > 1 ? SortDirection.valueOf(parts[1]) : SortDirection.ASCENDING));
                }
            }
            return orderBy;
        }
    };

    private final BusinessObjectDefinition<T> _from;
    private Expression _where;
    private List<OrderBy> _orderBy = new ArrayList<OrderBy>();
    private boolean _distinct;
    private boolean _showLogicalDeletes;
    private boolean _rowLevelSecurity;
    private boolean _applyDatasetExpression = true;
    private boolean _base;
    private int _pageSize;
    private int _page;
    private Message _name;
    private String _sql;
    private String _countSql;
    private String _ref;
    private boolean _allowed = true;

    /**
     * Creates a query for all business objects of a definition.
     *
     * @param from the business object definition
     */
    public ObjectQuery(BusinessObjectDefinition<T> from)
    {
        _from = from;
    }

    /**
     * Creates a query of SQL written by hand that belongs to no business object definition, such
     * as a SELECT an administrator types in; its rows are read as values (see
     * <tt>com.jalvolio.ui.table.sql.SQLTable</tt>), not executed as business objects.
     *
     * @param sql the SQL
     */
    public ObjectQuery(String sql)
    {
        _from = null;
        _sql = sql;
    }

    /**
     * Creates a copy of a query.
     *
     * @param query the query to copy
     */
    public ObjectQuery(ObjectQuery<T> query)
    {
        _from = query._from;
        _where = query._where;
        _orderBy = new ArrayList<OrderBy>(query._orderBy);
        _distinct = query._distinct;
        _showLogicalDeletes = query._showLogicalDeletes;
        _rowLevelSecurity = query._rowLevelSecurity;
        _applyDatasetExpression = query._applyDatasetExpression;
        _base = query._base;
        _pageSize = query._pageSize;
        _page = query._page;
        _name = query._name;
        _sql = query._sql;
        _countSql = query._countSql;
        _ref = query._ref;
        _allowed = query._allowed;
    }

    /**
     * Returns the business object definition queried.
     *
     * @return the definition
     */
    public BusinessObjectDefinition<T> getFrom()
    {
        return _from;
    }

    /**
     * Adds a condition that the business objects must meet, besides those already given.
     *
     * @param where the condition
     *
     * @return this query
     */
    public ObjectQuery<T> where(Expression where)
    {
        return and(where);
    }

    /**
     * Adds a condition that the business objects must meet, besides those already given.
     *
     * @param expression the condition
     *
     * @return this query
     */
    public ObjectQuery<T> and(Expression expression)
    {
        _where = _where == null ? expression : _where.and(expression);
        return this;
    }

    /**
     * Adds a condition that the business objects may meet instead of those already given.
     *
     * @param expression the condition
     *
     * @return this query
     */
    public ObjectQuery<T> or(Expression expression)
    {
        _where = _where == null ? expression : _where.or(expression);
        return this;
    }

    /**
     * Returns the condition.
     *
     * @return the condition, <code>null</code> for none
     */
    public Expression getWhere()
    {
        return _where;
    }

    /**
     * Replaces the condition.
     *
     * @param where the condition, <code>null</code> for none
     */
    public void setWhere(Expression where)
    {
        _where = where;
    }

    /**
     * Adds an attribute to sort on in ascending order.
     *
     * @param attribute the attribute
     *
     * @return this query
     */
    public ObjectQuery<T> orderBy(Attribute attribute)
    {
        return orderBy(attribute, SortDirection.ASCENDING);
    }

    /**
     * Adds an attribute to sort on.
     *
     * @param attribute the attribute
     * @param direction the direction
     *
     * @return this query
     */
    public ObjectQuery<T> orderBy(Attribute attribute, SortDirection direction)
    {
        _orderBy.add(new OrderBy(attribute, direction));
        return this;
    }

    /**
     * Adds attributes to sort on.
     *
     * @param orderBy the attributes, the first one deciding first
     *
     * @return this query
     */
    public ObjectQuery<T> orderBy(List<OrderBy> orderBy)
    {
        _orderBy.addAll(orderBy);
        return this;
    }

    /**
     * Returns the attributes to sort on.
     *
     * @return the attributes, the first one deciding first
     */
    public List<OrderBy> getOrderBy()
    {
        return _orderBy;
    }

    /**
     * Replaces the attributes to sort on.
     *
     * @param orderBy the attributes
     */
    public void setOrderBy(List<OrderBy> orderBy)
    {
        _orderBy = orderBy == null ? new ArrayList<OrderBy>() : new ArrayList<OrderBy>(orderBy);
    }

    /**
     * Whether distinct rows are asked for: one business object for the rows alike in all their
     * columns but the key, the one with the least key. Each business object is returned once
     * even when a condition through a collection matches it several times, also when not asked.
     *
     * @return <code>true</code> if asked for
     */
    public boolean isDistinct()
    {
        return _distinct;
    }

    /**
     * Sets whether distinct rows are asked for; see {@link #isDistinct()}.
     *
     * @param distinct <code>true</code> for distinct rows
     */
    public void setDistinct(boolean distinct)
    {
        _distinct = distinct;
    }

    /**
     * Whether logically deleted business objects are returned too.
     *
     * @return <code>true</code> if they are
     */
    public boolean getShowLogicalDeletes()
    {
        return _showLogicalDeletes;
    }

    /**
     * Sets whether logically deleted business objects are returned too.
     *
     * @param showLogicalDeletes <code>true</code> to return them
     */
    public void setShowLogicalDeletes(boolean showLogicalDeletes)
    {
        _showLogicalDeletes = showLogicalDeletes;
    }

    /**
     * Whether the query is marked as restricted to the rows the user may see.
     *
     * @return the flag
     */
    public boolean isRowLevelSecurity()
    {
        return _rowLevelSecurity;
    }

    /**
     * Marks the query as restricted to the rows the user may see, or not.
     *
     * @param rowLevelSecurity the flag
     */
    public void setRowLevelSecurity(boolean rowLevelSecurity)
    {
        _rowLevelSecurity = rowLevelSecurity;
    }

    /**
     * Whether the query is marked as restricted to the current dataset.
     *
     * @return the flag, <code>true</code> unless switched off
     */
    public boolean isApplyDatasetExpression()
    {
        return _applyDatasetExpression;
    }

    /**
     * Marks the query as restricted to the current dataset, or not.
     *
     * @param applyDatasetExpression the flag
     */
    public void setApplyDatasetExpression(boolean applyDatasetExpression)
    {
        _applyDatasetExpression = applyDatasetExpression;
    }

    /**
     * Whether the query is part of the base configuration rather than inserted by a group.
     *
     * @return <code>true</code> for a base query
     */
    public boolean isBase()
    {
        return _base;
    }

    /**
     * Sets whether the query is part of the base configuration.
     *
     * @param base <code>true</code> for a base query
     */
    public void setBase(boolean base)
    {
        _base = base;
    }

    /**
     * Returns the number of business objects per page.
     *
     * @return the page size, 0 for all in one page
     */
    public int getPageSize()
    {
        return _pageSize;
    }

    /**
     * Sets the number of business objects per page; {@link #execute()} then returns one page.
     *
     * @param pageSize the page size, 0 for all in one page
     */
    public void setPageSize(int pageSize)
    {
        _pageSize = pageSize;
    }

    /**
     * Returns the page {@link #execute()} returns.
     *
     * @return the page, from 0
     */
    public int getPage()
    {
        return _page;
    }

    /**
     * Sets the page {@link #execute()} returns.
     *
     * @param page the page, from 0
     */
    public void setPage(int page)
    {
        _page = page;
    }

    /**
     * Returns the name shown to users.
     *
     * @return the name, <code>null</code> until set
     */
    public Message getName()
    {
        return _name;
    }

    /**
     * Sets the name shown to users.
     *
     * @param name the name
     */
    public void setName(Message name)
    {
        _name = name;
    }

    /**
     * Returns the SQL written by hand that the query runs instead of its condition.
     *
     * @return the SQL, <code>null</code> for none
     */
    public String getSQL()
    {
        return _sql;
    }

    /**
     * Makes the query run SQL written by hand instead of its condition and sort order.
     *
     * @param sql the SQL, selecting <tt>{alias.*}</tt>
     */
    public void setSQL(String sql)
    {
        _sql = sql;
    }

    /**
     * Returns the SQL written by hand that counts the business objects of {@link #getSQL()}.
     *
     * @return the SQL, <code>null</code> for none
     */
    public String getCountSQL()
    {
        return _countSql;
    }

    /**
     * Sets the SQL that counts the business objects of {@link #getSQL()}; without it they are
     * counted by wrapping that SQL.
     *
     * @param countSql the SQL, selecting one number
     */
    public void setCountSQL(String countSql)
    {
        _countSql = countSql;
    }

    /**
     * Returns "query".
     */
    public String getComponentType()
    {
        return "query";
    }

    /**
     * Returns the ref: the one set, else the ref of the business object and the untranslated
     * name, for example "com.jalvolio.model.mdm.Supplier.All Suppliers".
     */
    public String getRef()
    {
        if (_ref != null || _from == null)
        {
            return _ref;
        }
        return _from.getClassName() + "." + (_name == null ? "" : _name.getUnTranslatedText());
    }

    /**
     * Sets the ref.
     *
     * @param ref the ref
     */
    public void setRef(String ref)
    {
        _ref = ref;
    }

    /**
     * Whether the query is offered to the users of the group it belongs to.
     *
     * @return <code>true</code> unless a group disallowed it
     */
    public boolean isAllowed()
    {
        return _allowed;
    }

    /**
     * Returns the setting of the query that a property stands for.
     */
    public Object getValue(ConfigurableProperty<?> property)
    {
        if (property == ALLOWED)
        {
            return _allowed;
        }
        if (property == SHOW_LOGICAL_DELETES)
        {
            return _showLogicalDeletes;
        }
        if (property == ROW_LEVEL_SECURITY)
        {
            return _rowLevelSecurity;
        }
        if (property == WHERE)
        {
            return _where;
        }
        if (property == NAME)
        {
            return _name;
        }
        return property == ORDER_BY ? _orderBy : null;
    }

    /**
     * Returns the setting itself: a query keeps the values of the group it belongs to.
     */
    public Object getUnconfiguredValue(ConfigurableProperty<?> property)
    {
        return getValue(property);
    }

    /**
     * Changes the setting of the query that a property stands for, as a group configures it.
     *
     * @param property one of the properties of this class
     * @param value the value; <code>null</code> is false for the flags and no sort order
     */
    @SuppressWarnings("unchecked")
    public void setValue(ConfigurableProperty<?> property, Object value)
    {
        if (property == ALLOWED)
        {
            _allowed = Boolean.TRUE.equals(value);
        }
        else if (property == SHOW_LOGICAL_DELETES)
        {
            _showLogicalDeletes = Boolean.TRUE.equals(value);
        }
        else if (property == ROW_LEVEL_SECURITY)
        {
            _rowLevelSecurity = Boolean.TRUE.equals(value);
        }
        else if (property == WHERE)
        {
            _where = (Expression) value;
        }
        else if (property == NAME)
        {
            _name = (Message) value;
        }
        else if (property == ORDER_BY)
        {
            _orderBy = value == null ? new ArrayList<OrderBy>() : new ArrayList<OrderBy>((List<OrderBy>) value);
        }
    }

    /**
     * Does nothing: a query does not record the group that inserted it.
     */
    public void setCreatedByGroupRef(String groupRef)
    {
    }

    /**
     * Returns a query for the number of business objects this query finds, regardless of paging.
     *
     * @return the count query, whose result holds one Integer
     */
    public AttributeQuery createCountQuery()
    {
        return new AttributeQuery(this, null, AttributeOperator.COUNT);
    }

    /**
     * Runs the query.
     *
     * @return the business objects found
     */
    @SuppressWarnings("unchecked")
    public ObjectList<T> execute()
    {
        PersistenceService service = PersistenceService.getInstance();
        QueryBuilder builder = new QueryBuilder(_from);
        List<Persistent> objects;
        if (_sql != null)
        {
            String sql = builder.expandPlaceholders(_sql);
            if (_pageSize > 0)
            {
                sql += " LIMIT " + _pageSize + " OFFSET " + ((long) _page * _pageSize);
            }
            objects = builder.queryObjectsByColumnName(service, sql);
        }
        else
        {
            String where = builder.where(_where, _showLogicalDeletes);
            String orderBy = builder.orderBy(_orderBy, !_distinct);
            boolean distinct = builder.isCollectionJoined();
            String sql = _distinct ? "SELECT " + builder.distinctColumns() + builder.from() + where + builder.groupBy() + orderBy
                    : "SELECT " + (distinct ? "DISTINCT " : "") + builder.rootColumns(QueryBuilder.ROOT) + (distinct ? builder.orderColumns() : "") + builder.from() + where + orderBy;
            if (_pageSize > 0)
            {
                sql += " LIMIT " + _pageSize + " OFFSET " + ((long) _page * _pageSize);
            }
            objects = builder.toObjects(service, builder.query(service, sql));
        }
        DefaultObjectList<T> list = new DefaultObjectList<T>();
        for (Persistent object : objects)
        {
            list.add((T) object);
        }
        return list;
    }
}
