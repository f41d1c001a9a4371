package com.jalvolio.ui.misc.expression;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

/**
 * A tree of the attributes of a business object, references opening onto the attributes of the
 * objects they reference, from which the user chooses an attribute or a path of attributes. Its
 * child factory decides which attributes it offers.
 */
public class AttributeTree extends BaseTree
{
    private static final long serialVersionUID = 1L;

    private final BusinessObjectDefinition<? extends Persistent> _bod;
    private final AttributeTreeNodeChildFactory _childFactory;

    /**
     * Creates the tree of a business object.
     *
     * @param bod the business object
     * @param childFactory what decides the nodes
     */
    public AttributeTree(BusinessObjectDefinition<? extends Persistent> bod, AttributeTreeNodeChildFactory childFactory)
    {
        _bod = bod;
        _childFactory = childFactory;
        for (AttributeTreeNode node : childFactory.createChildren(this, null, bod, null))
        {
            addRootNode(node);
        }
    }

    /**
     * Returns the business object the tree starts from.
     *
     * @return the business object
     */
    public BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return _bod;
    }

    /**
     * Returns what decides the nodes.
     *
     * @return the child factory
     */
    public AttributeTreeNodeChildFactory getChildFactory()
    {
        return _childFactory;
    }

    /**
     * Returns the attribute (or path) of the selected node, if it may be chosen.
     *
     * @return the attribute, or <code>null</code> if none may be
     */
    public Attribute getSelectedAttribute()
    {
        AbstractTreeNode node = getSelectedNode();
        if (!(node instanceof AttributeTreeNode))
        {
            return null;
        }
        Attribute attribute = ((AttributeTreeNode) node).getAttribute();
        return _childFactory.isValidSelection(attribute) ? attribute : null;
    }
}
