package com.jalvolio.or;

/**
 * An aggregate that an {@link AttributeQuery} computes over the rows it selects.
 */
public enum AttributeOperator
{
    /** The number of business objects (of values, for an attribute) selected. */
    COUNT
}
