package com.jalvolio.app.gateway.seeddata;

import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationRegistry;
import com.jalvolio.exception.RMException;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.version.install.seeddata.CustomerPrivateSeedData;

import java.util.List;

public class DataSourceSeedData extends CustomerPrivateSeedData {

    /**
     * Only names missing from this account's data sources are created, so running this again on
     * the same account adds nothing.
     */
    public void synchronize(ApplicationAccount appAcct) throws RMException {
        AttributeQuery query = DataSource.select(DataSource.NAME).where(DataSource.OWNER_ACCOUNT.isEqualTo(appAcct));
        query.setApplyDatasetExpression(false);
        // The names are read once, before any creation, and are not updated as sources are added
        // below.
        List<String> existingDataSourceNames = query.execute();

        // Create Master data source if it does not exist
        if (!existingDataSourceNames.contains("Master")) {
            DataSource.createDataSource("Master", "Master", appAcct.getId(), false);
        }

        // Create Data Sources for Suite Application Definitions that do not have a Data Source
        for (SuiteApplicationDefinition sad : SuiteApplicationRegistry.getInstance().getApplications()) {
            if (!existingDataSourceNames.contains(sad.getName())) {
                sad.getOrCreateDataSource(appAcct);
            }
        }

        // Create Data Source for Equifax if it does not exist
        if (!existingDataSourceNames.contains("Equifax")) {
            // The returned id is needed to attach the Supplier mapping keyed on "equifaxNumber".
            long equifaxDataSourceId = DataSource.createDataSource("Equifax", "Equifax", appAcct.getId(), false);
            DataSource.createDataSourceObject(equifaxDataSourceId, Supplier.class, 3, null, "equifaxNumber");
        }
    }
}
