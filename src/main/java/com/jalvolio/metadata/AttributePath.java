package com.jalvolio.metadata;

import com.jalvolio.i18n.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A path from a business object through references and collections to an attribute, for example
 * <tt>supplier.dataSource.name</tt> from an address. A path is its left part, itself a path, and
 * the attribute it adds on the right. The root of every path is an empty path (no left part and no
 * attribute); the generated <tt>*Attributes</tt> classes extend this class to offer, for each
 * attribute of their business object, the path that adds it.<br>
 * <br>
 * Paths are equal when they go through the same attribute definitions.
 */
public class AttributePath extends Attribute
{
    private final AttributePath _left;
    private final Attribute _right;

    /**
     * Creates an empty path, the root of paths.
     */
    public AttributePath()
    {
        this(null, null);
    }

    /**
     * Creates the path that adds an attribute to a path.
     *
     * @param left  the path to extend
     * @param right the attribute to add
     */
    public AttributePath(AttributePath left, Attribute right)
    {
        _left = left;
        _right = right;
    }

    /**
     * Returns the path this one extends.
     *
     * @return the left part, <code>null</code> for an empty path
     */
    public AttributePath getLeft()
    {
        return _left;
    }

    /**
     * Returns the attribute this path adds to its left part.
     *
     * @return the attribute, <code>null</code> for an empty path
     */
    public Attribute getRight()
    {
        return _right;
    }

    /**
     * Returns the path that goes on from this one through an attribute or a path, for example
     * <tt>contact.stateObject.id</tt> from the path <tt>contact</tt> and the path
     * <tt>stateObject.id</tt> of the contact.
     *
     * @param attribute the attribute or path to add
     *
     * @return the longer path
     */
    public AttributePath append(Attribute attribute)
    {
        return new AttributePath(this, attribute);
    }

    @Override
    public List<AttributeDefinition> getAttributes()
    {
        List<AttributeDefinition> attributes = new ArrayList<AttributeDefinition>();
        if (_left != null)
        {
            attributes.addAll(_left.getAttributes());
        }
        if (_right != null)
        {
            attributes.addAll(_right.getAttributes());
        }
        return Collections.unmodifiableList(attributes);
    }

    @Override
    public String getName()
    {
        return getFullName();
    }

    @Override
    public String getFullName()
    {
        StringBuilder name = new StringBuilder();
        for (AttributeDefinition attribute : getAttributes())
        {
            if (name.length() > 0)
            {
                name.append('.');
            }
            name.append(attribute.getName());
        }
        return name.toString();
    }

    /**
     * Returns the type of the attribute the path ends at.
     */
    @Override
    public Type getType()
    {
        return _right == null ? null : _right.getType();
    }

    /**
     * Returns the form label of the attribute the path ends at.
     */
    @Override
    public Message getFormLabel()
    {
        return _right == null ? null : _right.getFormLabel();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof AttributePath && getAttributes().equals(((AttributePath) o).getAttributes());
    }

    @Override
    public int hashCode()
    {
        return getAttributes().hashCode();
    }
}
