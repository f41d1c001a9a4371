package com.jalvolio.bpm;

import com.jalvolio.bpm.attributes.BusinessProcessAttributes;
import com.jalvolio.bpm.attributes.BusinessProcessObjectAttributes;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/** BusinessProcessObject business object: a business object a business process works on **/
public class BusinessProcessObject extends Persistent {

	/** Constructor */
	protected BusinessProcessObject() {
	}

	public static final BusinessObjectDefinition<BusinessProcessObject> DEFINITION = (BusinessObjectDefinition<BusinessProcessObject>) MetadataManager
			.getInstance().getType("com.jalvolio.bpm.BusinessProcessObject");

	/** Attributes of com.jalvolio.bpm.BusinessProcessObject */
	private static final BusinessProcessObjectAttributes ATTRIBUTES = new BusinessProcessObjectAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getBusinessProcess()} */
	public static final Attribute BUSINESS_PROCESS = DEFINITION.getAttribute("businessProcess");

	/** Attribute for the persistent field {@link #getObjectClassName()} */
	public static final Attribute OBJECT_CLASS_NAME = DEFINITION.getAttribute("objectClassName");

	/** Attribute for the persistent field {@link #getObjectId()} */
	public static final Attribute OBJECT_ID = DEFINITION.getAttribute("objectId");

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

	/** Get the value of the persistent field stored in the attribute {@link #BUSINESS_PROCESS} */
	public BusinessProcess getBusinessProcess() {
		return (BusinessProcess) getValue(BUSINESS_PROCESS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #BUSINESS_PROCESS} */
	public void setBusinessProcess(final BusinessProcess businessProcess) {
		setValue(BUSINESS_PROCESS, businessProcess, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OBJECT_CLASS_NAME} */
	public String getObjectClassName() {
		return (String) getValue(OBJECT_CLASS_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OBJECT_CLASS_NAME} */
	public void setObjectClassName(final String objectClassName) {
		setValue(OBJECT_CLASS_NAME, objectClassName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OBJECT_ID} */
	public String getObjectId() {
		return (String) getValue(OBJECT_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OBJECT_ID} */
	public void setObjectId(final String objectId) {
		setValue(OBJECT_ID, objectId, false);
	}

	/** Get the attributes for navigating through the 'businessProcess' association */
	public static BusinessProcessAttributes businessProcess() {
		return ATTRIBUTES.businessProcess();
	}

	/** Start a query on BusinessProcessObject */
	public static ObjectQuery<BusinessProcessObject> select() {
		return new ObjectQuery<BusinessProcessObject>(DEFINITION);
	}
}
