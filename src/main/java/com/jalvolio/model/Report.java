package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.Persistent;

/** Report business object: a report saved by a user **/
public class Report extends Persistent {

	/** Constructor */
	protected Report() {
	}

	public static final BusinessObjectDefinition<Report> DEFINITION = (BusinessObjectDefinition<Report>) MetadataManager
			.getInstance().getType("com.jalvolio.model.Report");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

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
}
