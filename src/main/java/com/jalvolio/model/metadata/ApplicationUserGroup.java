package com.jalvolio.model.metadata;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.metadata.attributes.ApplicationUserGroupAttributes;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * ApplicationUserGroup business object: grants a user a group or a role, named by its ref (for
 * example "Roles.Root.System Administrator").
 */
public class ApplicationUserGroup extends Persistent {

	/** Constructor */
	protected ApplicationUserGroup() {
	}

	public static final BusinessObjectDefinition<ApplicationUserGroup> DEFINITION = (BusinessObjectDefinition<ApplicationUserGroup>) MetadataManager
			.getInstance().getType("com.jalvolio.model.metadata.ApplicationUserGroup");

	/** Attributes of com.jalvolio.model.metadata.ApplicationUserGroup */
	private static final ApplicationUserGroupAttributes ATTRIBUTES = new ApplicationUserGroupAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getUser()} */
	public static final Attribute USER = DEFINITION.getAttribute("user");

	/** Attribute for the persistent field {@link #getGroupRef()} */
	public static final Attribute GROUP_REF = DEFINITION.getAttribute("groupRef");

	/** Field stored in the attribute {@link #ID} */
	private Long _id;

	/** Get the value of the persistent field stored in the attribute {@link #ID} */
	public Long getId() {
		return _id;
	}

	/** Set the value of the persistent field stored in the attribute {@link #ID} */
	public void setId(final Long id) {
		_id = id;
	}

	/** Get the value of the persistent field stored in the attribute {@link #USER} */
	public ApplicationUser getUser() {
		return (ApplicationUser) getValue(USER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #USER} */
	public void setUser(final ApplicationUser user) {
		setValue(USER, user, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #GROUP_REF} */
	public String getGroupRef() {
		return (String) getValue(GROUP_REF, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #GROUP_REF} */
	public void setGroupRef(final String groupRef) {
		setValue(GROUP_REF, groupRef, false);
	}

	/** Get the attributes for navigating through the 'user' association */
	public static ApplicationUserAttributes user() {
		return ATTRIBUTES.user();
	}

	/** Start a query on ApplicationUserGroup */
	public static ObjectQuery<ApplicationUserGroup> select() {
		return new ObjectQuery<ApplicationUserGroup>(DEFINITION);
	}

	/** Start a query on a specific persistent field of ApplicationUserGroup */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}
}
