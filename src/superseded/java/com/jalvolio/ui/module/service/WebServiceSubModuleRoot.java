/*
 * Root node of the web service catalog. It shows the submodule's own content and creates four
 * JAXWSServiceNode children, for users, suppliers, categories and organizations, each pairing a
 * business object definition with its service implementation class.
 */
package com.jalvolio.ui.module.service;

import com.ibm.emptoris.ssm.service.v10.CategoryServiceImpl;
import com.ibm.emptoris.ssm.service.v10.OrganizationServiceImpl;
import com.ibm.emptoris.ssm.service.v10.SupplierServiceImpl;
import com.ibm.emptoris.ssm.service.v10.UserServiceImpl;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.org.Organization;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;

import nextapp.echo2.app.Component;

public class WebServiceSubModuleRoot extends SubModuleTreeNode {

	WebServiceSubModuleRoot(BaseTree tree, AbstractTreeNode parent, SubModule subModule) {
		// The literal name given to the parent is followed by a display value set from the
		// localized catalog message.
		super(tree, parent, subModule, "Web Service Catalog");
		setIconName(subModule.getIconName());
		setDisplayValue(MessageAdministration.WEB_SERVICE_CATALOG, false);
	}

	protected Collection<? extends AbstractTreeNode> createChildren() {
		ArrayList<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();

		BaseTree tree = getTree();
		SubModule subModule = getSubModule();

		// Each child derives its WSDL address from the implementation class's WebService
		// annotation, so a class without that annotation gets an empty address.
		children.add(new JAXWSServiceNode(tree, this, subModule, ApplicationUser.DEFINITION, UserServiceImpl.class));
		children.add(new JAXWSServiceNode(tree, this, subModule, Supplier.DEFINITION, SupplierServiceImpl.class));
		children.add(new JAXWSServiceNode(tree, this, subModule, Category.DEFINITION, CategoryServiceImpl.class));
		children.add(new JAXWSServiceNode(tree, this, subModule, Organization.DEFINITION, OrganizationServiceImpl.class));


		return children;
	}


	/**
	 * The root has no panel of its own and returns the submodule's content.
	 */
	protected Component createContent() {
		return getSubModule().getContent();
	}

}
