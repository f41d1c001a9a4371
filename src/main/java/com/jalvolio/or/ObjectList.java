package com.jalvolio.or;

import java.util.List;

/**
 * The business objects a query found, or any other list of business objects.
 *
 * @param <T> the class of the business objects
 */
public interface ObjectList<T> extends List<T>
{
    /**
     * Sorts the list on attributes of the business objects.
     *
     * @param orderBy the attributes, the first one deciding first
     */
    void sort(List<OrderBy> orderBy);
}
