package com.jalvolio.app.security.role;

import com.jalvolio.app.admin.group.AddUsersToGroupAction;
import com.jalvolio.app.admin.group.RemoveUsersFromGroupAction;
import com.jalvolio.app.mdm.datasource.ApplyDataSourceRulesAction;
import com.jalvolio.app.mdm.supplier.SupplierSubModule;
import com.jalvolio.app.mdm.supplier.action.ActivateSupplierAction;
import com.jalvolio.app.mdm.supplier.action.ApproveSupplierAction;
import com.jalvolio.app.mdm.supplier.action.CreateSupplierAction;
import com.jalvolio.app.mdm.supplier.action.DiscontinueSupplierAction;
import com.jalvolio.app.mdm.supplier.action.LinkDataSourceSupplierToMasterAction;
import com.jalvolio.app.mdm.supplier.action.UnlinkDataSourceSupplierAction;
import com.jalvolio.app.module.VirtualSupplierMasterModule;
import com.jalvolio.app.user.ActivateUserAction;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.IndustryCode;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierContact;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.security.Role;

/**
 * The data steward keeps the supplier master data: all suppliers with their addresses, contacts
 * and phone numbers, in the supplier sub-module of the virtual supplier master, and reads the
 * categories, industry codes and regions they refer to.
 */
public class DataStewardRole extends Role
{
	/** The name of the role */
	public static final String NAME = "Data Steward";

	public DataStewardRole()
	{
		super(NAME);

		VirtualSupplierMasterModule vsm = new VirtualSupplierMasterModule();
		grantModule(vsm, false);
		grantSubModule(new SupplierSubModule(vsm));
		setDefaultModule(vsm);

		grantCRUD(Supplier.DEFINITION);
		grantCRUD(Address.DEFINITION);
		grantCRUD(SupplierContact.DEFINITION);
		grantCRUD(SupplierPhoneNumber.DEFINITION);
		grantRead(Category.DEFINITION);
		grantRead(IndustryCode.DEFINITION);
		grantRead(Region.DEFINITION);
		grantDataAction(new CreateSupplierAction());
		grantDataAction(new ActivateSupplierAction());
		grantDataAction(new DiscontinueSupplierAction());
		grantDataAction(new ApproveSupplierAction());
		grantDataAction(new LinkDataSourceSupplierToMasterAction());
		grantDataAction(new UnlinkDataSourceSupplierAction());
		grantDataAction(new ApplyDataSourceRulesAction());
		// the contacts table of a supplier's form hides these, and activating a supplier hides
		// activate on its contacts tab
		grantDataAction(new AddUsersToGroupAction());
		grantDataAction(new RemoveUsersFromGroupAction());
		grantDataAction(new ActivateUserAction());

		ObjectQuery<Supplier> allSuppliers = Supplier.select().orderBy(Supplier.LEGAL_NAME);
		allSuppliers.setName(Message.ALL_OBJECTS.args(Supplier.DEFINITION.getPlural()));
		setRowLevelSecurity(allSuppliers);
	}
}
