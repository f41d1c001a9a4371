package com.jalvolio.ui.misc.expression;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;

/**
 * Decides the nodes of an {@link AttributeTree}: the attributes offered under a node, and which
 * attributes may be chosen.
 */
public interface AttributeTreeNodeChildFactory
{
    /**
     * Creates the nodes under a node, or the top nodes.
     *
     * @param tree the tree
     * @param parentTreeNode the node, or <code>null</code> for the top nodes
     * @param bod the business object the tree starts from
     * @param parentAttribute the attribute (or path) of the node, or <code>null</code> for the
     *     top nodes
     *
     * @return the nodes
     */
    ArrayList<AttributeTreeNode> createChildren(BaseTree tree, AttributeTreeNode parentTreeNode, BusinessObjectDefinition<? extends Persistent> bod, Attribute parentAttribute);

    /**
     * Whether an attribute may be chosen.
     *
     * @param attribute the attribute (or path)
     *
     * @return <code>true</code> if it may
     */
    boolean isValidSelection(Attribute attribute);
}
