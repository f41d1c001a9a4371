package com.jalvolio.ui.tree;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.ImageReference;

/**
 * A node of a {@link BaseTree}: a label with an icon, and children that are created the first
 * time they are needed, that is when the node is expanded or asked whether it is a leaf.<br>
 * <br>
 * A node is not a component: the tree draws it. A subclass gives its children in
 * {@link #createChildren()}; children may also be added beforehand with {@link #addChild}, as a
 * parent does that sorts nodes into groups it creates itself.
 */
public abstract class AbstractTreeNode implements Serializable
{
    /**
     * The tree of the node.
     */
    private final BaseTree _tree;

    /**
     * The parent node, <code>null</code> for a node at the top of the tree.
     */
    private final AbstractTreeNode _parent;

    /**
     * The label shown in the tree.
     */
    private Message _displayValue = Message.BLANK;

    /**
     * The icon shown before the label, <code>null</code> for none.
     */
    private ImageReference _icon;

    /**
     * The children known so far, <code>null</code> before any is created or added.
     */
    private List<AbstractTreeNode> _children;

    /**
     * Whether {@link #createChildren()} has been called since the node was created or refreshed.
     */
    private boolean _childrenCreated;

    /**
     * Whether the children are shown.
     */
    private boolean _expanded;

    /**
     * Creates a node.
     *
     * @param tree the tree of the node
     * @param parent the parent node, <code>null</code> for a node at the top of the tree
     */
    protected AbstractTreeNode(BaseTree tree, AbstractTreeNode parent)
    {
        _tree = tree;
        _parent = parent;
    }

    /**
     * Creates the children of the node. It is called once, the first time the children are
     * needed, and again after {@link #refresh()}.
     *
     * @return the children, <code>null</code> or empty for none
     */
    protected abstract Collection<? extends AbstractTreeNode> createChildren();

    /**
     * Returns the tree of the node.
     *
     * @return the tree
     */
    public BaseTree getTree()
    {
        return _tree;
    }

    /**
     * Returns the parent node.
     *
     * @return the parent, <code>null</code> for a node at the top of the tree
     */
    public AbstractTreeNode getParent()
    {
        return _parent;
    }

    /**
     * Returns the children of the node, creating them if it has not been done yet. Children
     * added with {@link #addChild} come first.
     *
     * @return the children
     */
    public List<AbstractTreeNode> getChildren()
    {
        if (!_childrenCreated)
        {
            _childrenCreated = true;
            Collection<? extends AbstractTreeNode> created = createChildren();
            if (created != null)
            {
                if (_children == null)
                {
                    _children = new ArrayList<AbstractTreeNode>(created.size());
                }
                _children.addAll(created);
            }
        }
        if (_children == null)
        {
            _children = new ArrayList<AbstractTreeNode>(0);
        }
        return _children;
    }

    /**
     * Adds a child to the node, after the children it already has. Children added before the
     * node is expanded do not keep {@link #createChildren()} from being called.
     *
     * @param child the child, whose parent must be this node
     */
    public void addChild(AbstractTreeNode child)
    {
        if (_children == null)
        {
            _children = new ArrayList<AbstractTreeNode>();
        }
        _children.add(child);
        _tree.nodeChanged(this);
    }

    /**
     * Whether the node has no children, so that the tree shows no way to expand it. This creates
     * the children; a node that wants them created only when it is expanded returns
     * <code>false</code> instead.
     *
     * @return <code>true</code> if the node has no children
     */
    public boolean isLeaf()
    {
        return getChildren().isEmpty();
    }

    /**
     * Whether the children of the node are shown.
     *
     * @return <code>true</code> if the node is expanded
     */
    public boolean isExpanded()
    {
        return _expanded;
    }

    /**
     * Shows or hides the children of the node.
     *
     * @param expanded <code>true</code> to show them
     */
    public void setExpanded(boolean expanded)
    {
        if (_expanded != expanded)
        {
            _expanded = expanded;
            _tree.nodeChanged(this);
        }
    }

    /**
     * Forgets the children, so that they are created again, and draws the node again. The node
     * stays expanded if it was.
     */
    public void refresh()
    {
        _children = null;
        _childrenCreated = false;
        _tree.nodeChanged(this);
    }

    /**
     * Makes the node the selected node of its tree, expanding its parents so that it shows.
     */
    public void setSelected()
    {
        _tree.setSelectedNode(this);
    }

    /**
     * Whether the node is the selected node of its tree.
     *
     * @return <code>true</code> if it is selected
     */
    public boolean isSelected()
    {
        return _tree.getSelectedNode() == this;
    }

    /**
     * Returns the label shown in the tree.
     *
     * @return the label
     */
    public Message getDisplayValue()
    {
        return _displayValue;
    }

    /**
     * Sets the label shown in the tree.
     *
     * @param displayValue the label
     * @param refresh <code>true</code> to draw the node again at once, <code>false</code> when it
     *            has not been drawn yet (in a constructor)
     */
    public void setDisplayValue(Message displayValue, boolean refresh)
    {
        _displayValue = displayValue;
        if (refresh)
        {
            _tree.nodeChanged(this);
        }
    }

    /**
     * Returns the icon shown before the label.
     *
     * @return the icon, <code>null</code> for none
     */
    public ImageReference getIcon()
    {
        return _icon;
    }

    /**
     * Sets the icon shown before the label.
     *
     * @param icon the icon, <code>null</code> for none
     */
    public void setIcon(ImageReference icon)
    {
        _icon = icon;
    }

    /**
     * Shows one of the icons of the framework before the label, by its name (for example
     * "table").
     *
     * @param name the name of the icon, <code>null</code> for none
     */
    public void setIconName(String name)
    {
        setIcon(name == null ? null : BaseImage.getImage(ResourcePath.IMAGE_ICON, name));
    }
}
