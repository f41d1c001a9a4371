/*
 * Builds and runs a hierarchical query that lists the ids, aliased eid, of suppliers in record
 * state 0 for an initial sync. The walk starts at suppliers with no parent and goes down through
 * their children, so parents come before their descendants. A non-null channel id keeps only
 * suppliers whose data source has that name and is in record state 0. The inherited executeQuery
 * runs the query and the inherited closeConnection is reached through close.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.InitialSyncIdGenerator;
import com.jalvolio.log.Logger;

import java.sql.ResultSet;

/**
 * An implementation of InitialSyncIdGenerator that produces ids of top level supplier organizations. 
 */
public class SupplierOrganizationIdGenerator extends DataSyncIdGenerator implements InitialSyncIdGenerator {

	private static final Logger s_log = Logger.getLogger(DataSyncIdGenerator.class.getName());

	public ResultSet getIds(String channelId) {
	
		String selectQuery;
		// A null channel id selects suppliers from every data source.
		if (channelId != null) {
			// escape quotes so the channel id stays inside the string literal
			selectQuery = "SELECT supplier_id AS eid FROM supplier INNER JOIN data_source " + " ON supplier.data_source_id = data_source.data_source_id"
					+ " WHERE  supplier.record_state = " + 0 + " AND " + " data_source.name = '" + channelId.replace("'", "''")
					+ "' AND data_source.record_state = " + 0 + " START WITH parent_supplier_id IS NULL CONNECT BY PRIOR supplier_id = parent_supplier_id";
	
		} else {
			selectQuery = "SELECT supplier_id AS eid FROM SUPPLIER WHERE record_state = " + 0
					+ " START WITH parent_supplier_id IS NULL CONNECT BY PRIOR supplier_id = parent_supplier_id";
		}
		s_log.info("Initial sync'ing of suppliers: " + selectQuery);
		return executeQuery(selectQuery);
	}

	public void close() {
		closeConnection();

	}

}
