package com.jalvolio.or;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;
import java.util.List;

/**
 * A query for the values of one attribute of the business objects of a definition, or for an
 * aggregate such as their number. It takes a condition, attributes to sort on and options like an
 * {@link ObjectQuery}; a reference or a collection gives business objects.
 */
public class AttributeQuery implements Serializable
{
    private final ObjectQuery<?> _query;
    private final Attribute _attribute;
    private final AttributeOperator _operator;

    /**
     * Creates a query for the values of an attribute.
     *
     * @param from      the business object definition
     * @param attribute the attribute or path, starting at the business object
     */
    public AttributeQuery(BusinessObjectDefinition<?> from, Attribute attribute)
    {
        this(from, attribute, null);
    }

    /**
     * Creates a query for an aggregate of the values of an attribute.
     *
     * @param from      the business object definition
     * @param attribute the attribute or path; <code>null</code> to count business objects
     * @param operator  the aggregate, <code>null</code> for the values themselves
     */
    public AttributeQuery(BusinessObjectDefinition<?> from, Attribute attribute, AttributeOperator operator)
    {
        this(createQuery(from), attribute, operator);
    }

    /*
     * Creates an attribute query with the condition and options of an object query
     */
    AttributeQuery(ObjectQuery<?> query, Attribute attribute, AttributeOperator operator)
    {
        _query = copy(query);
        _attribute = attribute;
        _operator = operator;
    }

    private static <T extends Persistent> ObjectQuery<T> createQuery(BusinessObjectDefinition<T> from)
    {
        return new ObjectQuery<T>(from);
    }

    private static <T extends Persistent> ObjectQuery<T> copy(ObjectQuery<T> query)
    {
        return new ObjectQuery<T>(query);
    }

    /**
     * Adds a condition that the business objects must meet, besides those already given.
     *
     * @param where the condition
     *
     * @return this query
     */
    public AttributeQuery where(Expression where)
    {
        _query.where(where);
        return this;
    }

    /**
     * Adds a condition that the business objects must meet, besides those already given.
     *
     * @param expression the condition
     *
     * @return this query
     */
    public AttributeQuery and(Expression expression)
    {
        _query.and(expression);
        return this;
    }

    /**
     * Replaces the condition.
     *
     * @param where the condition, <code>null</code> for none
     */
    public void setWhere(Expression where)
    {
        _query.setWhere(where);
    }

    /**
     * Adds an attribute to sort the values on, in ascending order.
     *
     * @param attribute the attribute
     *
     * @return this query
     */
    public AttributeQuery orderBy(Attribute attribute)
    {
        _query.orderBy(attribute);
        return this;
    }

    /**
     * Sets whether each value is returned once.
     *
     * @param distinct <code>true</code> for once
     */
    public void setDistinct(boolean distinct)
    {
        _query.setDistinct(distinct);
    }

    /**
     * Sets whether logically deleted business objects count too.
     *
     * @param showLogicalDeletes <code>true</code> to count them
     */
    public void setShowLogicalDeletes(boolean showLogicalDeletes)
    {
        _query.setShowLogicalDeletes(showLogicalDeletes);
    }

    /**
     * Marks the query as restricted to the current dataset, or not.
     *
     * @param applyDatasetExpression the flag
     */
    public void setApplyDatasetExpression(boolean applyDatasetExpression)
    {
        _query.setApplyDatasetExpression(applyDatasetExpression);
    }

    /**
     * Runs the query.
     *
     * @return the values, one for each business object found; for {@link AttributeOperator#COUNT}
     *         the number as an Integer alone
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public AttributeList execute()
    {
        PersistenceService service = PersistenceService.getInstance();
        QueryBuilder builder = new QueryBuilder(_query.getFrom());
        AttributeList values = new AttributeList();
        if (_operator == AttributeOperator.COUNT)
        {
            List<Object[]> rows = builder.query(service, getCountSQL(builder));
            values.add(((Number) rows.get(0)[0]).intValue());
            return values;
        }
        String column = builder.column(_attribute);
        String where = builder.where(_query.getWhere(), _query.getShowLogicalDeletes());
        String orderBy = builder.orderBy(_query.getOrderBy(), false);
        boolean distinct = _query.isDistinct();
        String sql = "SELECT " + (distinct ? "DISTINCT " + column + builder.orderColumns() : column) + builder.from() + where + orderBy;
        BusinessObjectDefinition<?> target = _attribute.getType() instanceof BusinessObjectDefinition ? (BusinessObjectDefinition<?>) _attribute.getType() : null;
        for (Object[] row : builder.query(service, sql))
        {
            Object value = QueryBuilder.toColumnValue(_attribute, row[0]);
            values.add(target != null && value != null ? service.loadReference(target, value) : value);
        }
        return values;
    }

    /*
     * Returns the SQL that counts the business objects, or the values of the attribute
     */
    private String getCountSQL(QueryBuilder builder)
    {
        if (_query.getSQL() != null)
        {
            return _query.getCountSQL() != null ? _query.getCountSQL() : "SELECT COUNT(*) FROM (" + builder.expandPlaceholders(_query.getSQL()) + ") counted";
        }
        String column = _attribute == null ? null : builder.column(_attribute);
        String where = builder.where(_query.getWhere(), _query.getShowLogicalDeletes());
        boolean distinct = _query.isDistinct() || builder.isCollectionJoined();
        if (_query.isDistinct() && column == null)
        {
            return "SELECT COUNT(*) FROM (SELECT 1" + builder.from() + where + builder.groupBy() + ") counted";
        }
        String key = QueryBuilder.ROOT + "." + _query.getFrom().getKeyAttribute().getMapping();
        String counted = column != null ? (distinct ? "DISTINCT " : "") + column : (distinct ? "DISTINCT " + key : "*");
        return "SELECT COUNT(" + counted + ")" + builder.from() + where;
    }
}
