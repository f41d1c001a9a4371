/*
 * Indexes categories by code, name, description, keywords and data source, with the name as title.
 */
package com.ibm.emptoris.ssm.indexserver.mdm;

import com.ibm.emptoris.ssm.indexserver.AbstractSearchIndexBuilder;
import com.jalvolio.model.mdm.Category;

/**
 * Builds the search server's documents of categories.
 */
public class CategoryIndexBuilder extends AbstractSearchIndexBuilder<Category> {

	public CategoryIndexBuilder() {
		// Data_Source also fills the lowercased dataSource field.
		super(Category.DEFINITION, "name", "code", "name", "description", "keywords", "dataSource");
	}
}
