/*
 * Upgrades the database from 10.0.0.0.13 to 10.0.0.0.14 by resizing ecm_contract.sourcing_event_id
 * to a 100-character varchar, choosing the SQL syntax for the current dialect.
 */
package com.jalvolio.version.handler100;

import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.version.MultiTaskUpgradeHandler;
import com.jalvolio.version.SQLTask;
import com.jalvolio.version.Version;

public class UpgradeFrom1000013to1000014 extends MultiTaskUpgradeHandler
{

    public UpgradeFrom1000013to1000014()
    {
        super(new Version(10, 0, 0, 0, 13), new Version(10, 0, 0, 0, 14));

        String desc = "ALTER TABLE ecm_contract MODIFY sourcing_event_id VARCHAR2(100)";
        String sql = desc;
        // DB2 gets its own ALTER COLUMN form, while desc keeps the MODIFY text as the task
        // description.
        if (DatabaseDialect.getDialect() == DatabaseDialect.DB2)
        {
        	// db2 needs a different syntax
            sql = "ALTER TABLE ecm_contract ALTER COLUMN sourcing_event_id SET DATA TYPE VARCHAR(100)";
        }
        addTask(new SQLTask(sql, desc));

    }

}
