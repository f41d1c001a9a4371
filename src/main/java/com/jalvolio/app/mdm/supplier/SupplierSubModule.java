/*
 * Builds the supplier table with one query per data source that has subscription options for the
 * supplier definition. Each query keeps suppliers whose data source id equals that source's id,
 * sorts them by company name and is named from the source. Data requestors also get
 * setAllVisible(false) before the queries are built.
 */
package com.jalvolio.app.mdm.supplier;

import com.jalvolio.app.GatewayApplication;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;
import com.jalvolio.ui.table.BaseTable;

import java.util.List;

public class SupplierSubModule extends TableSubModule
{
	public SupplierSubModule(ModuleWithSubModules module)
	{
		super(module, Supplier.DEFINITION);
	}

	protected BaseTable createTable()
	{
		BaseTable table = Supplier.DEFINITION.createDefaultTable();

		List<DataSource> allowedDataSources = DataSource.getDataSourcesWithSubscriptionOptions(Supplier.DEFINITION, false);
		
        GatewayApplication gatewayApplication = (GatewayApplication)
            (Application.getInstance());
        ApplicationUser user = (ApplicationUser)
            (gatewayApplication.getApplicationUser());
        		
		boolean isUserDataRequestor = gatewayApplication.isUserDataRequestor();
        if (isUserDataRequestor) {
            setAllVisible(false);
        }
		boolean isDataSteward = gatewayApplication.isUserDataSteward();
		for(DataSource ds : allowedDataSources)
		{
			ObjectQuery<Supplier> fromQuery = Supplier.select().where(Supplier.dataSource().id().isEqualTo(ds.getId())).orderBy(Supplier.COMPANY_NAME);
			fromQuery.setName(MessageVSM.FROM_SOURCE.args(ds));
			// A query is added only for data stewards, when the suite app is enabled for the
			// source's name, or when that name is a discovery provider; other sources get no
			// query.
			if (isDataSteward || user.isSuiteAppEnabled(ds.getName()) ||
                GatewayProperties.isDiscoveryProvider(ds.getName()))
			{
				table.addQuery(fromQuery);				
			}	
		}		
			
		
		return table;
	}
}
