package com.jalvolio.ui.module.tree;

import com.jalvolio.i18n.Message;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormCloseHandler;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.Component;

/**
 * The node of one business object in the tree of a {@link TreeSubModule}: its children are the
 * children of the object, and it shows the form of the object. The form stays in place when it is
 * saved or cancelled; deleting the object removes the node and selects its parent.
 */
public class TreeSubModuleTreeNode extends SubModuleTreeNode implements FormCloseHandler
{
    /**
     * The business object of the node.
     */
    private final Persistent _object;

    /**
     * Creates the node of a business object.
     *
     * @param tree the tree of the module
     * @param parent the parent node
     * @param subModule the sub-module, a {@link TreeSubModule}
     * @param object the business object
     */
    public TreeSubModuleTreeNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Persistent object)
    {
        super(tree, parent, subModule, object.toDisplay());
        _object = object;
        setIconName(subModule.getIconName());
    }

    /**
     * Creates a node for each child of the object.
     */
    @Override
    protected Collection<? extends AbstractTreeNode> createChildren()
    {
        List<? extends Persistent> childObjects = ((TreeSubModule) getSubModule()).getChildObjects(_object);
        List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>(childObjects.size());
        for (Persistent child : childObjects)
        {
            children.add(new TreeSubModuleTreeNode(getTree(), this, getSubModule(), child));
        }
        return children;
    }

    /**
     * Shows the form of the object.
     */
    @Override
    protected Component createContent()
    {
        BaseForm form = FormManager.getFormManager(_object.getDefinition()).createForm(_object, false);
        form.setCloseHandler(this);
        return form;
    }

    /**
     * Shows the label of the saved object, which may have changed.
     */
    public void closeFormAfterSave(BaseForm form)
    {
        setDisplayValue(new Message(_object.toDisplay()), true);
    }

    /**
     * Removes the node of the deleted object and selects its parent.
     */
    public void closeFormAfterDelete(BaseForm form)
    {
        getParent().refresh();
        getParent().setSelected();
    }

    /**
     * Leaves the form in place.
     */
    public void closeFormAfterCancel(BaseForm form)
    {
    }
}
