package com.jalvolio.or;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The set of business objects of a collection, in the order they were loaded or added. It finds
 * its elements with <tt>equals</tt> rather than hash codes, since the hash code of a business
 * object changes when it is saved.
 *
 * @param <E> the class of the business objects
 */
class ObjectSet<E> extends AbstractSet<E> implements Serializable
{
    private final List<E> _elements = new ArrayList<E>();

    @Override
    public boolean add(E element)
    {
        if (_elements.contains(element))
        {
            return false;
        }
        return _elements.add(element);
    }

    @Override
    public boolean contains(Object o)
    {
        return _elements.contains(o);
    }

    @Override
    public boolean remove(Object o)
    {
        return _elements.remove(o);
    }

    @Override
    public Iterator<E> iterator()
    {
        return _elements.iterator();
    }

    @Override
    public int size()
    {
        return _elements.size();
    }
}
