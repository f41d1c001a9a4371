/*
 * Indexes issues by name, description, type, severity, status and project, with the name as title.
 */
package com.ibm.emptoris.ssm.indexserver.pgm;

import com.ibm.emptoris.ssm.indexserver.AbstractSearchIndexBuilder;
import com.jalvolio.model.pm.Issue;

/**
 * Builds the search server's documents of issues.
 */
public class IssueIndexBuilder extends AbstractSearchIndexBuilder<Issue> {

	public IssueIndexBuilder() {
		// Name is both title and content.
		super(Issue.DEFINITION, "name", "name", "description", "type", "severity", "status", "project");
	}
}
