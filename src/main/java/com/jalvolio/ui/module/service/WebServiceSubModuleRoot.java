package com.jalvolio.ui.module.service;

import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;

import nextapp.echo2.app.Component;

/**
 * This class represents the top level web service sub-module
 *
 */
public class WebServiceSubModuleRoot extends SubModuleTreeNode
{
     
    /**
     * Constructor
     */ 
    WebServiceSubModuleRoot( BaseTree tree, AbstractTreeNode parent, SubModule subModule )
    {
        // The fixed English text is only the initial label; setDisplayValue below sets the
        // translated catalog message.
        super( tree, parent, subModule, "Web Service Catalog" );
        setIconName( subModule.getIconName() );
        setDisplayValue( MessageAdministration.WEB_SERVICE_CATALOG, false );
    }

    /** {@inheritDoc} */
    @Override
    protected Collection<? extends AbstractTreeNode> createChildren()
    {
        ArrayList<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();

        BaseTree tree = getTree();
        SubModule subModule = getSubModule();

        children.add( new VersionedWebServiceSubModule( tree, this, subModule, VersionedWebServiceSubModule._v10_0_1_0 ) );
        children.add( new VersionedWebServiceSubModule( tree, this, subModule, VersionedWebServiceSubModule._v10_0_2_0 ) );

        return children;
    }

    /** {@inheritDoc} */
    @Override
    protected Component createContent()
    {
        return getSubModule().getContent();
    }
}
