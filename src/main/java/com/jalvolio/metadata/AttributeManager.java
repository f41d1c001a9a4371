package com.jalvolio.metadata;

import java.io.Serializable;

/**
 * Looks after one attribute for the user interface. The component factory of the application
 * gives each attribute its manager (<tt>ComponentFactory.createAttributeManager</tt>), so that an
 * application may handle some attributes its own way, such as texts kept in several languages.
 */
public class AttributeManager implements Serializable
{
    private final AttributeDefinition _attribute;

    /**
     * Creates the manager of an attribute.
     *
     * @param attribute the attribute
     */
    public AttributeManager(AttributeDefinition attribute)
    {
        _attribute = attribute;
    }

    /**
     * Returns the attribute looked after.
     *
     * @return the attribute
     */
    public AttributeDefinition getAttribute()
    {
        return _attribute;
    }
}
