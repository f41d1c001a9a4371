/*
 * Indexes tasks by name, description, type, status and project, with the name as title.
 */
package com.ibm.emptoris.ssm.indexserver.pgm;

import com.ibm.emptoris.ssm.indexserver.AbstractSearchIndexBuilder;
import com.jalvolio.model.pm.Task;

/**
 * Builds the search server's documents of tasks.
 */
public class TaskIndexBuilder extends AbstractSearchIndexBuilder<Task> {

	public TaskIndexBuilder() {
		// Name is both title and content.
		super(Task.DEFINITION, "name", "name", "description", "type", "status", "project");
	}
}
