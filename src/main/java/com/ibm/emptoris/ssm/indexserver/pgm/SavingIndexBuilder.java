/*
 * Indexes savings by title, description, type, status and category, with the title as document
 * title.
 */
package com.ibm.emptoris.ssm.indexserver.pgm;

import com.ibm.emptoris.ssm.indexserver.AbstractSearchIndexBuilder;
import com.jalvolio.model.pm.Saving;

/**
 * Builds the search server's documents of savings.
 */
public class SavingIndexBuilder extends AbstractSearchIndexBuilder<Saving> {

	public SavingIndexBuilder() {
		// Title fills both the title and the contents.
		super(Saving.DEFINITION, "title", "title", "description", "type", "status", "category");
	}
}
