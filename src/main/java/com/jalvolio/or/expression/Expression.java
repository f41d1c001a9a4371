package com.jalvolio.or.expression;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.metadata.Type;
import com.jalvolio.or.Persistent;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A condition on business objects: an attribute (or a runtime parameter) compared with a value by
 * an {@link Operator}, or two conditions joined by {@link Operator#AND} or {@link Operator#OR}.
 * Queries turn conditions into SQL; {@link #evaluate(Persistent)} checks one object in memory.
 * <br><br>
 * Values are compared as follows: a business object by its key, so that a reference attribute
 * can be compared with an object or with its key; numbers by their value, whatever their class;
 * runtime parameters are resolved first.
 */
public class Expression implements Serializable
{
    /** The condition that every object meets. */
    public static final Expression EVERYTHING = new Expression(null, Operator.EVERYTHING, null);

    private final Object _left;
    private final Operator _operator;
    private final Object _right;

    /**
     * Creates a condition.
     *
     * @param left     an {@link Attribute}, a {@link RuntimeParameter}, or for AND and OR a
     *                 condition
     * @param operator the operator
     * @param right    the value, a collection of values, a {@link RuntimeParameter}, or for AND
     *                 and OR a condition
     */
    public Expression(Object left, Operator operator, Object right)
    {
        _left = left;
        _operator = operator;
        _right = right;
    }

    /**
     * Returns the left part: an attribute, a runtime parameter or a condition.
     *
     * @return the left part
     */
    public Object getLeft()
    {
        return _left;
    }

    /**
     * Returns the operator.
     *
     * @return the operator
     */
    public Operator getOperator()
    {
        return _operator;
    }

    /**
     * Returns the right part: a value, values, a runtime parameter or a condition.
     *
     * @return the right part
     */
    public Object getRight()
    {
        return _right;
    }

    /**
     * Returns the condition that this one and another one hold.
     *
     * @param expression the other condition; <code>null</code> and {@link #EVERYTHING} give this
     *                   one
     *
     * @return the condition
     */
    public Expression and(Expression expression)
    {
        if (expression == null || expression._operator == Operator.EVERYTHING)
        {
            return this;
        }
        if (_operator == Operator.EVERYTHING)
        {
            return expression;
        }
        return new Expression(this, Operator.AND, expression);
    }

    /**
     * Returns the condition that this one or another one holds.
     *
     * @param expression the other condition; <code>null</code> gives this one
     *
     * @return the condition
     */
    public Expression or(Expression expression)
    {
        if (expression == null)
        {
            return this;
        }
        if (_operator == Operator.EVERYTHING || expression._operator == Operator.EVERYTHING)
        {
            return EVERYTHING;
        }
        return new Expression(this, Operator.OR, expression);
    }

    /**
     * Whether a business object meets the condition.
     *
     * @param object the business object
     *
     * @return <code>true</code> if it does
     */
    public boolean evaluate(Persistent object)
    {
        switch (_operator)
        {
            case AND:
                return ((Expression) _left).evaluate(object) && ((Expression) _right).evaluate(object);
            case OR:
                return ((Expression) _left).evaluate(object) || ((Expression) _right).evaluate(object);
            case EVERYTHING:
                return true;
            default:
                Object value = _left instanceof Attribute ? object.getValue((Attribute) _left) : resolve(_left);
                return compare(value, _operator, resolve(_right));
        }
    }

    /**
     * Whether a value meets a comparison with an operator other than AND, OR and EVERYTHING.
     *
     * @param value    the value
     * @param operator the operator
     * @param right    the value compared with, resolved
     *
     * @return <code>true</code> if the value meets it
     */
    public static boolean compare(Object value, Operator operator, Object right)
    {
        switch (operator)
        {
            case EQUAL_TO:
                return valuesEqual(value, right);
            case NOT_EQUAL_TO:
                return !valuesEqual(value, right);
            case EQUAL_TO_IGNORE_CASE:
                return value == null ? right == null : right != null && text(value).equalsIgnoreCase(text(right));
            case CONTAINS:
                if (value instanceof Collection)
                {
                    return in(right, (Collection<?>) value);
                }
                return value != null && right != null && text(value).contains(text(right));
            case CONTAINS_IGNORE_CASE:
                return value != null && right != null && text(value).toLowerCase().contains(text(right).toLowerCase());
            case STARTS_WITH:
                return value != null && right != null && text(value).startsWith(text(right));
            case IN:
                return in(value, values(right));
            case NOT_IN:
                return !in(value, values(right));
            case GREATER_THAN_OR_EQUAL_TO:
                return value != null && right != null && ((Comparable<Object>) comparable(value)).compareTo(comparable(right)) >= 0;
            case LESS_THAN:
                return value != null && right != null && ((Comparable<Object>) comparable(value)).compareTo(comparable(right)) < 0;
            default:
                throw new IllegalArgumentException("Not a comparison: " + operator);
        }
    }

    /**
     * Resolves a runtime parameter; any other value is returned as it is.
     *
     * @param value the value
     *
     * @return the resolved value
     */
    public static Object resolve(Object value)
    {
        return value instanceof RuntimeParameter ? ((RuntimeParameter) value).resolve() : value;
    }

    /**
     * Returns the values of the right part of IN and NOT_IN: a collection gives its elements, a
     * single value itself and <code>null</code> none.
     *
     * @param right the right part, resolved
     *
     * @return the values
     */
    public static Collection<?> values(Object right)
    {
        if (right == null)
        {
            return Collections.emptyList();
        }
        return right instanceof Collection ? (Collection<?>) right : Collections.singletonList(right);
    }

    /**
     * Returns the value compared for a value: the key of a business object, the value of a number
     * as a <tt>BigDecimal</tt>, the time of a date, anything else itself.
     *
     * @param value the value
     *
     * @return the value compared
     */
    public static Object comparable(Object value)
    {
        if (value instanceof Persistent)
        {
            value = ((Persistent) value).getPrimaryKey();
        }
        if (value instanceof Number)
        {
            return new BigDecimal(value.toString()).stripTrailingZeros();
        }
        if (value instanceof Date)
        {
            return ((Date) value).getTime();
        }
        return value;
    }

    private static boolean valuesEqual(Object value1, Object value2)
    {
        if (value1 instanceof Persistent && value2 instanceof Persistent)
        {
            return value1.equals(value2);
        }
        Object comparable1 = comparable(value1);
        Object comparable2 = comparable(value2);
        return comparable1 == null ? comparable2 == null : comparable1.equals(comparable2);
    }

    private static boolean in(Object value, Collection<?> values)
    {
        for (Object element : values)
        {
            if (valuesEqual(value, element))
            {
                return true;
            }
        }
        return false;
    }

    private static String text(Object value)
    {
        return String.valueOf(comparable(value));
    }

    /**
     * Returns the condition as XML, for keeping it in a text column: AND and OR as
     * <tt>&lt;and&gt;</tt> and <tt>&lt;or&gt;</tt> elements around their two conditions, a
     * comparison as <tt>&lt;condition attribute="supplier.name" operator="EQUAL_TO"&gt;</tt> (or
     * <tt>parameter="@user.id"</tt>) around one <tt>&lt;value&gt;</tt> element for each value
     * (a business object by its key), and {@link #EVERYTHING} as <tt>&lt;everything/&gt;</tt>.
     *
     * @return the XML
     */
    public String toXML()
    {
        StringBuilder xml = new StringBuilder();
        appendXML(xml);
        return xml.toString();
    }

    /**
     * Reads a condition back from the XML {@link #toXML()} gives. Attributes are looked up by
     * their names on a business object definition; the values of a reference are its keys; runtime
     * parameters are looked up by their names (see {@link RuntimeParameter#getParameter(String)}).
     *
     * @param definition the business object the condition is on
     * @param xml        the XML, <code>null</code> or blank for no condition
     *
     * @return the condition, <code>null</code> for no XML
     *
     * @throws RMRuntimeException if the XML cannot be read, or names an unknown attribute or
     *                            runtime parameter
     */
    public static Expression fromXML(BusinessObjectDefinition<?> definition, String xml)
    {
        if (xml == null || xml.trim().length() == 0)
        {
            return null;
        }
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            org.w3c.dom.Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
            return fromXML(definition, root);
        }
        catch (ParserConfigurationException e)
        {
            throw new RMRuntimeException(e);
        }
        catch (SAXException e)
        {
            throw new RMRuntimeException(e);
        }
        catch (IOException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    private static Expression fromXML(BusinessObjectDefinition<?> definition, org.w3c.dom.Element element)
    {
        String name = element.getTagName();
        if (name.equals("everything"))
        {
            return EVERYTHING;
        }
        List<org.w3c.dom.Element> children = new ArrayList<org.w3c.dom.Element>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof org.w3c.dom.Element)
            {
                children.add((org.w3c.dom.Element) child);
            }
        }
        if (name.equals("and") || name.equals("or"))
        {
            if (children.size() != 2)
            {
                throw new RMRuntimeException("<" + name + "> must hold two conditions");
            }
            return new Expression(fromXML(definition, children.get(0)), name.equals("and") ? Operator.AND : Operator.OR, fromXML(definition, children.get(1)));
        }
        if (!name.equals("condition"))
        {
            throw new RMRuntimeException("Unknown element <" + name + "> in a condition");
        }
        Operator operator = Operator.valueOf(element.getAttribute("operator"));
        Object left;
        Type type;
        if (element.hasAttribute("attribute"))
        {
            Attribute attribute = definition.getAttribute(element.getAttribute("attribute"));
            left = attribute;
            type = attribute.getType();
        }
        else
        {
            RuntimeParameter parameter = parameter(element.getAttribute("parameter"));
            left = parameter;
            type = parameter.getType();
        }
        if (type instanceof BusinessObjectDefinition)
        {
            type = ((BusinessObjectDefinition<?>) type).getKeyAttribute().getType();
        }
        List<Object> values = new ArrayList<Object>();
        for (org.w3c.dom.Element child : children)
        {
            if (child.getTagName().equals("parameter"))
            {
                return new Expression(left, operator, parameter(child.getTextContent()));
            }
            values.add(type == SimpleType.DATE ? new Date(Long.parseLong(child.getTextContent().trim())) : type == null || type == SimpleType.LIST ? child.getTextContent() : type.toValue(child.getTextContent()));
        }
        if (operator == Operator.IN || operator == Operator.NOT_IN)
        {
            return new Expression(left, operator, values);
        }
        return new Expression(left, operator, values.isEmpty() ? null : values.get(0));
    }

    private static RuntimeParameter parameter(String name)
    {
        RuntimeParameter parameter = RuntimeParameter.getParameter(name.trim());
        if (parameter == null)
        {
            throw new RMRuntimeException("Unknown runtime parameter " + name);
        }
        return parameter;
    }

    private void appendXML(StringBuilder xml)
    {
        if (_operator == Operator.AND || _operator == Operator.OR)
        {
            String element = _operator.name().toLowerCase();
            xml.append('<').append(element).append('>');
            ((Expression) _left).appendXML(xml);
            ((Expression) _right).appendXML(xml);
            xml.append("</").append(element).append('>');
            return;
        }
        if (_operator == Operator.EVERYTHING)
        {
            xml.append("<everything/>");
            return;
        }
        xml.append("<condition ");
        if (_left instanceof Attribute)
        {
            xml.append("attribute=\"").append(escape(((Attribute) _left).getFullName()));
        }
        else
        {
            xml.append("parameter=\"").append(escape(String.valueOf(_left)));
        }
        xml.append("\" operator=\"").append(_operator.name()).append("\">");
        if (_right instanceof RuntimeParameter)
        {
            xml.append("<parameter>").append(escape(((RuntimeParameter) _right).getName())).append("</parameter>");
        }
        else if (_right != null)
        {
            for (Object value : values(_right))
            {
                Object key = value instanceof Persistent ? ((Persistent) value).getPrimaryKey() : value;
                String text = key instanceof Date ? String.valueOf(((Date) key).getTime()) : String.valueOf(key);
                xml.append("<value>").append(escape(text)).append("</value>");
            }
        }
        xml.append("</condition>");
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Returns the condition in a readable form, for example
     * <tt>(city EQUAL_TO Springfield AND state.name EQUAL_TO Ohio)</tt>.
     */
    @Override
    public String toString()
    {
        if (_operator == Operator.AND || _operator == Operator.OR)
        {
            return "(" + _left + " " + _operator + " " + _right + ")";
        }
        if (_operator == Operator.EVERYTHING)
        {
            return _operator.toString();
        }
        return _left + " " + _operator + " " + _right;
    }
}
