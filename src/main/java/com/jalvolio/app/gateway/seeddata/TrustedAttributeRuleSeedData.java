package com.jalvolio.app.gateway.seeddata;

import com.jalvolio.exception.RMException;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.TrustedAttributeRule;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.version.install.seeddata.CustomerPrivateSeedData;

import java.util.List;

/**
 * The trusted attribute rules each account starts with: the rows of the seed data file
 * trusted_attribute_rule.csv (the name of the data source and the supplier attribute it is
 * trusted for), such as the Equifax data source (see DataSourceSeedData) for the Equifax number.
 */
public class TrustedAttributeRuleSeedData extends CustomerPrivateSeedData {

    /**
     * A rule is created unless the account has one for the attribute; a data source the account
     * lacks is left out.
     */
    public void synchronize(ApplicationAccount appAcct) throws RMException {
        String businessObjectType = Supplier.DEFINITION.getName().toString();
        PersistenceService ps = PersistenceService.getInstance();
        List<String[]> rows = readFile("trusted_attribute_rule.csv");
        for (String[] row : rows.subList(1, rows.size())) {
            ObjectQuery<TrustedAttributeRule> ruleQuery = TrustedAttributeRule.select()
                    .where(TrustedAttributeRule.OWNER_ACCOUNT.isEqualTo(appAcct)
                            .and(TrustedAttributeRule.BUSINESS_OBJECT_TYPE.isEqualTo(businessObjectType))
                            .and(TrustedAttributeRule.TRUSTED_ATTRIBUTE.isEqualTo(row[1])));
            ruleQuery.setApplyDatasetExpression(false);
            ObjectQuery<com.jalvolio.model.DataSource> dataSourceQuery = DataSource.select()
                    .where(DataSource.NAME.isEqualTo(row[0]).and(DataSource.OWNER_ACCOUNT.isEqualTo(appAcct)));
            dataSourceQuery.setApplyDatasetExpression(false);
            List<com.jalvolio.model.DataSource> dataSources = dataSourceQuery.execute();
            if (ruleQuery.execute().isEmpty() && !dataSources.isEmpty()) {
                TrustedAttributeRule rule = TrustedAttributeRule.DEFINITION.newInstance();
                rule.setBusinessObjectType(businessObjectType);
                rule.setDataSourceExpression(String.valueOf(dataSources.get(0).getId()));
                rule.setTrustedAttribute(row[1]);
                rule.setOwnerAccount(appAcct);
                ps.saveOrUpdate(rule);
            }
        }
    }
}
