package com.jalvolio.or;

import java.util.Comparator;
import java.util.List;

/**
 * Orders business objects by the values of attributes, the first attribute deciding first.
 * Missing values come first in ascending order; business objects compare by their display text.
 */
public class PersistentObjectComparator implements Comparator<Persistent>
{
    private final List<OrderBy> _orderBy;

    /**
     * Creates a comparator.
     *
     * @param orderBy the attributes to compare on
     */
    public PersistentObjectComparator(List<OrderBy> orderBy)
    {
        _orderBy = orderBy;
    }

    public int compare(Persistent object1, Persistent object2)
    {
        for (OrderBy orderBy : _orderBy)
        {
            int result = compareValues(object1.getValue(orderBy.getAttribute()), object2.getValue(orderBy.getAttribute()));
            if (result != 0)
            {
                return orderBy.getDirection() == SortDirection.DESCENDING ? -result : result;
            }
        }
        return 0;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compareValues(Object value1, Object value2)
    {
        if (value1 == null || value2 == null)
        {
            return value1 == null ? (value2 == null ? 0 : -1) : 1;
        }
        if (value1 instanceof Persistent)
        {
            value1 = ((Persistent) value1).toDisplay();
            value2 = ((Persistent) value2).toDisplay();
        }
        if (value1 instanceof Comparable && value1.getClass().isInstance(value2))
        {
            return ((Comparable) value1).compareTo(value2);
        }
        return value1.toString().compareTo(value2.toString());
    }
}
