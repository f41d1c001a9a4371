package com.jalvolio.search;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;

/**
 * The number of hits of a search in the business objects of one type; sorts by descending count.
 */
public class SearchCount implements Comparable<SearchCount>
{
    private final BusinessObjectDefinition<? extends Persistent> _businessObjectDefinition;
    private final int _count;

    public SearchCount(BusinessObjectDefinition<? extends Persistent> businessObjectDefinition, int count)
    {
        _businessObjectDefinition = businessObjectDefinition;
        _count = count;
    }

    public BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return _businessObjectDefinition;
    }

    public int getCount()
    {
        return _count;
    }

    public int compareTo(SearchCount other)
    {
        return other._count - _count;
    }
}
