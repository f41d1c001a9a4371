package com.jalvolio.or;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An object list held in memory.
 *
 * @param <T> the class of the business objects
 */
public class DefaultObjectList<T> extends ArrayList<T> implements ObjectList<T>
{
    /**
     * Creates an empty list.
     */
    public DefaultObjectList()
    {
    }

    /**
     * Creates a list of the business objects of a collection, in its order.
     *
     * @param objects the business objects
     */
    public DefaultObjectList(Collection<? extends T> objects)
    {
        super(objects);
    }

    @SuppressWarnings("unchecked")
    public void sort(List<OrderBy> orderBy)
    {
        Collections.sort((List<Persistent>) this, new PersistentObjectComparator(orderBy));
    }
}
