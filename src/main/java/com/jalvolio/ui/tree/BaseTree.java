package com.jalvolio.ui.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.Button;
import nextapp.echo2.app.Color;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Label;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.app.layout.RowLayoutData;

/**
 * A tree of {@link AbstractTreeNode}s, drawn with plain Echo2 components (Echo2 has no tree of
 * its own): each node is a row of an expand button ("+" or "-", none for a leaf) and its icon and
 * label, which select the node when clicked; the children of an expanded node are drawn in an
 * indented column under it. The children of a node are only created and drawn when it is
 * expanded.<br>
 * <br>
 * Action listeners are told each time a node is selected, by a click or by
 * {@link AbstractTreeNode#setSelected()}; {@link #getSelectedNode()} gives the node.
 */
public class BaseTree extends Column
{
    /**
     * The background of the label of the selected node.
     */
    private static final Color SELECTED_BACKGROUND = new Color(0xD6E4F1);

    /**
     * How far children are drawn to the right of their parent.
     */
    private static final int INDENT = 16;

    /**
     * The width of the place of the expand button.
     */
    private static final Extent EXPANDER_WIDTH = new Extent(14);

    /**
     * The nodes at the top of the tree.
     */
    private final List<AbstractTreeNode> _rootNodes = new ArrayList<AbstractTreeNode>();

    /**
     * The drawing of each node that is drawn.
     */
    private final Map<AbstractTreeNode, NodeView> _views = new IdentityHashMap<AbstractTreeNode, NodeView>();

    /**
     * The selected node, <code>null</code> for none.
     */
    private AbstractTreeNode _selectedNode;

    /**
     * Creates an empty tree.
     */
    public BaseTree()
    {
        setInsets(new Insets(2));
    }

    /**
     * Adds a node at the top of the tree, after those already there.
     *
     * @param node the node, whose parent is <code>null</code>
     */
    public void addRootNode(AbstractTreeNode node)
    {
        _rootNodes.add(node);
        add(new NodeView(node));
    }

    /**
     * Returns the nodes at the top of the tree.
     *
     * @return the nodes, in their order
     */
    public List<AbstractTreeNode> getRootNodes()
    {
        return Collections.unmodifiableList(_rootNodes);
    }

    /**
     * Removes all nodes from the tree.
     */
    public void removeAllRootNodes()
    {
        _rootNodes.clear();
        _views.clear();
        _selectedNode = null;
        removeAll();
    }

    /**
     * Returns the selected node.
     *
     * @return the node, <code>null</code> if none is selected
     */
    public AbstractTreeNode getSelectedNode()
    {
        return _selectedNode;
    }

    /**
     * Selects a node, expanding its parents so that it shows, and tells the action listeners.
     *
     * @param node the node, <code>null</code> to select none
     */
    public void setSelectedNode(AbstractTreeNode node)
    {
        AbstractTreeNode previous = _selectedNode;
        _selectedNode = node;
        if (previous != null && _views.containsKey(previous))
        {
            _views.get(previous).updateLabel();
        }
        if (node != null)
        {
            for (AbstractTreeNode parent = node.getParent(); parent != null; parent = parent.getParent())
            {
                parent.setExpanded(true);
            }
            if (_views.containsKey(node))
            {
                _views.get(node).updateLabel();
            }
        }
        fireActionPerformed();
    }

    /**
     * Adds a listener told each time a node is selected.
     *
     * @param listener the listener
     */
    public void addActionListener(ActionListener listener)
    {
        getEventListenerList().addListener(ActionListener.class, listener);
    }

    /**
     * Removes a listener added with {@link #addActionListener}.
     *
     * @param listener the listener
     */
    public void removeActionListener(ActionListener listener)
    {
        if (hasEventListenerList())
        {
            getEventListenerList().removeListener(ActionListener.class, listener);
        }
    }

    /**
     * Draws a node and its children again, if it is drawn; called by the node when it changes.
     *
     * @param node the node
     */
    void nodeChanged(AbstractTreeNode node)
    {
        NodeView view = _views.get(node);
        if (view != null)
        {
            view.update();
        }
    }

    /**
     * Tells the action listeners that a node was selected.
     */
    private void fireActionPerformed()
    {
        if (!hasEventListenerList())
        {
            return;
        }
        ActionEvent e = new ActionEvent(this, null);
        for (EventListener listener : getEventListenerList().getListeners(ActionListener.class))
        {
            ((ActionListener) listener).actionPerformed(e);
        }
    }

    /**
     * The drawing of one node: a row of its expand button and its label, and a column of the
     * drawings of its children while it is expanded.
     */
    private class NodeView extends Column
    {
        private final AbstractTreeNode _node;
        private final Button _expander = new Button();
        private final Label _leafSpace = new Label();
        private final Button _label = new Button();
        private final Column _childColumn = new Column();

        /**
         * Draws a node.
         *
         * @param node the node
         */
        NodeView(AbstractTreeNode node)
        {
            _node = node;
            _views.put(node, this);

            RowLayoutData expanderLayout = new RowLayoutData();
            expanderLayout.setWidth(EXPANDER_WIDTH);
            _expander.setLayoutData(expanderLayout);
            _expander.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _node.setExpanded(!_node.isExpanded());
                }
            });
            RowLayoutData spaceLayout = new RowLayoutData();
            spaceLayout.setWidth(EXPANDER_WIDTH);
            _leafSpace.setLayoutData(spaceLayout);

            _label.setLineWrap(false);
            _label.setInsets(new Insets(3, 1));
            _label.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setSelectedNode(_node);
                }
            });

            Row line = new Row();
            line.add(_expander);
            line.add(_leafSpace);
            line.add(_label);
            add(line);

            _childColumn.setInsets(new Insets(INDENT, 0, 0, 0));
            add(_childColumn);

            update();
        }

        /**
         * Draws the label, the expand button and the children again.
         */
        void update()
        {
            updateLabel();

            boolean leaf = _node.isLeaf();
            _expander.setVisible(!leaf);
            _leafSpace.setVisible(leaf);
            _expander.setText(_node.isExpanded() ? "-" : "+");

            forgetChildViews();
            _childColumn.removeAll();
            if (_node.isExpanded() && !leaf)
            {
                for (AbstractTreeNode child : _node.getChildren())
                {
                    _childColumn.add(new NodeView(child));
                }
            }
            _childColumn.setVisible(_childColumn.getComponentCount() > 0);
        }

        /**
         * Draws the label again, highlighted if the node is selected.
         */
        void updateLabel()
        {
            _label.setText(_node.getDisplayValue() == null ? "" : _node.getDisplayValue().getTranslatedText());
            _label.setIcon(_node.getIcon());
            _label.setBackground(_node == _selectedNode ? SELECTED_BACKGROUND : null);
        }

        /**
         * Forgets the drawings of the children and their descendants, which are drawn no more.
         */
        private void forgetChildViews()
        {
            for (int i = 0; i < _childColumn.getComponentCount(); i++)
            {
                NodeView childView = (NodeView) _childColumn.getComponent(i);
                childView.forgetChildViews();
                _views.remove(childView._node);
            }
        }
    }
}
