package com.jalvolio.or;

import com.jalvolio.metadata.Attribute;

import java.io.Serializable;

/**
 * One attribute a query or a list is sorted on, with its direction.
 */
public class OrderBy implements Serializable
{
    private final Attribute _attribute;
    private final SortDirection _direction;

    /**
     * Sorts in ascending order.
     *
     * @param attribute the attribute
     */
    public OrderBy(Attribute attribute)
    {
        this(attribute, SortDirection.ASCENDING);
    }

    /**
     * Sorts in the specified direction.
     *
     * @param attribute the attribute
     * @param direction the direction
     */
    public OrderBy(Attribute attribute, SortDirection direction)
    {
        _attribute = attribute;
        _direction = direction;
    }

    /**
     * Returns the attribute sorted on.
     *
     * @return the attribute
     */
    public Attribute getAttribute()
    {
        return _attribute;
    }

    /**
     * Returns the direction.
     *
     * @return the direction
     */
    public SortDirection getDirection()
    {
        return _direction;
    }
}
