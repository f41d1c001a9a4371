package com.jalvolio.metadata;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.Operator;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.report.DateResolution;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An attribute of a business object: one defined by its metadata ({@link AttributeDefinition}), a
 * path through references and collections to an attribute of another business object
 * ({@link AttributePath}), or a column that only a table or an upload has
 * ({@link CustomAttribute}).<br>
 * <br>
 * The <tt>is...</tt> methods build the conditions of queries, for example
 * <tt>Address.CITY.isEqualTo("Springfield")</tt>.
 */
public abstract class Attribute implements Serializable
{
    /**
     * Returns the name of the attribute; for a path, the names of its steps joined with dots.
     *
     * @return the name
     */
    public abstract String getName();

    /**
     * Returns the name under which {@link BusinessObjectDefinition#getAttribute(String)} finds
     * this attribute, for example <tt>supplier.companyName</tt>.
     *
     * @return the full name
     */
    public abstract String getFullName();

    /**
     * Returns the type of the values: a simple type, or the business object that a reference or a
     * collection leads to.
     *
     * @return the type
     */
    public abstract Type getType();

    /**
     * Returns the attribute definitions this attribute goes through, from the business object it
     * starts at to the attribute whose value it gives; an attribute definition gives itself.
     *
     * @return the definitions, empty for a custom attribute
     */
    public abstract List<AttributeDefinition> getAttributes();

    /**
     * Returns the attribute a path starts with; an attribute definition gives itself.
     *
     * @return the first attribute definition, <code>null</code> for a custom attribute
     */
    public Attribute getRootAttribute()
    {
        List<AttributeDefinition> attributes = getAttributes();
        return attributes.isEmpty() ? null : attributes.get(0);
    }

    /**
     * Returns the column holding the values of the last attribute definition.
     *
     * @return the column name, or <code>null</code> when the values are not stored in a column
     */
    public String getMapping()
    {
        AttributeDefinition last = getLast();
        return last == null ? null : last.getMapping();
    }

    /**
     * Whether the values are kept in the database, so that queries can use the attribute.
     *
     * @return <code>true</code> if every attribute definition on the way is stored
     */
    public boolean isMapped()
    {
        List<AttributeDefinition> attributes = getAttributes();
        for (AttributeDefinition attribute : attributes)
        {
            if (!attribute.isMapped())
            {
                return false;
            }
        }
        return !attributes.isEmpty();
    }

    /**
     * Whether the value is a set of business objects rather than one value.
     *
     * @return <code>true</code> for a collection
     */
    public boolean isCollection()
    {
        AttributeDefinition last = getLast();
        return last != null && last.isCollection();
    }

    /**
     * Returns the greatest length of a text value.
     *
     * @return the size, or 0 when there is no limit
     */
    public int getSize()
    {
        AttributeDefinition last = getLast();
        return last == null ? 0 : last.getSize();
    }

    /**
     * Returns the format in which values are shown and written to files.
     *
     * @return the format
     */
    public Format getFormat()
    {
        AttributeDefinition last = getLast();
        return last == null ? Format.NONE : last.getFormat();
    }

    /**
     * Returns the label of the attribute in the header of a table column.
     *
     * @return the label
     */
    public Message getColumnLabel()
    {
        return getFormLabel();
    }

    /**
     * Returns the label of the attribute in a form.
     *
     * @return the label
     */
    public Message getFormLabel()
    {
        return new Message(MetadataManager.toWords(getName().substring(getName().lastIndexOf('.') + 1)));
    }

    /**
     * Returns the description of the attribute.
     *
     * @return the description, or <code>null</code> when it has none
     */
    public Message getDescription()
    {
        AttributeDefinition last = getLast();
        return last == null ? null : last.getDescription();
    }

    /**
     * Returns the values the attribute may take, with the text shown for each.
     *
     * @return the values, or <code>null</code> when any value is allowed
     */
    public ArrayList<ValidationValue> getValidationValues()
    {
        AttributeDefinition last = getLast();
        return last == null ? null : last.getValidationValues();
    }

    /**
     * Returns the category of the rows of the REFERENCE table that hold the values the attribute
     * may take.
     *
     * @return the category, or <code>null</code> when the values are not taken from there
     */
    public String getValidationReferenceCategory()
    {
        AttributeDefinition last = getLast();
        return last == null ? null : last.getValidationReferenceCategory();
    }

    /**
     * Whether an object needs a value of the attribute, for a path the value of its last attribute.
     *
     * @return <code>true</code> if the metadata marks the (last) attribute required
     */
    public boolean isRequired()
    {
        AttributeDefinition last = getLast();
        return last != null && last.isRequired();
    }

    /**
     * Whether users can search on the attribute: every attribute except collections.
     *
     * @return <code>true</code> if users can search on it
     */
    public boolean isSearchable()
    {
        return !isCollection();
    }

    /**
     * Whether the values are numbers.
     *
     * @return <code>true</code> for integers, longs and doubles
     */
    public boolean isNumeric()
    {
        Type type = getType();
        return type == SimpleType.INTEGER || type == SimpleType.LONG || type == SimpleType.DOUBLE;
    }

    /**
     * Whether the values are dates.
     *
     * @return <code>true</code> for dates
     */
    public boolean isDate()
    {
        return getType() == SimpleType.DATE;
    }

    /**
     * Returns the attribute whose values order and identify the values of this one in reports.
     *
     * @return this attribute
     */
    public Attribute getSortByAttribute()
    {
        return this;
    }

