/*
 * Tree node for one web service version, labelled with a translated message filled with that
 * version string. Expanding it creates one JAXWSServiceNode per service for that version. Every
 * version gets user, category, group, organization and supplier nodes; the request service node is
 * added only when the version equals v10.0.2.0. Selecting the node shows the shared sub-module
 * content rather than anything version-specific.
 */
package com.jalvolio.ui.module.service;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.ibm.emptoris.ssm.service.v10.category.CategoryService;
import com.ibm.emptoris.ssm.service.v10.group.GroupService;
import com.ibm.emptoris.ssm.service.v10.organization.OrganizationService;
import com.ibm.emptoris.ssm.service.v10.request.RequestService;
import com.ibm.emptoris.ssm.service.v10.supplier.SupplierService;
import com.ibm.emptoris.ssm.service.v10.user.UserService;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.org.Organization;
import com.jalvolio.security.Group;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;

import nextapp.echo2.app.Component;

/**
 * This class represents a Web service sub-module
 *
 */
public class VersionedWebServiceSubModule extends SubModuleTreeNode
{
    /**
     * Version strings used by WebServiceSubModuleRoot to create one node each; after dot
     * replacement they become folder names and URI prefixes, so their spelling must match the
     * deployed wsdl folders.
     */
    static final String _v10_0_1_0 = "v10.0.1.0";
    static final String _v10_0_2_0 = "v10.0.2.0";

    private String _version;
    
    /**
     * Constructor
     */
    VersionedWebServiceSubModule( BaseTree tree, AbstractTreeNode parent, SubModule subModule, String version )
    {
        // The raw version is the initial label, then replaced by the translated display value set
        // below.
        super( tree, parent, subModule, version );
        _version = version;
        setIconName( subModule.getIconName() );
        setDisplayValue( MessageWS.WEB_SERVICE_VERSION.args( new Object[]{ version } ) , false );
    }

    /** {@inheritDoc} */
    @Override
    protected Collection<? extends AbstractTreeNode> createChildren()
    {
        ArrayList<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
        BaseTree tree = getTree();
        SubModule subModule = getSubModule();

        // Children keep insertion order in the list: user, category, group, organization, request
        // when present, then supplier.
        children.add( new JAXWSServiceNode( tree, this, subModule, ApplicationUser.DEFINITION, UserService.class, _version ) );
        children.add( new JAXWSServiceNode( tree, this, subModule, Category.DEFINITION, CategoryService.class, _version ) );
        children.add( new JAXWSServiceNode( tree, this, subModule, Group.DEFINITION, GroupService.class, _version ) );
        children.add( new JAXWSServiceNode( tree, this, subModule, Organization.DEFINITION, OrganizationService.class, _version ) );
        if(_v10_0_2_0.equals(_version)){
            children.add( new JAXWSServiceNode( tree, this, subModule, Request.DEFINITION, RequestService.class, _version ) );
        }
        children.add( new JAXWSServiceNode( tree, this, subModule, Supplier.DEFINITION, SupplierService.class, _version ) );

        return children;
    }

    /** {@inheritDoc} */
    @Override
    protected Component createContent()
    {
        return getSubModule().getContent();
    }
}
