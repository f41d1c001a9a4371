/*
 * Provides a node for a JMX browsing tree. A node built without an ObjectName acts as a grouping
 * folder, while a node given one is a leaf whose content is an MBeanForm for that object. Both
 * constructors set the same business-object icon. This class itself never creates child nodes.
 */
package com.jalvolio.app.jmx;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;
import com.jalvolio.util.ResourcePath;

import java.util.Collection;

import javax.management.ObjectName;

import nextapp.echo2.app.Component;

public class JmxNode extends SubModuleTreeNode {

    /**
     * Stays null for grouping nodes; both the leaf status and whether a form is shown depend on
     * it.
     */
    private final ObjectName objName;

    public JmxNode(final BaseTree tree, final AbstractTreeNode parent, final SubModule subModule, Message nodeName) {
        super(tree, parent, subModule, nodeName);
        objName = null;
        super.setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "businessobject"));
    }

    public JmxNode(final BaseTree tree, final AbstractTreeNode parent, final SubModule subModule, ObjectName objName, Message nodeName) {
        super(tree, parent, subModule, nodeName);
        this.objName = objName;
        super.setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "businessobject"));
    }

    @Override
    protected Component createContent() {
        // Grouping nodes have no MBean to display, so they return no content.
        if (objName != null) {
            MBeanForm form = new MBeanForm(objName);
            return form;
        }
        return null;
    }

    //
    // AbstractTreeNode Overrides
    //
    @Override
    public boolean isLeaf() {
        return (objName != null);
    }

    @Override
    protected Collection<? extends AbstractTreeNode> createChildren() {
        // Returns null rather than an empty collection.
        return null;
    }
}
