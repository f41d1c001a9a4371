/*
 * Indexes requests by name, description, type, status and supplier name, with the name as title.
 */
package com.ibm.emptoris.ssm.indexserver.pgm;

import com.ibm.emptoris.ssm.indexserver.AbstractSearchIndexBuilder;
import com.jalvolio.model.mdm.Request;

/**
 * Builds the search server's documents of requests.
 */
public class RequestIndexBuilder extends AbstractSearchIndexBuilder<Request> {

	public RequestIndexBuilder() {
		// supplierName becomes column Supplier_Name.
		super(Request.DEFINITION, "name", "name", "description", "type", "status", "supplierName");
	}
}