    /**
     * Whether the values are calculated rather than read from a column: never for attributes of
     * the metadata.
     *
     * @return <code>false</code>
     */
    public boolean isCalculated()
    {
        return false;
    }

    /**
     * Returns the condition that the value equals the specified one, for a value calculated in a
     * context.
     *
     * @param context the context of the calculation
     * @param value the value
     *
     * @return the condition
     */
    public Expression getCalculatedExpression(Object context, Comparable<?> value)
    {
        return isEqualTo(value);
    }

    /**
     * Returns the period by which reports group the dates of this attribute.
     *
     * @return <code>null</code> for the reports' default
     */
    public DateResolution getDateResolution()
    {
        return null;
    }

    /**
     * Returns the condition that the value equals the specified one. A business object compares
     * by its key; the key itself may also be given. <code>null</code> gives the condition that
     * the value is missing; a {@link RuntimeParameter} is resolved when the condition is used.
     *
     * @param value the value
     *
     * @return the condition
     */
    public Expression isEqualTo(Object value)
    {
        return new Expression(this, Operator.EQUAL_TO, value);
    }

    /**
     * Returns the condition that the value differs from the specified one; see
     * {@link #isEqualTo(Object)}.
     *
     * @param value the value
     *
     * @return the condition
     */
    public Expression isNotEqualTo(Object value)
    {
        return new Expression(this, Operator.NOT_EQUAL_TO, value);
    }

    /**
     * Returns the condition that the text of the value equals the specified one, regardless of
     * case.
     *
     * @param value the value
     *
     * @return the condition
     */
    public Expression isEqualToIgnoreCase(Object value)
    {
        return new Expression(this, Operator.EQUAL_TO_IGNORE_CASE, value);
    }

    /**
     * Returns the condition that the text of the value contains the specified text.
     *
     * @param text the text
     *
     * @return the condition
     */
    public Expression contains(String text)
    {
        return new Expression(this, Operator.CONTAINS, text);
    }

    /**
     * Returns the condition that the text of the value contains the specified text, regardless of
     * case.
     *
     * @param text the text
     *
     * @return the condition
     */
    public Expression containsIgnoreCase(String text)
    {
        return new Expression(this, Operator.CONTAINS_IGNORE_CASE, text);
    }

    /**
     * Returns the condition that the text of the value starts with the specified text.
     *
     * @param text the text
     *
     * @return the condition
     */
    public Expression startsWith(String text)
    {
        return new Expression(this, Operator.STARTS_WITH, text);
    }

    /**
     * Returns the condition that the value is one of the specified values; no values give a
     * condition that nothing meets.
     *
     * @param values the values
     *
     * @return the condition
     */
    public Expression isContainedIn(Collection<?> values)
    {
        return new Expression(this, Operator.IN, values);
    }

    /**
     * Returns the condition that the value is one of the values the runtime parameter resolves
     * to when the condition is used.
     *
     * @param parameter the runtime parameter
     *
     * @return the condition
     */
    public Expression isContainedIn(RuntimeParameter parameter)
    {
        return new Expression(this, Operator.IN, parameter);
    }

    /**
     * Returns the condition that the value is none of the specified values; no values give a
     * condition that everything meets.
     *
     * @param values the values
     *
     * @return the condition
     */
    public Expression isNotContainedIn(Collection<?> values)
    {
        return new Expression(this, Operator.NOT_IN, values);
    }

    /**
     * Returns the condition that the value is missing.
     *
     * @return the condition
     */
    public Expression isNull()
    {
        return new Expression(this, Operator.EQUAL_TO, null);
    }

    /**
     * Returns the condition that the value is present.
     *
     * @return the condition
     */
    public Expression isNotNull()
    {
        return new Expression(this, Operator.NOT_EQUAL_TO, null);
    }

    /**
     * Returns the condition that a yes/no value is yes.
     *
     * @return the condition
     */
    public Expression isTrue()
    {
        return new Expression(this, Operator.EQUAL_TO, Boolean.TRUE);
    }

    /**
     * Creates the form control that fits the attribute (a
     * <tt>com.jalvolio.ui.form.control.FormControl</tt>, see its <tt>createControl</tt>).
     *
     * @param <U> the class of the control, <tt>FormControl</tt> or a subclass
     *
     * @return the control, bound to the attribute
     */
    public <U> U createDefaultControl()
    {
        return createControl(null);
    }

    /**
     * Creates a form control of a kind for the attribute. The user interface is found by name,
     * so that the metadata does not depend on it.
     *
     * @param controlType the kind of control, or <code>null</code> for the one that fits
     * @param <U> the class of the control, <tt>FormControl</tt> or a subclass
     *
     * @return the control, bound to the attribute
     *
     * @throws RMRuntimeException if the control cannot be created
     */
    @SuppressWarnings("unchecked")
    public <U> U createControl(ControlType controlType)
    {
        try
        {
            Class<?> controlClass = Class.forName("com.jalvolio.ui.form.control.FormControl");
            return (U) controlClass.getMethod("createControl", Attribute.class, ControlType.class).invoke(null, this, controlType);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RMRuntimeException(e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /**
     * Returns the full name.
     */
    @Override
    public String toString()
    {
        return getFullName();
    }

    /*
     * Returns the last attribute definition, or null for a custom attribute
     */
    private AttributeDefinition getLast()
    {
        List<AttributeDefinition> attributes = getAttributes();
        return attributes.isEmpty() ? null : attributes.get(attributes.size() - 1);
    }
}
