package com.jalvolio.report;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.Operator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The period by which a chart groups dates: each date stands for the period it falls in.
 */
public enum DateResolution
{
    MONTH(Calendar.MONTH, "MMM yyyy");

    private final int _field;
    private final String _pattern;

    private DateResolution(int field, String pattern)
    {
        _field = field;
        _pattern = pattern;
    }

    /**
     * @param attribute a date attribute
     * @param date a date
     * @return the condition that the attribute's value falls in the period of the date
     */
    public Expression createExpression(Attribute attribute, Date date)
    {
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(_field, 1);
        return new Expression(attribute, Operator.GREATER_THAN_OR_EQUAL_TO, start.getTime())
                .and(new Expression(attribute, Operator.LESS_THAN, end.getTime()));
    }

    /**
     * @param date a date
     * @return the name of its period, e.g. "Mar 2024"
     */
    public String getFormattedValue(Date date)
    {
        return new SimpleDateFormat(_pattern).format(date);
    }
}
