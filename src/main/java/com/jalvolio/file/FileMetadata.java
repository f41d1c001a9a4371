package com.jalvolio.file;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.Persistent;

/** FileMetadata business object: what is known about a file attached to a business object **/
public class FileMetadata extends Persistent {

	/** Constructor */
	protected FileMetadata() {
	}

	public static final BusinessObjectDefinition<FileMetadata> DEFINITION = (BusinessObjectDefinition<FileMetadata>) MetadataManager
			.getInstance().getType("com.jalvolio.file.FileMetadata");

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
