package com.jalvolio.app.mdm.supplier.hierarchy;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.RelatedTab;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.Component;

/**
 * Shows the hierarchy the object of the form belongs to as a tree, from its top-most ancestor down
 * through the children. Each node names an object and the values it has of the attributes given;
 * the object of the form is selected, with its ancestors expanded.
 */
public class SupplierHierarchyTab extends RelatedTab
{
	private static final long serialVersionUID = 1L;

	private final Attribute _parent;

	private final Attribute _children;

	private final Attribute[] _attributes;

	/**
	 * @param label the label of the tab
	 * @param parent the attribute holding an object's parent
	 * @param children the collection holding an object's children
	 * @param attributes the attributes whose values each node shows
	 */
	public SupplierHierarchyTab(Message label, Attribute parent, Attribute children, Attribute... attributes)
	{
		super(label);
		_parent = parent;
		_children = children;
		_attributes = attributes;
		setStateful(false);
	}

	protected Component createRelatedContent(Persistent object)
	{
		BaseTree tree = new BaseTree();
		if (object == null || !object.isSaved())
		{
			return tree;
		}
		// the path from the object up to its top-most ancestor; a loop in the parents ends it
		List<Persistent> path = new ArrayList<Persistent>();
		for (Persistent p = object; p != null && !path.contains(p); p = (Persistent) p.getValue(_parent))
		{
			path.add(p);
		}
		HierarchyNode node = new HierarchyNode(tree, null, path.get(path.size() - 1));
		tree.addRootNode(node);
		for (int i = path.size() - 2; i >= 0 && node != null; i--)
		{
			HierarchyNode next = null;
			for (AbstractTreeNode child : node.getChildren())
			{
				if (((HierarchyNode) child)._object.equals(path.get(i)))
				{
					next = (HierarchyNode) child;
				}
			}
			node = next;
		}
		if (node != null)
		{
			tree.setSelectedNode(node);
		}
		return tree;
	}

	/*
	 * A node of the tree: an object, with its children below
	 */
	private final class HierarchyNode extends AbstractTreeNode
	{
		private static final long serialVersionUID = 1L;

		private final Persistent _object;

		HierarchyNode(BaseTree tree, AbstractTreeNode parent, Persistent object)
		{
			super(tree, parent);
			_object = object;
			StringBuilder text = new StringBuilder(String.valueOf(object.toDisplay()));
			for (Attribute attribute : _attributes)
			{
				Object value = object.getValue(attribute);
				if (value != null)
				{
					text.append(", ").append(attribute.getFormLabel().getTranslatedText()).append(": ")
							.append(attribute.getFormat().getFormattedValue(value));
				}
			}
			setDisplayValue(new Message(text.toString()), false);
		}

		@SuppressWarnings("unchecked")
		protected Collection<? extends AbstractTreeNode> createChildren()
		{
			List<HierarchyNode> nodes = new ArrayList<HierarchyNode>();
			for (Persistent child : (Collection<Persistent>) _object.getValue(_children))
			{
				nodes.add(new HierarchyNode(getTree(), this, child));
			}
			return nodes;
		}
	}
}
