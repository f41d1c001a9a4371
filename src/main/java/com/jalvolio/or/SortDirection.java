package com.jalvolio.or;

/**
 * The direction in which a query or a list is sorted on an attribute.
 */
public enum SortDirection
{
    /** Smallest value first. */
    ASCENDING,

    /** Greatest value first. */
    DESCENDING
}
