package com.jalvolio.app.gateway.org;

import com.jalvolio.model.org.Organization;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;
import com.jalvolio.ui.table.BaseTable;

/**
 * Table sub-module for the organizations of the internal hierarchy, listed by
 * {@link OrganizationTable}.
 */
public class OrganizationSubModule extends TableSubModule
{
	public OrganizationSubModule(ModuleWithSubModules module)
	{
		super(module, Organization.DEFINITION);
	}

	@Override
	protected BaseTable createTable()
	{
		return new OrganizationTable();
	}
}
