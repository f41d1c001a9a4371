package com.jalvolio.config.component;

import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.or.ObjectQuery;

import java.util.Map;

/**
 * Creates a query a group inserted, on the business object its ref names, with the settings of
 * its properties.
 */
public class ObjectQueryFactory extends ConfigurableFactory
{
    ObjectQueryFactory(String ref)
    {
        super("query", ref);
    }

    /**
     * Creates the query.
     *
     * @param parent not used: a query belongs to its business object
     *
     * @return the new query, not a base query
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Object newInstance(Configurable parent)
    {
        ObjectQuery query = new ObjectQuery(ExpressionProperty.getDefinition(getRef()));
        query.setRef(getRef());
        for (Map.Entry<ConfigurableProperty, Object> entry : getValuesByProperty().entrySet())
        {
            query.setValue(entry.getKey(), entry.getValue());
        }
        return query;
    }
}
