package com.jalvolio.app.gateway.seeddata;

import com.jalvolio.exception.RMException;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.version.install.seeddata.CustomerPrivateSeedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The regions of the world each account starts with, in its Master data source: the rows of the
 * seed data file region.csv (code, name and the code of the parent region, which comes before
 * it), kept as the region upload keeps them (level 1 for a top region, level1 to level9 the
 * ancestors from the top).
 */
public class RegionSeedData extends CustomerPrivateSeedData {

    /**
     * Only codes missing from this account's regions are created.
     */
    public void synchronize(ApplicationAccount appAcct) throws RMException {
        ObjectQuery<com.jalvolio.model.Region> query = Region.select().where(Region.OWNER_ACCOUNT.isEqualTo(appAcct));
        query.setApplyDatasetExpression(false);
        query.setShowLogicalDeletes(true);
        Map<String, Region> regionsByCode = new HashMap<String, Region>();
        for (com.jalvolio.model.Region region : query.execute()) {
            regionsByCode.put(region.getCode(), (Region) region);
        }

        ObjectQuery<com.jalvolio.model.DataSource> masterQuery = DataSource.select()
                .where(DataSource.NAME.isEqualTo(DataSource.MASTER).and(DataSource.OWNER_ACCOUNT.isEqualTo(appAcct)));
        masterQuery.setApplyDatasetExpression(false);
        List<com.jalvolio.model.DataSource> masters = masterQuery.execute();

        PersistenceService ps = PersistenceService.getInstance();
        List<String[]> rows = readFile("region.csv");
        for (String[] row : rows.subList(1, rows.size())) {
            if (regionsByCode.containsKey(row[0])) {
                continue;
            }
            Region region = (Region) Region.DEFINITION.newInstance();
            region.setCode(row[0]);
            region.setName(row[1]);
            region.setValue(Region.OWNER_ACCOUNT, appAcct);
            region.setValue(Region.DATA_SOURCE, masters.isEmpty() ? null : masters.get(0));

            List<Region> ancestors = new ArrayList<Region>();
            for (Region parent = row.length > 2 ? regionsByCode.get(row[2]) : null; parent != null; parent = (Region) parent.getParent()) {
                ancestors.add(0, parent);
            }
            region.setParent(ancestors.isEmpty() ? null : ancestors.get(ancestors.size() - 1));
            region.setLevel(ancestors.size() + 1);
            for (int i = 0; i < Math.min(ancestors.size(), 9); i++) {
                region.setValue("level" + (i + 1), ancestors.get(i));
            }
            ps.saveOrUpdate(region);
            regionsByCode.put(row[0], region);
        }
    }
}
