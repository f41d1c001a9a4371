package com.jalvolio.ui.misc.expression;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.CustomAttribute;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.tree.BaseTree;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Offers the attributes of a business object under the top of the tree and the attributes of the
 * referenced business object under a reference, as the {@link AttributeSelectionMode} allows.
 * Password attributes are never offered. The runtime parameters (such as the user logged in) can
 * be offered at the top as well.
 */
public class DefaultAttributeTreeNodeChildFactory implements AttributeTreeNodeChildFactory, Serializable
{
    private static final long serialVersionUID = 1L;

    private final AttributeSelectionMode _mode;
    private boolean _exposeRuntimeParametersAsAttributes = false;

    /**
     * Creates a factory.
     *
     * @param mode which attributes are offered
     */
    public DefaultAttributeTreeNodeChildFactory(AttributeSelectionMode mode)
    {
        _mode = mode;
    }

    /**
     * Returns which attributes are offered.
     *
     * @return the mode
     */
    public AttributeSelectionMode getAttributeSelectionMode()
    {
        return _mode;
    }

    /**
     * Sets whether the runtime parameters are offered at the top of the tree, as attributes named
     * by the parameter.
     *
     * @param expose <code>true</code> to offer them
     */
    public void setExposeRuntimeParametersAsAttributes(boolean expose)
    {
        _exposeRuntimeParametersAsAttributes = expose;
    }

    public ArrayList<AttributeTreeNode> createChildren(BaseTree tree, AttributeTreeNode parentTreeNode, BusinessObjectDefinition<? extends Persistent> bod, Attribute parentAttribute)
    {
        ArrayList<AttributeTreeNode> children = new ArrayList<AttributeTreeNode>();
        BusinessObjectDefinition<?> from = bod;
        if (parentAttribute != null)
        {
            if (!(parentAttribute.getType() instanceof BusinessObjectDefinition))
            {
                return children;
            }
            from = (BusinessObjectDefinition<?>) parentAttribute.getType();
        }
        if (parentAttribute == null && _exposeRuntimeParametersAsAttributes)
        {
            for (RuntimeParameter parameter : RuntimeParameter.getParameters())
            {
                AttributeTreeNode node = new AttributeTreeNode((AttributeTree) tree, null, new CustomAttribute(bod, parameter.getName()));
                node.setDisplayValue(parameter.getLabel(), false);
                children.add(node);
            }
        }
        for (AttributeDefinition attribute : from.getAttributes())
        {
            if (!shouldAlwaysHide(attribute) && isOffered(attribute))
            {
                children.add(new AttributeTreeNode((AttributeTree) tree, parentTreeNode, attribute));
            }
        }
        return children;
    }

    /*
     * Whether the mode offers an attribute
     */
    private boolean isOffered(Attribute attribute)
    {
        switch (_mode)
        {
        case ADVANCED_SEARCH:
            return attribute.isSearchable();
        case EXPRESSIONS_THAT_CAN_BE_EVALUATED_IN_MEMORY:
        case NON_COLLECTIONS:
            return !attribute.isCollection();
        default:
            return true;
        }
    }

    /**
     * Whether an attribute is never offered: the attributes holding passwords.
     *
     * @param attribute the attribute
     *
     * @return <code>true</code> to hide it
     */
    protected boolean shouldAlwaysHide(Attribute attribute)
    {
        return attribute.getName().toLowerCase().contains("password");
    }

    /**
     * An attribute may be chosen if the mode offers it.
     */
    public boolean isValidSelection(Attribute attribute)
    {
        return attribute != null && isOffered(attribute);
    }
}
