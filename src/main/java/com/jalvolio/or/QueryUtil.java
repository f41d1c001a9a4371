package com.jalvolio.or;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.or.expression.Expression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds conditions on long lists of values, which databases limit in a single IN list: the values
 * are split into lists of at most {@link #MAX_IN_LIST_SIZE}.
 */
public class QueryUtil
{
    /** The greatest number of values in one IN list. */
    public static final int MAX_IN_LIST_SIZE = 1000;

    private QueryUtil()
    {
    }

    /**
     * Returns the condition that the value of an attribute is one of the specified values; no
     * values give a condition that nothing meets.
     *
     * @param attribute the attribute
     * @param values    the values
     *
     * @return the IN lists joined with OR
     */
    public static Expression createInClause(Attribute attribute, Collection<?> values)
    {
        Expression expression = null;
        for (List<Object> part : split(values))
        {
            Expression in = attribute.isContainedIn(part);
            expression = expression == null ? in : expression.or(in);
        }
        return expression;
    }

    /**
     * Returns the condition that the value of an attribute is none of the specified values; no
     * values give a condition that everything meets.
     *
     * @param attribute the attribute
     * @param values    the values
     *
     * @return the NOT IN lists joined with AND
     */
    public static Expression createNotInClause(Attribute attribute, Collection<?> values)
    {
        Expression expression = null;
        for (List<Object> part : split(values))
        {
            Expression notIn = attribute.isNotContainedIn(part);
            expression = expression == null ? notIn : expression.and(notIn);
        }
        return expression;
    }

    /*
     * Splits values into lists of at most MAX_IN_LIST_SIZE; no values give one empty list
     */
    private static List<List<Object>> split(Collection<?> values)
    {
        List<List<Object>> parts = new ArrayList<List<Object>>();
        List<Object> part = new ArrayList<Object>();
        parts.add(part);
        for (Object value : values)
        {
            if (part.size() == MAX_IN_LIST_SIZE)
            {
                part = new ArrayList<Object>();
                parts.add(part);
            }
            part.add(value);
        }
        return parts;
    }
}
