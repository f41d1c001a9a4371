package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/** Implementation business object: a class that implements an interface and can be chosen for it **/
public class Implementation extends Persistent {

	/** Constructor */
	protected Implementation() {
	}

	public static final BusinessObjectDefinition<Implementation> DEFINITION = (BusinessObjectDefinition<Implementation>) MetadataManager
			.getInstance().getType("com.jalvolio.model.Implementation");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getInterfaceImplemented()} */
	public static final Attribute INTERFACE_IMPLEMENTED = DEFINITION.getAttribute("interfaceImplemented");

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

	/** Get the value of the persistent field stored in the attribute {@link #INTERFACE_IMPLEMENTED} */
	public String getInterfaceImplemented() {
		return (String) getValue(INTERFACE_IMPLEMENTED, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #INTERFACE_IMPLEMENTED} */
	public void setInterfaceImplemented(final String interfaceImplemented) {
		setValue(INTERFACE_IMPLEMENTED, interfaceImplemented, false);
	}

	/** Start a query on Implementation */
	public static ObjectQuery<Implementation> select() {
		return new ObjectQuery<Implementation>(DEFINITION);
	}
}
