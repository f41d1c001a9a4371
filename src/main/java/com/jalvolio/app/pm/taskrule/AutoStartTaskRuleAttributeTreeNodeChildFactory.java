/*
 * Supplies the attribute-tree children for auto-start rule conditions. At the root of the tree it
 * defers to the default factory. Below any attribute it lists the plain, non-object attributes of
 * the contract or sourcing event that heads the attribute path, and it lists nothing for any other
 * root.
 */
package com.jalvolio.app.pm.taskrule;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.misc.expression.AttributeSelectionMode;
import com.jalvolio.ui.misc.expression.AttributeTree;
import com.jalvolio.ui.misc.expression.AttributeTreeNode;
import com.jalvolio.ui.misc.expression.DefaultAttributeTreeNodeChildFactory;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;

class AutoStartTaskRuleAttributeTreeNodeChildFactory extends DefaultAttributeTreeNodeChildFactory
{

    AutoStartTaskRuleAttributeTreeNodeChildFactory()
    {
        super(AttributeSelectionMode.DEFAULT);
    }

    // Below a selected attribute, only offer the non-object attributes of a contract or sourcing event root.
    @Override
    public ArrayList<AttributeTreeNode> createChildren(BaseTree tree, AttributeTreeNode parentTreeNode, BusinessObjectDefinition<? extends Persistent> bod,
                                                       Attribute parentAttribute)
    {
        if(parentAttribute != null)
        {
            ArrayList<AttributeTreeNode> atnChildren = new ArrayList<AttributeTreeNode>();

            // The choice rests on the type at the head of the attribute path, not on the parent
            // attribute's own type, and the children are also taken from that root type.
            Attribute rootAttribute = parentAttribute.getRootAttribute();
            if(rootAttribute.getType() == Contract.DEFINITION || rootAttribute.getType() == SourcingEvent.DEFINITION)
            {

                for(Attribute subAttr : ((BusinessObjectDefinition<?>) rootAttribute.getType()).getAttributes())
                {
                    // Attributes whose type is itself a business object definition are left out.
                    if(!(subAttr.getType() instanceof BusinessObjectDefinition<?>))
                    {
                        atnChildren.add(new AttributeTreeNode((AttributeTree) tree, parentTreeNode, subAttr));
                    }
                }
            }
            // This list is empty for any other root type, so such attributes get no children.
            return atnChildren;
        }
        return super.createChildren(tree, parentTreeNode, bod, parentAttribute);
    }

    /**
     * Every attribute is accepted as a selection.
     */
    public boolean isValidSelection(Attribute attribute)
    {
        return true;
    }
}
