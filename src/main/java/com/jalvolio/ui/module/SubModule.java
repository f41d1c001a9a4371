package com.jalvolio.ui.module;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.io.Serializable;
import java.util.Collection;

import nextapp.echo2.app.Component;

/**
 * A sub-module of a {@link ModuleWithSubModules}: one or more nodes of the module's tree, from
 * the top node that {@link #createSubModuleRoot} gives, and what the module shows when they are
 * selected. By default the top node has no children and shows the content of the sub-module.<br>
 * <br>
 * The roles of a user grant sub-modules; one marked with {@link #setAllowed()} is offered to
 * every user. A sub-module is known by its ref, made of the ref of its module and the
 * untranslated text of its label.
 */
public abstract class SubModule implements Serializable
{
    /**
     * The module of the sub-module.
     */
    private final ModuleWithSubModules _module;

    /**
     * The label of the top node.
     */
    private Message _label;

    /**
     * The name of the icon of the top node.
     */
    private String _iconName;

    /**
     * Whether every user may use the sub-module.
     */
    private boolean _allowed;

    /**
     * Creates a sub-module.
     *
     * @param module the module of the sub-module
     * @param label the label of its top node
     * @param iconName the name of the icon of its top node
     */
    protected SubModule(ModuleWithSubModules module, Message label, String iconName)
    {
        _module = module;
        _label = label;
        _iconName = iconName;
    }

    /**
     * Creates what the module shows for the sub-module.
     *
     * @return the content, <code>null</code> to show nothing
     */
    protected abstract Component createContent();

    /**
     * Returns what the module shows for the sub-module, created anew, so that it shows the
     * current data.
     *
     * @return the content, <code>null</code> for nothing
     */
    public Component getContent()
    {
        return createContent();
    }

    /**
     * Creates the top node of the sub-module in the tree of its module.
     *
     * @param tree the tree of the module
     * @param parent the parent of the node, <code>null</code> at the top of the tree
     *
     * @return the node
     */
    public SubModuleTreeNode createSubModuleRoot(BaseTree tree, AbstractTreeNode parent)
    {
        return new SubModuleRoot(tree, parent, this);
    }

    /**
     * Returns the module of the sub-module.
     *
     * @return the module
     */
    public ModuleWithSubModules getModule()
    {
        return _module;
    }

    /**
     * Returns the definition of the business objects the sub-module shows.
     *
     * @return <code>null</code>, a sub-module that shows business objects tells which
     */
    public BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return null;
    }

    /**
     * Returns the label of the top node.
     *
     * @return the label
     */
    public Message getLabel()
    {
        return _label;
    }

    /**
     * Sets the label of the top node.
     *
     * @param label the label
     */
    public void setLabel(Message label)
    {
        _label = label;
    }

    /**
     * Returns the name of the icon of the top node.
     *
     * @return the name
     */
    public String getIconName()
    {
        return _iconName;
    }

    /**
     * Sets the icon of the top node, by its name.
     *
     * @param iconName the name
     */
    public void setIconName(String iconName)
    {
        _iconName = iconName;
    }

    /**
     * Returns the ref that identifies the sub-module: the ref of its module, a dot and the
     * untranslated text of its label.
     *
     * @return the ref
     */
    public String getRef()
    {
        return _module.getRef() + "." + _label.getUnTranslatedText();
    }

    /**
     * Offers the sub-module to every user, whatever their roles grant.
     */
    public void setAllowed()
    {
        _allowed = true;
    }

    /**
     * Whether the sub-module is offered to every user (see {@link #setAllowed()}).
     *
     * @return <code>true</code> if it is
     */
    public boolean isAllowed()
    {
        return _allowed;
    }

    /**
     * The default top node: no children, the content of the sub-module.
     */
    private static final class SubModuleRoot extends SubModuleTreeNode
    {
        private SubModuleRoot(BaseTree tree, AbstractTreeNode parent, SubModule subModule)
        {
            super(tree, parent, subModule, subModule.getLabel());
            setIconName(subModule.getIconName());
        }

        @Override
        protected Component createContent()
        {
            return getSubModule().getContent();
        }

        @Override
        protected Collection<? extends AbstractTreeNode> createChildren()
        {
            return null;
        }
    }
}
