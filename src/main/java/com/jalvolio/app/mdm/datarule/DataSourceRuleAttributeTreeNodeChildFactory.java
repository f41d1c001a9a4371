/*
 * Supplies child nodes for an expression editor's attribute tree. Top-level nodes, where there is
 * no parent attribute, come from the default factory. Below an attribute, children are offered
 * only when that attribute's root type is the Supplier definition. They are then the Supplier's
 * own attributes whose type is not a business object definition, whichever Supplier-rooted
 * attribute is being expanded. Every attribute counts as a valid selection.
 */
package com.jalvolio.app.mdm.datarule;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.misc.expression.AttributeSelectionMode;
import com.jalvolio.ui.misc.expression.AttributeTree;
import com.jalvolio.ui.misc.expression.AttributeTreeNode;
import com.jalvolio.ui.misc.expression.DefaultAttributeTreeNodeChildFactory;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;

class DataSourceRuleAttributeTreeNodeChildFactory extends DefaultAttributeTreeNodeChildFactory
{

    DataSourceRuleAttributeTreeNodeChildFactory()
    {
        // Passes the DEFAULT selection mode to the base factory.
        super(AttributeSelectionMode.DEFAULT);
    }

    @Override
    public ArrayList<AttributeTreeNode> createChildren(BaseTree tree, AttributeTreeNode parentTreeNode,
            BusinessObjectDefinition<? extends Persistent> bod, Attribute parentAttribute)
    {

        // A non-null parent means a node below the top level is being expanded.
        if (parentAttribute != null)
        {
            ArrayList<AttributeTreeNode> children = new ArrayList<AttributeTreeNode>();
            Attribute root = parentAttribute.getRootAttribute();
            // Identity comparison with the Supplier definition; for any other root type an empty
            // list is returned.
            if (root.getType() == Supplier.DEFINITION)
            {

                for (Attribute attribute : ((BusinessObjectDefinition<Supplier>) root.getType()).getAttributes())
                {
                    // Attributes typed by a business object definition, such as relations, are
                    // left out of the children.
                    if (!(attribute.getType() instanceof BusinessObjectDefinition))
                    {
                        children.add(new AttributeTreeNode((AttributeTree) tree, parentTreeNode, attribute));
                    }
                }
            }
            return children;
        }
        else
        {
            // With no parent attribute, the top-level children come from the default factory.
            return super.createChildren(tree, parentTreeNode, bod, parentAttribute);

        }

    }

    @Override
    public boolean isValidSelection(Attribute attribute)
    {
        // Accepts every attribute regardless of the selection mode.
        return true;
    }

}
