package com.jalvolio.app.mdm.industrycode;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.IndustryCode;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.module.table.RecentlyViewedNode;
import com.jalvolio.ui.module.table.SearchNode;
import com.jalvolio.ui.module.table.TableSubModule;
import com.jalvolio.ui.module.table.TableSubModuleRoot;
import com.jalvolio.ui.module.tree.TreeSubModule;
import com.jalvolio.ui.module.tree.TreeSubModuleTreeNode;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import nextapp.echo2.app.Component;

/**
 * This class is used to model the sub module navigation tree that will be used
 * for the industry codes.
 * 
 * It is very similar to the base sub module tree, only that we will create
 * 2 root nodes for naics and sic respectively.
 * 
 */
public class IndustryCodeSubModule extends TreeSubModule
{
	public IndustryCodeSubModule(ModuleWithSubModules module)
	{
		super(module, IndustryCode.DEFINITION);
	}

	protected List<? extends Persistent> getRootObjects()
	{
		// The roots come from the per-type IndustryCodeRoot nodes, which query their own top-level
		// codes, so this method is not supported.
		throw new UnsupportedOperationException();
	}

	protected List<? extends Persistent> getChildObjects(Persistent parent)
	{
		// The children are the codes held in the parent's "children" set.
		return new DefaultObjectList((Set)parent.getValue("children"));			
	}

	protected BaseTable createTable()
	{
		return IndustryCode.DEFINITION.createDefaultTable();
	}

	public SubModuleTreeNode createSubModuleRoot(BaseTree tree, AbstractTreeNode parent)
	{
		// This replaces the default root so that the tree starts with one node per code type.
		return new IndustryCodeSubModuleRoot(tree, parent, this);
	}
	
	private static final class IndustryCodeSubModuleRoot extends TableSubModuleRoot
	{
		private IndustryCodeSubModuleRoot(BaseTree tree, AbstractTreeNode parent, TableSubModule subModule)
        {
	        super(tree, parent, subModule);
        }

		protected Collection<? extends AbstractTreeNode> createChildren()
		{
			BaseTree tree = getTree();
			TreeSubModule subModule = (TreeSubModule)getSubModule();
			
			// need to create tree nodes representing the roots of the naics
			// and sic hierarchies
			ArrayList<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
			// "industry" and "sic" must match the TYPE values stored on the codes. The NAICS root
			// lists the "industry" codes.
			children.add(new IndustryCodeRoot(tree,this,subModule,MessageVSM.NAICS,"industry"));
			children.add(new IndustryCodeRoot(tree,this,subModule,MessageVSM.SIC,"sic"));

			// Queries
			for (ObjectQuery<? extends Persistent> query : subModule.getQueries())
			{
				// Unless everything is visible, row-level-security queries and queries whose name
				// starts with the "All" message plus a space are hidden.
				if (subModule.isAllVisible() || (!query.isRowLevelSecurity() && !query.getName().startsWith(Message.ALL.append(" "))))
				{
					children.add(createQueryNode(tree, subModule, query));
				}
			}

			// Recent Result
			if (subModule.isRecentlyViewedVisible() && subModule.getBusinessObjectDefinition() != null &&
			    subModule.getBusinessObjectDefinition().getKeyAttributes().size() == 1)
			{
				children.add(new RecentlyViewedNode(tree, this, subModule));
			}

			// Search
			if (subModule.isSearchVisible())
			{
				children.add(new SearchNode(tree, this, subModule));
			}

			return children;
		}
	}
	
	private static final class IndustryCodeRoot extends SubModuleTreeNode
	{
		private String _type;
		
		private IndustryCodeRoot(BaseTree tree, AbstractTreeNode parent, SubModule subModule,
		                         Message label, String type)
		{
			super(tree,parent,subModule,label);
			_type = type;
		}

		@Override
        protected Component createContent()
        {
			// The type nodes have no content of their own and only group the codes beneath them.
			return null;
        }

		@Override
        protected Collection<? extends AbstractTreeNode> createChildren()
        {
			// top-level codes of this type, ordered by name
			ObjectQuery<IndustryCode> query = IndustryCode.DEFINITION
				.getRowLevelSecurity()
				.where(IndustryCode.TYPE.isEqualTo(_type)
					.and(IndustryCode.PARENT.isNull()))
				.orderBy(IndustryCode.NAME);
			// list of nodes we will need
			List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
			// these are needed for the constructor
			BaseTree tree = getTree();
			SubModule subModule = getSubModule();
			// go thru each model and create a node representing it
			for (IndustryCode code : query.execute())
			{
				// Only codes without a parent are listed here. Deeper codes sit under their parent
				// nodes.
				children.add(new TreeSubModuleTreeNode(tree,this,subModule,code));
			}
			return children;
        }
	}
}
