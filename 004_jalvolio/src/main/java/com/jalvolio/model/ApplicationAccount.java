package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/** ApplicationAccount business object: a customer account, whose dataset owns business objects **/
public class ApplicationAccount extends Persistent {

	/** Constructor */
	protected ApplicationAccount() {
	}

	public static final BusinessObjectDefinition<ApplicationAccount> DEFINITION = (BusinessObjectDefinition<ApplicationAccount>) MetadataManager
			.getInstance().getType("com.jalvolio.model.ApplicationAccount");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getCompanyName()} */
	public static final Attribute COMPANY_NAME = DEFINITION.getAttribute("companyName");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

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

	/** Get the value of the persistent field stored in the attribute {@link #COMPANY_NAME} */
	public String getCompanyName() {
		return (String) getValue(COMPANY_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COMPANY_NAME} */
	public void setCompanyName(final String companyName) {
		setValue(COMPANY_NAME, companyName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Start a query on ApplicationAccount */
	public static ObjectQuery<ApplicationAccount> select() {
		return new ObjectQuery<ApplicationAccount>(DEFINITION);
	}

	/** Find one ApplicationAccount by its ID, including a logically deleted one */
	public static ApplicationAccount findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getCompanyName();
	}
}
