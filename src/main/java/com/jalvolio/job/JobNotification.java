package com.jalvolio.job;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.Persistent;

import java.util.Collection;
import java.util.Collections;

/**
 * JobNotification business object: a subscriber of a job, told of the outcome of its runs:
 * "Always", only on "Error", or "Never".
 */
public class JobNotification extends Persistent {

	/** Constructor */
	protected JobNotification() {
	}

	public static final BusinessObjectDefinition<JobNotification> DEFINITION = (BusinessObjectDefinition<JobNotification>) MetadataManager
			.getInstance().getType("com.jalvolio.job.JobNotification");

	/** Attribute for the persistent field {@link #getUser()} */
	public static final Attribute USER = DEFINITION.getAttribute("user");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

	/** Field stored in the attribute id */
	private Long _id;

	public ApplicationUser getUser() {
		return (ApplicationUser) getValue(USER, false);
	}

	public void setUser(final ApplicationUser user) {
		setValue(USER, user, false);
	}

	/**
	 * @return the users told: the subscribing user
	 */
	public Collection<ApplicationUser> getUsers() {
		return getUser() == null ? Collections.<ApplicationUser>emptyList() : Collections.singletonList(getUser());
	}

	public String getType() {
		return (String) getValue(TYPE, false);
	}

	public void setType(final String type) {
		setValue(TYPE, type, false);
	}
}
