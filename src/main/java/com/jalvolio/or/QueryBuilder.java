package com.jalvolio.or;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.Type;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.Operator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the parts of a query on one business object into SQL and runs it. The table of the
 * business object is aliased <tt>t0</tt>; each reference or collection that an attribute path goes
 * through is joined once (LEFT JOIN), aliased <tt>t1</tt>, <tt>t2</tt>, ... Values become
 * parameters of the statement. Conditions without an attribute, such as those on runtime
 * parameters alone, are evaluated when the SQL is built.
 */
final class QueryBuilder
{
    private static final Logger s_log = Logger.getLogger(QueryBuilder.class.getName());

    /** The alias of the table of the business object queried. */
    static final String ROOT = "t0";

    /** <tt>{alias.*}</tt> and <tt>{alias}</tt> in SQL written by hand. */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)(\\.\\*)?\\}");

    private final BusinessObjectDefinition<?> _definition;
    private final StringBuilder _joins = new StringBuilder();
    private final Map<List<AttributeDefinition>, String> _aliases = new HashMap<List<AttributeDefinition>, String>();
    private final List<Object> _parameters = new ArrayList<Object>();
    private final List<String> _orderColumns = new ArrayList<String>();
    private boolean _collectionJoined;

    /**
     * Creates a builder for queries on a business object.
     *
     * @param definition the business object definition
     */
    QueryBuilder(BusinessObjectDefinition<?> definition)
    {
        _definition = definition;
    }

    /**
     * Returns the attributes stored in columns of the business object's table, in the order of
     * {@link #rootColumns()}.
     *
     * @return the attributes
     */
    List<AttributeDefinition> getStoredAttributes()
    {
        List<AttributeDefinition> attributes = new ArrayList<AttributeDefinition>();
        for (AttributeDefinition attribute : _definition.getAttributes())
        {
            if (attribute.getMapping() != null)
            {
                attributes.add(attribute);
            }
        }
        return attributes;
    }

    /**
     * Returns the columns of the business object's table, qualified with an alias.
     *
     * @param alias the alias
     *
     * @return the columns, separated by commas
     */
    String rootColumns(String alias)
    {
        StringBuilder columns = new StringBuilder();
        for (AttributeDefinition attribute : getStoredAttributes())
        {
            columns.append(columns.length() > 0 ? ", " : "").append(alias).append('.').append(attribute.getMapping());
        }
        return columns.toString();
    }

    /**
     * Returns the columns of the business object's table for a query that asks for distinct rows,
     * ending in {@link #groupBy()}: of the rows alike but for their key, the least key.
     *
     * @return the columns, separated by commas
     */
    String distinctColumns()
    {
        StringBuilder columns = new StringBuilder();
        for (AttributeDefinition attribute : getStoredAttributes())
        {
            String column = ROOT + "." + attribute.getMapping();
            columns.append(columns.length() > 0 ? ", " : "").append(attribute == _definition.getKeyAttribute() ? "MIN(" + column + ")" : column);
        }
        return columns.toString();
    }

    /**
     * Returns the GROUP BY clause of {@link #distinctColumns()}: the columns other than the key,
     * and those sorted on.
     *
     * @return the GROUP BY clause, with a leading blank
     */
    String groupBy()
    {
        StringBuilder columns = new StringBuilder();
        for (AttributeDefinition attribute : getStoredAttributes())
        {
            if (attribute != _definition.getKeyAttribute())
            {
                columns.append(columns.length() > 0 ? ", " : "").append(ROOT).append('.').append(attribute.getMapping());
            }
        }
        return " GROUP BY " + columns + orderColumns();
    }

    /**
     * Returns the FROM clause: the table and the joins the columns and conditions built so far
     * need.
     *
     * @return the FROM clause, with a leading blank
     */
    String from()
    {
        return " FROM " + _definition.getTableMapping() + " " + ROOT + _joins;
    }

    /**
     * Returns the WHERE clause for a condition, leaving out logically deleted objects unless
     * asked not to.
     *
     * @param where              the condition, or <code>null</code>
     * @param showLogicalDeletes <code>true</code> to keep logically deleted objects
     *
     * @return the WHERE clause with a leading blank, or an empty text
     */
    String where(Expression where, boolean showLogicalDeletes)
    {
        List<String> conditions = new ArrayList<String>();
        if (where != null)
        {
            conditions.add(condition(where));
        }
        if (_definition.getDiscriminatorAttribute() != null)
        {
            conditions.add(ROOT + "." + _definition.getDiscriminatorAttribute().getMapping() + " = " + parameter(_definition.getDiscriminatorValue()));
        }
        if (!showLogicalDeletes && _definition.isAttributeDefined(Persistent.RECORD_STATE_ATTRIBUTE))
        {
            String column = ROOT + "." + _definition.getAttributeDefinition(Persistent.RECORD_STATE_ATTRIBUTE).getMapping();
            conditions.add("(" + column + " IS NULL OR " + column + " <> " + Persistent.RECORD_STATE_DELETED + ")");
        }
        return conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions);
    }

    /**
     * Returns the ORDER BY clause.
     *
     * @param orderBy the attributes to sort on, or <code>null</code>
     * @param byKey   <code>true</code> to sort on the key last, so that the order is always the
     *                same
     *
     * @return the ORDER BY clause with a leading blank, or an empty text
     */
    String orderBy(List<OrderBy> orderBy, boolean byKey)
    {
        List<String> columns = new ArrayList<String>();
        if (orderBy != null)
        {
            for (OrderBy order : orderBy)
            {
                String column = column(order.getAttribute());
                _orderColumns.add(column);
                columns.add(column + (order.getDirection() == SortDirection.DESCENDING ? " DESC" : ""));
            }
        }
        if (byKey)
        {
            columns.add(ROOT + "." + _definition.getKeyAttribute().getMapping());
        }
        return columns.isEmpty() ? "" : " ORDER BY " + String.join(", ", columns);
    }

    /**
     * Returns the columns sorted on other than the business object's own, for the select list of
     * a DISTINCT query, which must hold them.
     *
     * @return the columns, each with a leading comma, or an empty text
     */
    String orderColumns()
    {
        StringBuilder columns = new StringBuilder();
        for (String column : _orderColumns)
        {
            if (!column.startsWith(ROOT + "."))
            {
                columns.append(", ").append(column);
            }
        }
        return columns.toString();
    }

    /**
     * Whether a collection was joined, so that a business object may come in several rows.
     *
     * @return <code>true</code> if one was
     */
    boolean isCollectionJoined()
    {
        return _collectionJoined;
    }

    /**
     * Returns the column an attribute or path gives, joining the tables on the way: for a
     * collection, or a reference at the end, the key of the business object it leads to.
     *
     * @param attribute the attribute or path, starting at the business object queried
     *
     * @return the column qualified with its alias
     */
    String column(Attribute attribute)
    {
        List<AttributeDefinition> steps = attribute.getAttributes();
        if (steps.isEmpty() || steps.get(0).getDefinition() != _definition || !attribute.isMapped())
        {
            throw new RMRuntimeException(attribute.getFullName() + " is not a stored attribute of " + _definition.getClassName());
        }
        AttributeDefinition last = steps.get(steps.size() - 1);
        if (last.isCollection())
        {
            return join(steps) + "." + ((BusinessObjectDefinition<?>) last.getType()).getKeyAttribute().getMapping();
        }
        String alias = steps.size() == 1 ? ROOT : join(steps.subList(0, steps.size() - 1));
        return alias + "." + last.getMapping();
    }

    /*
     * Returns the alias of the table a path of references and collections leads to, joining it
     * if it is not joined yet
     */
    private String join(List<AttributeDefinition> steps)
    {
        String alias = _aliases.get(steps);
        if (alias == null)
        {
            String parent = steps.size() == 1 ? ROOT : join(steps.subList(0, steps.size() - 1));
            AttributeDefinition step = steps.get(steps.size() - 1);
            BusinessObjectDefinition<?> target = (BusinessObjectDefinition<?>) step.getType();
            alias = "t" + (_aliases.size() + 1);
            _joins.append(" LEFT JOIN ").append(target.getTableMapping()).append(' ').append(alias).append(" ON ");
            if (step.isCollection())
            {
                _joins.append(alias).append('.').append(step.getInverse().getMapping()).append(" = ").append(parent).append('.').append(step.getDefinition().getKeyAttribute().getMapping());
                _collectionJoined = true;
            }
            else
            {
                _joins.append(alias).append('.').append(target.getKeyAttribute().getMapping()).append(" = ").append(parent).append('.').append(step.getMapping());
            }
            _aliases.put(new ArrayList<AttributeDefinition>(steps), alias);
        }
        return alias;
    }

    /**
     * Returns the SQL of a condition, adding its values to the parameters.
     *
     * @param expression the condition
     *
     * @return the SQL
     */
    String condition(Expression expression)
    {
        Operator operator = expression.getOperator();
        if (operator == Operator.AND || operator == Operator.OR)
        {
            return "(" + condition((Expression) expression.getLeft()) + " " + operator + " " + condition((Expression) expression.getRight()) + ")";
        }
        if (operator == Operator.EVERYTHING)
        {
            return "1 = 1";
        }
        Object right = Expression.resolve(expression.getRight());
        if (!(expression.getLeft() instanceof Attribute))
        {
            return Expression.compare(Expression.resolve(expression.getLeft()), operator, right) ? "1 = 1" : "1 = 0";
        }
        String column = column((Attribute) expression.getLeft());
        switch (operator)
        {
            case EQUAL_TO:
                return right == null ? column + " IS NULL" : column + " = " + parameter(right);
            case NOT_EQUAL_TO:
                return right == null ? column + " IS NOT NULL" : "(" + column + " <> " + parameter(right) + " OR " + column + " IS NULL)";
            case EQUAL_TO_IGNORE_CASE:
                return right == null ? column + " IS NULL" : "LOWER(" + column + ") = LOWER(" + parameter(right) + ")";
            case CONTAINS:
                return column + " LIKE " + parameter("%" + escapeLike(right) + "%") + " ESCAPE " + parameter("\\");
            case CONTAINS_IGNORE_CASE:
                return "LOWER(" + column + ") LIKE LOWER(" + parameter("%" + escapeLike(right) + "%") + ") ESCAPE " + parameter("\\");
            case STARTS_WITH:
                return column + " LIKE " + parameter(escapeLike(right) + "%") + " ESCAPE " + parameter("\\");
            case IN:
            case NOT_IN:
                Collection<?> values = Expression.values(right);
                if (values.isEmpty())
                {
                    return operator == Operator.IN ? "1 = 0" : "1 = 1";
                }
                StringBuilder list = new StringBuilder();
                for (Object value : values)
                {
                    list.append(list.length() > 0 ? ", " : "").append(parameter(value));
                }
                return operator == Operator.IN ? column + " IN (" + list + ")" : "(" + column + " NOT IN (" + list + ") OR " + column + " IS NULL)";
            case GREATER_THAN_OR_EQUAL_TO:
                return column + " >= " + parameter(right);
            case LESS_THAN:
                return column + " < " + parameter(right);
            default:
                throw new RMRuntimeException("Unsupported operator " + operator);
        }
    }

    private String parameter(Object value)
    {
        _parameters.add(value);
        return "?";
    }

    private static String escapeLike(Object value)
    {
        return String.valueOf(Expression.comparable(value)).replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * Replaces <tt>{alias.*}</tt> in SQL written by hand with the columns of the business object's
     * table qualified with the alias, and <tt>{alias}</tt> with the alias.
     *
     * @param sql the SQL
     *
     * @return the SQL to run
     */
    String expandPlaceholders(String sql)
    {
        Matcher matcher = PLACEHOLDER.matcher(sql);
        StringBuffer expanded = new StringBuffer();
        while (matcher.find())
        {
            String replacement = matcher.group(2) != null ? rootColumns(matcher.group(1)) : matcher.group(1);
            matcher.appendReplacement(expanded, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(expanded);
        return expanded.toString();
    }

    /**
     * Runs a query on the connection of a persistence service, with the parameters the conditions
     * built so far added.
     *
     * @param service the persistence service
     * @param sql     the SQL
     *
     * @return the rows, each with the values of its columns as the driver gave them
     */
    List<Object[]> query(PersistenceService service, String sql)
    {
        return query(service, sql, null);
    }

    /*
     * Runs a query, returning the rows; with labels, the column labels are put into it
     */
    private List<Object[]> query(PersistenceService service, String sql, List<String> labels)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug(sql + " " + _parameters);
        }
        try
        {
            PreparedStatement statement = service.getConnection().prepareStatement(sql);
            try
            {
                for (int i = 0; i < _parameters.size(); i++)
                {
                    PersistenceService.setParameter(statement, i + 1, _parameters.get(i));
                }
                ResultSet rs = statement.executeQuery();
                ResultSetMetaData metaData = rs.getMetaData();
                int count = metaData.getColumnCount();
                if (labels != null)
                {
                    for (int i = 1; i <= count; i++)
                    {
                        labels.add(metaData.getColumnLabel(i).toUpperCase());
                    }
                }
                List<Object[]> rows = new ArrayList<Object[]>();
                while (rs.next())
                {
                    Object[] row = new Object[count];
                    for (int i = 0; i < count; i++)
                    {
                        row[i] = rs.getObject(i + 1);
                    }
                    rows.add(row);
                }
                return rows;
            }
            finally
            {
                statement.close();
            }
        }
        catch (SQLException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /**
     * Runs SQL written by hand and returns the business objects of its rows, whose columns are
     * found by their names.
     *
     * @param service the persistence service
     * @param sql     the SQL, with its placeholders expanded
     *
     * @return the business objects
     */
    List<Persistent> queryObjectsByColumnName(PersistenceService service, String sql)
    {
        List<String> labels = new ArrayList<String>();
        List<Object[]> rows = query(service, sql, labels);
        List<AttributeDefinition> attributes = getStoredAttributes();
        List<Persistent> objects = new ArrayList<Persistent>();
        for (Object[] row : rows)
        {
            Map<AttributeDefinition, Object> values = new LinkedHashMap<AttributeDefinition, Object>();
            for (AttributeDefinition attribute : attributes)
            {
                int index = labels.indexOf(attribute.getMapping().toUpperCase());
                if (index < 0)
                {
                    throw new RMRuntimeException("The query does not select column " + attribute.getMapping() + " of " + _definition.getTableMapping());
                }
                values.put(attribute, toColumnValue(attribute, row[index]));
            }
            objects.add(service.register(_definition, values));
        }
        return objects;
    }

    /**
     * Returns the business objects of rows that start with the columns of {@link #rootColumns}.
     *
     * @param service the persistence service
     * @param rows    the rows
     *
     * @return the business objects
     */
    List<Persistent> toObjects(PersistenceService service, List<Object[]> rows)
    {
        List<Persistent> objects = new ArrayList<Persistent>();
        for (Object[] row : rows)
        {
            objects.add(service.register(_definition, toColumnValues(row)));
        }
        return objects;
    }

    private Map<AttributeDefinition, Object> toColumnValues(Object[] row)
    {
        Map<AttributeDefinition, Object> values = new LinkedHashMap<AttributeDefinition, Object>();
        List<AttributeDefinition> attributes = getStoredAttributes();
        for (int i = 0; i < attributes.size(); i++)
        {
            values.put(attributes.get(i), toColumnValue(attributes.get(i), row[i]));
        }
        return values;
    }

    /**
     * Converts a value read from a column to the type of its attribute: for a reference, to the
     * type of the key of the business object it leads to.
     *
     * @param attribute the attribute
     * @param value     the value as the driver gave it
     *
     * @return the value
     */
    static Object toColumnValue(Attribute attribute, Object value)
    {
        Type type = attribute.getType();
        if (type instanceof BusinessObjectDefinition)
        {
            type = ((BusinessObjectDefinition<?>) type).getKeyAttribute().getType();
        }
        return type.toValue(value);
    }

    /**
     * Reads the column values of the business object with a key.
     *
     * @param service the persistence service
     * @param key     the key
     *
     * @return the values, <code>null</code> if there is no such row
     */
    Map<AttributeDefinition, Object> readRow(PersistenceService service, Object key)
    {
        String sql = "SELECT " + rootColumns(ROOT) + from() + " WHERE " + ROOT + "." + _definition.getKeyAttribute().getMapping() + " = " + parameter(key);
        List<Object[]> rows = query(service, sql);
        return rows.isEmpty() ? null : toColumnValues(rows.get(0));
    }
}
