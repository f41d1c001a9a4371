package com.jalvolio.metadata;

import java.util.Comparator;

/**
 * Orders business object definitions by the names shown to users.
 */
public class BusinessObjectDefinitionComparator implements Comparator<BusinessObjectDefinition<?>>
{
    public int compare(BusinessObjectDefinition<?> definition1, BusinessObjectDefinition<?> definition2)
    {
        return definition1.getName().compareTo(definition2.getName());
    }
}
