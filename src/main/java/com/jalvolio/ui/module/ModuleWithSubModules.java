package com.jalvolio.ui.module;

import com.jalvolio.i18n.Message;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.ui.inbox.InboxSubModule;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.ContentPane;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.SplitPane;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;

/**
 * A module whose left side is a tree of its sub-modules, one top node for each sub-module the
 * user may use, and whose right side shows the content of the selected node. Selecting the module
 * selects the top node of its first sub-module.<br>
 * <br>
 * The sub-modules a user may use are those the roles of the user grant, and those marked
 * {@link SubModule#setAllowed()}; the module asks the security manager about grants in one place,
 * <tt>isGranted</tt>.
 */
public abstract class ModuleWithSubModules extends Module
{
    /**
     * The width of the tree, in pixels.
     */
    private final int _treeWidth;

    /**
     * Whether the module offers the inbox of the user.
     */
    private boolean _inboxVisible = true;

    /**
     * The sub-modules the user may use, <code>null</code> before they are created.
     */
    private List<SubModule> _subModules;

    /**
     * The tree of the sub-modules.
     */
    private BaseTree _tree;

    /**
     * The pane of the right side, showing the content of the selected node.
     */
    private ContentPane _contentPane;

    /**
     * Creates a module.
     *
     * @param label the label of its tab
     * @param description the description, shown as the tool tip of the tab
     * @param iconName the name of the icon of the tab
     * @param treeWidth the width of the tree, in pixels
     */
    protected ModuleWithSubModules(Message label, Message description, String iconName, int treeWidth)
    {
        super(label, description, iconName);
        _treeWidth = treeWidth;
    }

    /**
     * Creates all the sub-modules of the module, in the order of the tree, whether the user may
     * use them or not.
     *
     * @return the sub-modules
     */
    protected abstract List<SubModule> createSubModules();

    /**
     * Returns the sub-modules the user may use, in the order of the tree; the inbox comes first
     * when the module offers it.
     *
     * @return the sub-modules
     */
    public List<SubModule> getSubModules()
    {
        if (_subModules == null)
        {
            List<SubModule> all = new ArrayList<SubModule>();
            SubModule inbox = _inboxVisible ? createInboxSubModule() : null;
            if (inbox != null)
            {
                all.add(inbox);
            }
            all.addAll(createSubModules());

            _subModules = new ArrayList<SubModule>(all.size());
            for (SubModule subModule : all)
            {
                if (subModule.isAllowed() || isGranted(subModule))
                {
                    _subModules.add(subModule);
                }
            }
        }
        return Collections.unmodifiableList(_subModules);
    }

    /**
     * Whether the roles of the user grant a sub-module, as the security manager says.
     *
     * @param subModule the sub-module
     *
     * @return <code>true</code> if granted, also when no user is logged in
     */
    private boolean isGranted(SubModule subModule)
    {
        ApplicationSecurityManager manager = ApplicationSecurityManager.getInstance();
        return manager == null || manager.isGranted(subModule);
    }

    /**
     * Creates the sub-module of the inbox of the user, shown first when the module offers the
     * inbox.
     *
     * @return the sub-module
     */
    private SubModule createInboxSubModule()
    {
        return new InboxSubModule(this);
    }

    /**
     * Sets whether the module offers the inbox of the user; it does unless told otherwise. It
     * must be set before the sub-modules are created.
     *
     * @param inboxVisible <code>true</code> to offer it
     */
    public void setInboxVisible(boolean inboxVisible)
    {
        _inboxVisible = inboxVisible;
    }

    /**
     * Creates the tree of the sub-modules on the left and the pane of their content on the right.
     */
    @Override
    protected Component createContent()
    {
        _tree = new BaseTree();
        for (SubModule subModule : getSubModules())
        {
            _tree.addRootNode(subModule.createSubModuleRoot(_tree, null));
        }
        _tree.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showContent(_tree.getSelectedNode());
            }
        });

        ContentPane treePane = new ContentPane();
        treePane.add(_tree);
        _contentPane = new ContentPane();

        SplitPane splitPane = new SplitPane(SplitPane.ORIENTATION_HORIZONTAL_LEFT_RIGHT, new Extent(_treeWidth));
        splitPane.setResizable(true);
        splitPane.add(treePane);
        splitPane.add(_contentPane);
        return splitPane;
    }

    /**
     * Selects the top node of the user's default sub-module, else of the first one, and expands
     * it, when the module is selected.
     */
    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        if (selected && !_tree.getRootNodes().isEmpty())
        {
            AbstractTreeNode first = _tree.getRootNodes().get(0);
            ApplicationSecurityManager manager = ApplicationSecurityManager.getInstance();
            for (AbstractTreeNode node : _tree.getRootNodes())
            {
                if (manager != null && node instanceof SubModuleTreeNode && manager.isDefault(((SubModuleTreeNode) node).getSubModule()))
                {
                    first = node;
                }
            }
            first.setExpanded(true);
            first.setSelected();
        }
    }

    /**
     * Shows the content of a node on the right.
     *
     * @param node the node, <code>null</code> to show nothing
     */
    private void showContent(AbstractTreeNode node)
    {
        Component content = null;
        if (node instanceof SubModuleTreeNode)
        {
            content = ((SubModuleTreeNode) node).createContent();
        }
        _contentPane.removeAll();
        if (content != null)
        {
            _contentPane.add(content);
        }
    }
}
