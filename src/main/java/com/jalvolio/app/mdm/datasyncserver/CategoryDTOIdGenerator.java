/*
 * Produces the ids of category hierarchy rows for an initial sync, as a ResultSet with one column,
 * eid, ordered by hierarchy_level. close releases the connection the query used.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.InitialSyncIdGenerator;
import com.jalvolio.log.Logger;

import java.sql.ResultSet;

public class CategoryDTOIdGenerator extends DataSyncIdGenerator implements InitialSyncIdGenerator {
    private final static Logger s_log = Logger.getLogger(CategoryDTOIdGenerator.class.getName());    

    public ResultSet getIds(final String channelId) {
	    String sql = null;
		
	    // With a channel, only categories whose data source is named channelId, with record_state
	    // 0 on both tables, are returned; single quotes are doubled, so a'b becomes a''b inside
	    // the SQL literal.
	    if (channelId != null)
	        sql = 
	          "SELECT hierarchy_id as eid " +
	          "FROM hierarchy " +
	          "INNER JOIN data_source ON hierarchy.data_source_id = data_source.data_source_id " +
	          "WHERE hierarchy_type = 'category' AND hierarchy.record_state = 0 AND data_source.name = '"+channelId.replace("'", "''")+"' AND data_source.record_state = 0 " +
	          "ORDER BY hierarchy_level";
	    else 
	        sql = 
	          "SELECT hierarchy_id as eid " +
	          "FROM hierarchy " +
	          "WHERE hierarchy_type = 'category' AND record_state = 0 " +
	          "ORDER BY hierarchy_level";
	    
	    s_log.info("Initial sync'ing of categories: "+sql);

	    return executeQuery(sql);
    }

    public void close() {
    	closeConnection();
    }

}
