/*
 * Lists the ids of region hierarchy rows with record_state 0 as an eid column ordered by
 * hierarchy_level, for an initial sync. channelId is ignored, and close releases the query's
 * connection.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.InitialSyncIdGenerator;
import com.jalvolio.log.Logger;

import java.sql.ResultSet;

public class RegionDTOIdGenerator extends DataSyncIdGenerator implements InitialSyncIdGenerator {
    private final static Logger s_log = Logger.getLogger(RegionDTOIdGenerator.class.getName());    


    public ResultSet getIds(final String channelId) {
	    
	    final String sql = 
	        "SELECT hierarchy_id as eid " +
	        "FROM hierarchy  " +
	        "WHERE hierarchy_type = 'region' AND record_state = 0 " +
	        "ORDER BY hierarchy_level";

	    s_log.info("Initial sync'ing of states: "+sql);

	    return executeQuery(sql);
    }

    public void close() {
    	closeConnection();
    }

}
