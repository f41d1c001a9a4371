package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * ApplicationGroup business object: the group of the application that an ADF group stands for, and
 * that a user has as primary group.
 */
public class ApplicationGroup extends Persistent {

	/** Constructor */
	protected ApplicationGroup() {
	}

	public static final BusinessObjectDefinition<ApplicationGroup> DEFINITION = (BusinessObjectDefinition<ApplicationGroup>) MetadataManager
			.getInstance().getType("com.jalvolio.model.ApplicationGroup");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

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

	/** Get the value of the persistent field stored in the attribute {@link #NAME} */
	public String getName() {
		return (String) getValue(NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME} */
	public void setName(final String name) {
		setValue(NAME, name, false);
	}

	/** Start a query on ApplicationGroup */
	public static ObjectQuery<ApplicationGroup> select() {
		return new ObjectQuery<ApplicationGroup>(DEFINITION);
	}

	/** Find one ApplicationGroup by its key, including a logically deleted one */
	public static ApplicationGroup findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName();
	}
}
