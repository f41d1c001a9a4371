/*
 * Indexes projects by name, description, type, status and program, with the name as title.
 */
package com.ibm.emptoris.ssm.indexserver.pgm;

import com.ibm.emptoris.ssm.indexserver.AbstractSearchIndexBuilder;
import com.jalvolio.model.pm.Project;

/**
 * Builds the search server's documents of projects.
 */
public class ProjectIndexBuilder extends AbstractSearchIndexBuilder<Project> {

	public ProjectIndexBuilder() {
		// Name is both title and content.
		super(Project.DEFINITION, "name", "name", "description", "type", "status", "program");
	}
}
