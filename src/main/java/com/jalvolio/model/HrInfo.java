package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.Persistent;

/**
 * HrInfo business object: where a user stands in the management hierarchy, kept so that rows can be
 * shown to the managers of their users. Each user has one, which {@link ApplicationUser#updateHrInfo()}
 * brings up to date.
 */
public class HrInfo extends Persistent {

	/** Constructor */
	protected HrInfo() {
	}

	public static final BusinessObjectDefinition<HrInfo> DEFINITION = (BusinessObjectDefinition<HrInfo>) MetadataManager
			.getInstance().getType("com.jalvolio.model.HrInfo");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getManagerIds()} */
	public static final Attribute MANAGER_IDS = DEFINITION.getAttribute("managerIds");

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

	/** Get the value of the persistent field stored in the attribute {@link #MANAGER_IDS} */
	public String getManagerIds() {
		return (String) getValue(MANAGER_IDS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MANAGER_IDS} */
	public void setManagerIds(final String managerIds) {
		setValue(MANAGER_IDS, managerIds, false);
	}

	/** Separates the ids in {@link #getManagerIds()} and encloses them */
	public static final String SEPARATOR = "|";

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		String managerIds = getManagerIds();
		if (managerIds == null) {
			return "";
		}
		return managerIds.substring(1, Math.max(1, managerIds.length() - 1)).replace(SEPARATOR, " > ");
	}
}
