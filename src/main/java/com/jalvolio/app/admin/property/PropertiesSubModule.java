package com.jalvolio.app.admin.property;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.config.PropertyManager;
import com.jalvolio.i18n.Message;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.Component;

/**
 * The system settings pages of the administration module: a node per category of the settings of
 * the application (see {@link PropertyManager#getInstance()}), whose page edits them.
 */
public class PropertiesSubModule extends SubModule
{
    private static final long serialVersionUID = 1L;

    private static final Message PROPERTIES = new Message("Properties");

    /**
     * Creates the sub-module.
     *
     * @param module the administration module
     */
    public PropertiesSubModule(ModuleWithSubModules module)
    {
        super(module, PROPERTIES, "properties");
    }

    @Override
    public SubModuleTreeNode createSubModuleRoot(BaseTree tree, AbstractTreeNode parent)
    {
        return new CategoryNode(tree, parent, this, PROPERTIES);
    }

    /**
     * The sub-module shows nothing itself; its pages are those of the categories.
     */
    @Override
    protected Component createContent()
    {
        return null;
    }

    /**
     * The root node, without a category, whose children are the categories; or the node of a
     * category, whose page edits its settings.
     */
    private static class CategoryNode extends SubModuleTreeNode
    {
        private static final long serialVersionUID = 1L;

        private final Message _category;

        CategoryNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Message name)
        {
            super(tree, parent, subModule, name);
            _category = parent instanceof CategoryNode ? name : null;
        }

        @Override
        protected Component createContent()
        {
            return _category == null ? null : new PropertyForm(_category, getDefinitionsByCategory().get(_category));
        }

        @Override
        protected Collection<? extends AbstractTreeNode> createChildren()
        {
            List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
            if (_category == null)
            {
                for (Message category : getDefinitionsByCategory().keySet())
                {
                    children.add(new CategoryNode(getTree(), this, getSubModule(), category));
                }
            }
            return children;
        }
    }

    /*
     * Returns the settings shown on the pages, by category, in the order they were created
     */
    private static Map<Message, List<PropertyDefinition>> getDefinitionsByCategory()
    {
        Map<Message, List<PropertyDefinition>> definitions = new LinkedHashMap<Message, List<PropertyDefinition>>();
        for (PropertyDefinition definition : PropertyManager.getInstance().getProperties())
        {
            if (definition.getCategory() == null)
            {
                continue;
            }
            List<PropertyDefinition> list = definitions.get(definition.getCategory());
            if (list == null)
            {
                list = new ArrayList<PropertyDefinition>();
                definitions.put(definition.getCategory(), list);
            }
            list.add(definition);
        }
        return definitions;
    }
}
