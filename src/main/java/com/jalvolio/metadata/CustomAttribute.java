package com.jalvolio.metadata;

import com.jalvolio.i18n.Message;

import java.util.Collections;
import java.util.List;

/**
 * An attribute that the metadata of a business object does not define, such as a column that only
 * a table or an upload file has. Its values are texts and are not kept by the business object.
 */
public class CustomAttribute extends Attribute
{
    private final BusinessObjectDefinition<?> _definition;
    private final String _name;
    private boolean _sortable = true;

    /**
     * Creates a custom attribute.
     *
     * @param definition the business object the attribute is shown with, or <code>null</code>
     * @param name       the name of the attribute
     */
    public CustomAttribute(BusinessObjectDefinition<?> definition, String name)
    {
        _definition = definition;
        _name = name;
    }

    /**
     * Returns the business object the attribute is shown with.
     *
     * @return the business object definition, or <code>null</code>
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
        return SimpleType.STRING;
    }

    @Override
    public List<AttributeDefinition> getAttributes()
    {
        return Collections.emptyList();
    }

    @Override
    public Message getFormLabel()
    {
        return new Message(_name);
    }

    /**
     * Whether a table can be sorted on this attribute.
     *
     * @return <code>true</code> unless switched off
     */
    public boolean isSortable()
    {
        return _sortable;
    }

    /**
     * Sets whether a table can be sorted on this attribute.
     *
     * @param sortable <code>false</code> to switch sorting off
     */
    public void setSortable(boolean sortable)
    {
        _sortable = sortable;
    }
}
