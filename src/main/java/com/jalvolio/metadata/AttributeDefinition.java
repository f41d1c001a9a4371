package com.jalvolio.metadata;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.format.Format;

import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An attribute of a business object as its metadata entry defines it: a value kept in a column
 * of the object's table, a reference to another business object (the column holds that object's
 * key) or a collection of other business objects (the objects whose reference, the inverse
 * attribute, leads back to this one).<br>
 * <br>
 * Attribute definitions are compared by identity: there is one for each attribute of each
 * business object, kept by its {@link BusinessObjectDefinition}. Only the business object and the
 * name are serialized, and a deserialized definition resolves to the one of the metadata.
 */
public class AttributeDefinition extends Attribute
{
    private final BusinessObjectDefinition<?> _definition;
    private final String _name;
    private final transient String _typeName;
    private final transient String _column;
    private final transient String _inverseName;
    private final transient int _size;
    private transient Format _format;
    private transient Message _label;
    private transient ArrayList<ValidationValue> _validationValues;
    private transient String _validationReferenceCategory;
    private transient boolean _multiCustomerEnabled;

    private transient boolean _required;

    /**
     * Creates the definition of an attribute.
     *
     * @param definition  the business object the attribute belongs to
     * @param name        the name of the attribute
     * @param typeName    the class name of the type, for a collection the class name of the
     *                    business object it holds
     * @param column      the column holding the value, <code>null</code> for a collection
     * @param inverseName for a collection, the reference of the business objects it holds that
     *                    leads back; otherwise <code>null</code>
     * @param size        the greatest length of a text, 0 for the default
     */
    AttributeDefinition(BusinessObjectDefinition<?> definition, String name, String typeName, String column, String inverseName, int size)
    {
        _definition = definition;
        _name = name;
        _typeName = typeName;
        _column = column;
        _inverseName = inverseName;
        _size = size;
    }

    /**
     * Returns the business object the attribute belongs to.
     *
     * @return the business object definition
     */
    public BusinessObjectDefinition<?> getDefinition()
    {
        return _definition;
    }

    @Override
    public String getName()
    {
        return _name;
    }

    @Override
    public String getFullName()
    {
        return _name;
    }

    @Override
    public Type getType()
    {
        return MetadataManager.getInstance().getType(_typeName);
    }

    @Override
    public List<AttributeDefinition> getAttributes()
    {
        return Collections.singletonList(this);
    }

    @Override
    public String getMapping()
    {
        return _column;
    }

    @Override
    public boolean isMapped()
    {
        return _column != null || _inverseName != null;
    }

    @Override
    public boolean isCollection()
    {
        return _inverseName != null;
    }

    /**
     * Whether the value is another business object, whose key the column holds.
     *
     * @return <code>true</code> for a reference
     */
    public boolean isReference()
    {
        return !isCollection() && getType() instanceof BusinessObjectDefinition;
    }

    /**
     * For a collection, returns the reference of the business objects it holds that leads back to
     * the owner of the collection.
     *
     * @return the inverse reference, <code>null</code> if this is not a collection
     */
    public AttributeDefinition getInverse()
    {
        return _inverseName == null ? null : ((BusinessObjectDefinition<?>) getType()).getAttributeDefinition(_inverseName);
    }

    /**
     * Returns the SQL type of the column, for creating the table: the type of the values, for a
     * reference the SQL type of the key of the business object it leads to.
     *
     * @return the SQL type, <code>null</code> for a collection
     */
    public String getSqlType()
    {
        if (_column == null)
        {
            return null;
        }
        Type type = getType();
        if (type instanceof BusinessObjectDefinition)
        {
            return ((BusinessObjectDefinition<?>) type).getKeyAttribute().getSqlType();
        }
        return ((SimpleType) type).getSqlType(_size);
    }

    @Override
    public int getSize()
    {
        return _size;
    }

    /**
     * Returns the format of the values: the one the metadata gives, otherwise the format for
     * dates or numbers, or none.
     */
    @Override
    public Format getFormat()
    {
        if (_format != null)
        {
            return _format;
        }
        if (isDate())
        {
            return Format.DATE;
        }
        return isNumeric() ? Format.NUMBER : Format.NONE;
    }

    void setFormat(Format format)
    {
        _format = format;
    }

    /**
     * Returns the label the metadata gives, otherwise the name in words, for example "Postal
     * Code" for <tt>postalCode</tt>.
     */
    @Override
    public Message getFormLabel()
    {
        return _label != null ? _label : new Message(MetadataManager.toWords(_name));
    }

    void setLabel(Message label)
    {
        _label = label;
    }

    @Override
    public Message getDescription()
    {
        return null;
    }

    @Override
    public ArrayList<ValidationValue> getValidationValues()
    {
        return _validationValues;
    }

    void addValidationValue(ValidationValue value)
    {
        if (_validationValues == null)
        {
            _validationValues = new ArrayList<ValidationValue>();
        }
        _validationValues.add(value);
    }

    @Override
    public String getValidationReferenceCategory()
    {
        return _validationReferenceCategory;
    }

    void setValidationReferenceCategory(String category)
    {
        _validationReferenceCategory = category;
    }

    /**
     * Whether each dataset keeps a value of its own for the attribute (metadata statement
     * <tt>multiCustomer</tt>).
     *
     * @return <code>true</code> if it does
     */
    public boolean isMultiCustomerEnabled()
    {
        return _multiCustomerEnabled;
    }

    void setMultiCustomerEnabled()
    {
        _multiCustomerEnabled = true;
    }

    /**
     * Whether an object needs a value of the attribute (the metadata's <tt>required</tt>): forms
     * and batch uploads refuse it empty.
     */
    @Override
    public boolean isRequired()
    {
        return _required;
    }

    void setRequired()
    {
        _required = true;
    }

    /**
     * Resolves a deserialized attribute to the one of the metadata, since attributes are compared
     * by identity.
     *
     * @return the attribute of the metadata
     *
     * @throws ObjectStreamException never
     */
    private Object readResolve() throws ObjectStreamException
    {
        return _definition.getAttributeDefinition(_name);
    }
}
