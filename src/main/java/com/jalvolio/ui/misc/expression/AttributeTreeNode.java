package com.jalvolio.ui.misc.expression;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.CustomAttribute;
import com.jalvolio.ui.tree.AbstractTreeNode;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A node of an {@link AttributeTree}: an attribute, reached from the business object of the tree
 * through the attributes of the nodes above it. A reference opens onto the nodes the child
 * factory gives for it.
 */
public class AttributeTreeNode extends AbstractTreeNode
{
    private static final long serialVersionUID = 1L;

    private final Attribute _attribute;

    /**
     * Creates a node.
     *
     * @param tree the tree
     * @param parent the node above, or <code>null</code> for a top node
     * @param attribute the attribute, of the business object of the node above (of the tree for
     *     a top node)
     */
    public AttributeTreeNode(AttributeTree tree, AttributeTreeNode parent, Attribute attribute)
    {
        super(tree, parent);
        if (parent == null || attribute instanceof CustomAttribute)
        {
            _attribute = attribute;
        }
        else
        {
            Attribute left = parent.getAttribute();
            AttributePath leftPath = left instanceof AttributePath ? (AttributePath) left : new AttributePath(new AttributePath(), left);
            _attribute = new AttributePath(leftPath, attribute);
        }
        setDisplayValue(attribute.getFormLabel(), false);
    }

    /**
     * Returns the attribute of the node, as a path from the business object of the tree.
     *
     * @return the attribute or path
     */
    public Attribute getAttribute()
    {
        return _attribute;
    }

    /**
     * A node of an attribute that is not a reference has no nodes under it.
     */
    @Override
    public boolean isLeaf()
    {
        return !(_attribute.getType() instanceof BusinessObjectDefinition);
    }

    @Override
    protected Collection<? extends AbstractTreeNode> createChildren()
    {
        if (isLeaf())
        {
            return new ArrayList<AbstractTreeNode>();
        }
        AttributeTree tree = (AttributeTree) getTree();
        return tree.getChildFactory().createChildren(tree, this, tree.getBusinessObjectDefinition(), _attribute);
    }
}
