package com.jalvolio.app.security.role;

import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.model.Country;
import com.jalvolio.model.Region;
import com.jalvolio.model.State;
import com.jalvolio.model.metadata.AdfGroup;

/**
 * The system administrator: what an administrator may do, plus the application accounts, the
 * groups and roles, batch uploads and the reference data. Only the admin user grants this role.
 * It may view and grant every group and role.
 */
public class SystemAdministratorRole extends AdministratorRole
{
	/** The name of the role */
	public static final String NAME = "System Administrator";

	public SystemAdministratorRole()
	{
		super(NAME);
	}

	@Override
	protected void grantObjects()
	{
		super.grantObjects();
		grantCRUD(ApplicationAccount.DEFINITION);
		grantCRUD(AdfGroup.DEFINITION);
		grantCRUD(BatchUploadDefinition.DEFINITION);
		grantCRUD(BatchUpload.DEFINITION);
		grantCRUD(Country.DEFINITION);
		grantCRUD(Region.DEFINITION);
		grantCRUD(State.DEFINITION);
	}
}
