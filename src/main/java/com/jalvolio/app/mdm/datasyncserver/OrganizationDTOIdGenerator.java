/*
 * Lists every organization for an initial sync as eid values in the "hierarchyId|uuid" form that
 * OrganizationDTOBuilder.getDTO splits apart. The CONNECT BY walk starts at rows with no parent,
 * so each parent comes before its children. channelId is not used.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.InitialSyncIdGenerator;
import com.jalvolio.log.Logger;

import java.sql.ResultSet;

public class OrganizationDTOIdGenerator extends DataSyncIdGenerator implements InitialSyncIdGenerator {
    private final static Logger s_log = Logger.getLogger(DataSyncIdGenerator.class.getName());    


    public ResultSet getIds(final String channelId) {
	    
	    // Each id is the hierarchy id and the organization uuid joined by '|'
	    final String sql = 
	        "SELECT CAST(hierarchy.hierarchy_id AS VARCHAR2(20)) || '|' || organization_detail.uuid AS eid\n" +
	        "FROM hierarchy, organization_detail\n" +
	        "WHERE hierarchy.organization_detail_id = organization_detail.organization_detail_id\n" +
	        "START WITH parent_hierarchy_id IS NULL\n" +
	        "CONNECT BY PRIOR hierarchy_id = parent_hierarchy_id";

	    s_log.info("Initial sync'ing of suppliers: "+sql);

	    return executeQuery(sql);
    }

    /**
     * Closing the connection also ends the ResultSet returned by getIds, so read it first.
     */
    public void close() {
    	closeConnection();
    }

}
