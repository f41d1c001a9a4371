/*
 * Indexes programs by name, description, type and status, with the name as title.
 */
package com.ibm.emptoris.ssm.indexserver.pgm;

import com.ibm.emptoris.ssm.indexserver.AbstractSearchIndexBuilder;
import com.jalvolio.model.pm.Program;

/**
 * Builds the search server's documents of programs.
 */
public class ProgramIndexBuilder extends AbstractSearchIndexBuilder<Program> {

	public ProgramIndexBuilder() {
		// Name is both title and content.
		super(Program.DEFINITION, "name", "name", "description", "type", "status");
	}
}
