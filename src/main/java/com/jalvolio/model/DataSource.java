package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * DataSource business object: a source of supplier and category records, such as "Master". Its
 * metadata entry, which names the class of its instances, is in business-objects-mdm.txt.
 */
public class DataSource extends Persistent {

	/** Constructor */
	protected DataSource() {
	}

	public static final BusinessObjectDefinition<DataSource> DEFINITION = (BusinessObjectDefinition<DataSource>) MetadataManager
			.getInstance().getType("com.jalvolio.model.DataSource");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #isIsInternal()} */
	public static final Attribute IS_INTERNAL = DEFINITION.getAttribute("isInternal");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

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

	/** Get the value of the persistent field stored in the attribute {@link #NAME} */
	public String getName() {
		return (String) getValue(NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME} */
	public void setName(final String name) {
		setValue(NAME, name, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public ApplicationAccount getOwnerAccount() {
		return (ApplicationAccount) getValue(OWNER_ACCOUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public void setOwnerAccount(final ApplicationAccount ownerAccount) {
		setValue(OWNER_ACCOUNT, ownerAccount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Start a query on DataSource */
	public static ObjectQuery<DataSource> select() {
		return new ObjectQuery<DataSource>(DEFINITION);
	}

	/** Start a query on a specific persistent field of DataSource */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one DataSource by its key, including a logically deleted one */
	public static DataSource findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** Get the value of the persistent field stored in the attribute {@link #IS_INTERNAL} */
	public Boolean isIsInternal() {
		return (Boolean) getValue(IS_INTERNAL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #IS_INTERNAL} */
	public void setIsInternal(final Boolean isInternal) {
		setValue(IS_INTERNAL, isInternal, false);
	}
}
