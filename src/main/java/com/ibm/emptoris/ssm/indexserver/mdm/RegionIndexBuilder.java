/*
 * Indexes regions by code, name, description and data source, with the name as title.
 */
package com.ibm.emptoris.ssm.indexserver.mdm;

import com.ibm.emptoris.ssm.indexserver.AbstractSearchIndexBuilder;
import com.jalvolio.model.mdm.Region;

/**
 * Builds the search server's documents of regions.
 */
public class RegionIndexBuilder extends AbstractSearchIndexBuilder<com.jalvolio.model.Region> {

	public RegionIndexBuilder() {
		// Data_Source also fills the lowercased dataSource field.
		super(Region.DEFINITION, "name", "code", "name", "description", "dataSource");
	}
}
