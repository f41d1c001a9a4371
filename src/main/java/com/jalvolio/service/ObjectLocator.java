package com.jalvolio.service;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Map;

/**
 * Finds the business objects of a definition by the values of their attributes, given as text by
 * attribute name (for example "username" to "jsmith"): each value is converted to its attribute's
 * type and the objects must have all of them.
 */
public class ObjectLocator
{
    private final BusinessObjectDefinition<? extends Persistent> _bod;
    private final Map<String, String> _filters;

    public ObjectLocator(BusinessObjectDefinition<? extends Persistent> bod, Map<String, String> filters)
    {
        _bod = bod;
        _filters = filters;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public ObjectList findObjects()
    {
        ObjectQuery query = new ObjectQuery(_bod);
        for (Map.Entry<String, String> filter : _filters.entrySet())
        {
            Attribute attribute = _bod.getAttribute(filter.getKey());
            query.where(attribute.isEqualTo(attribute.getType().toValue(filter.getValue())));
        }
        return query.execute();
    }
}
