package com.jalvolio.metadata;

import com.jalvolio.i18n.Message;

import java.io.ObjectStreamException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A type whose values are plain Java values: strings, numbers, booleans, dates and lists. The
 * metadata files name them by their short name, for example <tt>String</tt> or <tt>Date</tt>.
 */
public final class SimpleType extends Type
{
    /** Text, stored as VARCHAR (or TEXT when longer than {@link #MAX_VARCHAR_SIZE}). */
    public static final SimpleType STRING = new SimpleType(String.class, "String");

    /** Whole numbers, stored as INT. */
    public static final SimpleType INTEGER = new SimpleType(Integer.class, "Integer");

    /** Whole numbers, stored as BIGINT; the type of generated keys. */
    public static final SimpleType LONG = new SimpleType(Long.class, "Long");

    /** Decimal numbers, stored as DOUBLE. */
    public static final SimpleType DOUBLE = new SimpleType(Double.class, "Double");

    /** Yes/no values, stored as BOOLEAN. */
    public static final SimpleType BOOLEAN = new SimpleType(Boolean.class, "Boolean");

    /** Dates with a time of day, stored as DATETIME. */
    public static final SimpleType DATE = new SimpleType(Date.class, "Date");

    /** Lists of values, for runtime parameters; never stored in a column. */
    public static final SimpleType LIST = new SimpleType(List.class, "List");

    /** Every simple type, in the order above. */
    static final List<SimpleType> ALL = Collections.unmodifiableList(Arrays.asList(STRING, INTEGER, LONG, DOUBLE, BOOLEAN, DATE, LIST));

    /** The longest text stored as VARCHAR; longer texts are stored as TEXT. */
    public static final int MAX_VARCHAR_SIZE = 4000;

    /** The size of a text column whose attribute gives none. */
    public static final int DEFAULT_STRING_SIZE = 255;

    /** The patterns tried, in order, when a text is converted to a date. */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy"};

    private final Class<?> _javaClass;

    private SimpleType(Class<?> javaClass, String name)
    {
        super(javaClass.getName(), new Message(name));
        _javaClass = javaClass;
    }

    @Override
    public Class<?> getJavaClass()
    {
        return _javaClass;
    }

    /**
     * Returns the SQL type of a column holding values of this type.
     *
     * @param size the size of a text column, 0 for the default size
     *
     * @return the SQL type, for example <tt>VARCHAR(255)</tt>; <code>null</code> for
     *         {@link #LIST}, which is never stored
     */
    public String getSqlType(int size)
    {
        if (this == STRING)
        {
            int length = size > 0 ? size : DEFAULT_STRING_SIZE;
            return length > MAX_VARCHAR_SIZE ? "TEXT" : "VARCHAR(" + length + ")";
        }
        if (this == INTEGER)
        {
            return "INT";
        }
        if (this == LONG)
        {
            return "BIGINT";
        }
        if (this == DOUBLE)
        {
            return "DOUBLE";
        }
        if (this == BOOLEAN)
        {
            return "BOOLEAN";
        }
        if (this == DATE)
        {
            return "DATETIME";
        }
        return null;
    }

    /**
     * Converts texts, numbers, dates (also <tt>java.sql</tt> and <tt>java.time</tt> ones, as JDBC
     * drivers give them) and collections to this type. Texts are trimmed; a blank text gives
     * <code>null</code>. Booleans accept "true"/"false", "t"/"f", "y"/"n", "yes"/"no" and
     * "1"/"0" in any case, and numbers (zero is false).
     */
    @Override
    public Object toValue(Object value)
    {
        if (value == null)
        {
            return null;
        }
        if (value instanceof String && this != STRING)
        {
            value = ((String) value).trim();
            if (((String) value).length() == 0)
            {
                return null;
            }
        }
        if (this == STRING)
        {
            return value.toString();
        }
        if (this == LIST)
        {
            if (value instanceof List)
            {
                return value;
            }
            if (value instanceof Collection)
            {
                return new ArrayList<Object>((Collection<?>) value);
            }
            return new ArrayList<Object>(Collections.singletonList(value));
        }
        if (this == DATE)
        {
            return toDate(value);
        }
        if (this == BOOLEAN)
        {
            return toBoolean(value);
        }
        if (value instanceof Boolean)
        {
            value = ((Boolean) value).booleanValue() ? 1 : 0;
        }
        if (value instanceof Number)
        {
            Number number = (Number) value;
            if (this == INTEGER)
            {
                return number.intValue();
            }
            if (this == LONG)
            {
                return number.longValue();
            }
            return number.doubleValue();
        }
        String text = value.toString().trim();
        if (this == INTEGER)
        {
            return Integer.valueOf(text);
        }
        if (this == LONG)
        {
            return Long.valueOf(text);
        }
        return Double.valueOf(text);
    }

    private static Date toDate(Object value)
    {
        if (value instanceof Date)
        {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof LocalDateTime)
        {
            return Date.from(((LocalDateTime) value).atZone(ZoneId.systemDefault()).toInstant());
        }
        if (value instanceof LocalDate)
        {
            return Date.from(((LocalDate) value).atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        if (value instanceof Number)
        {
            return new Date(((Number) value).longValue());
        }
        for (String pattern : DATE_PATTERNS)
        {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            try
            {
                return format.parse(value.toString());
            }
            catch (ParseException e)
            {
                // try the next pattern
            }
        }
        throw new IllegalArgumentException("Not a date: " + value);
    }

    private static Boolean toBoolean(Object value)
    {
        if (value instanceof Boolean)
        {
            return (Boolean) value;
        }
        if (value instanceof Number)
        {
            return ((Number) value).doubleValue() != 0;
        }
        String text = value.toString().trim().toLowerCase();
        if (text.equals("true") || text.equals("t") || text.equals("y") || text.equals("yes") || text.equals("1"))
        {
            return Boolean.TRUE;
        }
        if (text.equals("false") || text.equals("f") || text.equals("n") || text.equals("no") || text.equals("0"))
        {
            return Boolean.FALSE;
        }
        throw new IllegalArgumentException("Not a boolean: " + value);
    }

    /**
     * Resolves a deserialized type to the constant, since types are compared by identity.
     *
     * @return the constant of the same class
     *
     * @throws ObjectStreamException never
     */
    private Object readResolve() throws ObjectStreamException
    {
        for (SimpleType type : ALL)
        {
            if (type.getClassName().equals(getClassName()))
            {
                return type;
            }
        }
        return this;
    }
}
