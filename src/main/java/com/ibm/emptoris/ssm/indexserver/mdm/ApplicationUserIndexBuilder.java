/*
 * Indexes users by username, display name, type, status and contact email, with the display name
 * as title.
 */
package com.ibm.emptoris.ssm.indexserver.mdm;

import com.ibm.emptoris.ssm.indexserver.AbstractSearchIndexBuilder;
import com.jalvolio.model.mdm.ApplicationUser;

/**
 * Builds the search server's documents of users.
 */
public class ApplicationUserIndexBuilder extends AbstractSearchIndexBuilder<com.jalvolio.model.ApplicationUser> {

	public ApplicationUserIndexBuilder() {
		// Column Email comes from the contact object.
		super(ApplicationUser.DEFINITION, "displayName", "username", "displayName", "type", "userStatus", "contact.email");
	}
}
