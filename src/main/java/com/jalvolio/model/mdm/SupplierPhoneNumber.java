package com.jalvolio.model.mdm;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.mdm.attributes.SupplierContactAttributes;
import com.jalvolio.model.mdm.attributes.SupplierPhoneNumberAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;

/**
 * A phone number of a supplier; its type is "main" for the primary phone and "fax" for the primary
 * fax. The copy of a master's phone number held by a source record refers to it as its reference
 * master record.
 */
public class SupplierPhoneNumber extends Persistent {

	/** Constructor */
	protected SupplierPhoneNumber() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<SupplierPhoneNumber> DEFINITION = (BusinessObjectDefinition<SupplierPhoneNumber>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.SupplierPhoneNumber");

	/** Attributes of com.jalvolio.model.mdm.SupplierPhoneNumber */
	private static final SupplierPhoneNumberAttributes ATTRIBUTES = new SupplierPhoneNumberAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getContact()} */
	public static final Attribute CONTACT = DEFINITION.getAttribute("contact");

	/** Attribute for the persistent field {@link #getDataSourceAppId()} */
	public static final Attribute DATA_SOURCE_APP_ID = DEFINITION.getAttribute("dataSourceAppId");

	/** Attribute for the persistent field {@link #getNumber()} */
	public static final Attribute NUMBER = DEFINITION.getAttribute("number");

	/** Attribute for the persistent field {@link #getReferenceMasterRecord()} */
	public static final Attribute REFERENCE_MASTER_RECORD = DEFINITION.getAttribute("referenceMasterRecord");

	/** Attribute for the persistent field {@link #getSupplier()} */
	public static final Attribute SUPPLIER = DEFINITION.getAttribute("supplier");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Field stored in the attribute {@link #ID} */
	private Long _id;

	/** Whether inserting this phone number resynchronizes its (non-master) supplier */
	private transient boolean _enableAutoSyncSupplier = false;

	/** Get the value of the persistent field stored in the attribute {@link #ID} */
	public Long getId() {
		return _id;
	}

	/** Set the value of the persistent field stored in the attribute {@link #ID} */
	public void setId(final Long id) {
		_id = id;
	}

	/** Get the value of the persistent field stored in the attribute {@link #CONTACT} */
	public SupplierContact getContact() {
		return (SupplierContact) getValue(CONTACT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CONTACT} */
	public void setContact(final SupplierContact contact) {
		setValue(CONTACT, contact, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE_APP_ID} */
	public String getDataSourceAppId() {
		return (String) getValue(DATA_SOURCE_APP_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE_APP_ID} */
	public void setDataSourceAppId(final String dataSourceAppId) {
		setValue(DATA_SOURCE_APP_ID, dataSourceAppId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NUMBER} */
	public String getNumber() {
		return (String) getValue(NUMBER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NUMBER} */
	public void setNumber(final String number) {
		setValue(NUMBER, number, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #REFERENCE_MASTER_RECORD} */
	public SupplierPhoneNumber getReferenceMasterRecord() {
		return (SupplierPhoneNumber) getValue(REFERENCE_MASTER_RECORD, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REFERENCE_MASTER_RECORD} */
	public void setReferenceMasterRecord(final SupplierPhoneNumber referenceMasterRecord) {
		setValue(REFERENCE_MASTER_RECORD, referenceMasterRecord, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public Supplier getSupplier() {
		return (Supplier) getValue(SUPPLIER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public void setSupplier(final Supplier supplier) {
		setValue(SUPPLIER, supplier, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TYPE} */
	public String getType() {
		return (String) getValue(TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE} */
	public void setType(final String type) {
		setValue(TYPE, type, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public Date getCreationDate() {
		return (Date) getValue(CREATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public void setCreationDate(final Date creationDate) {
		setValue(CREATION_DATE, creationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public Date getModificationDate() {
		return (Date) getValue(MODIFICATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}

	/** Get the attributes for navigating through the 'contact' association */
	public static SupplierContactAttributes contact() {
		return ATTRIBUTES.contact();
	}

	/** Get the attributes for navigating through the 'referenceMasterRecord' association */
	public static SupplierPhoneNumberAttributes referenceMasterRecord() {
		return ATTRIBUTES.referenceMasterRecord();
	}

	/** Get the attributes for navigating through the 'supplier' association */
	public static SupplierAttributes supplier() {
		return ATTRIBUTES.supplier();
	}

	/** Get the attributes for navigating through the 'ownerAccount' association */
	public static ApplicationAccountAttributes ownerAccount() {
		return ATTRIBUTES.ownerAccount();
	}

	/** Start a query on SupplierPhoneNumber */
	public static ObjectQuery<SupplierPhoneNumber> select() {
		return new ObjectQuery<SupplierPhoneNumber>(DEFINITION);
	}
	/**
	 * Returns true when this phone number is its supplier's primary phone or fax number, compared
	 * by id. A supplier and an id are required.
	 */
	public boolean checkPhoneForPrimaryPhone() {
		Supplier supplier = getSupplier();
		SupplierPhoneNumber primaryPhone = supplier.getPrimaryPhoneNumber();
		SupplierPhoneNumber primaryFax = supplier.getPrimaryFaxNumber();
		return (primaryPhone != null && getId().equals(primaryPhone.getId()))
				|| (primaryFax != null && getId().equals(primaryFax.getId()));
	}

	/**
	 * The copy starts without a data source app id, so it is not tied to the same
	 * source-application identifier as the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		SupplierPhoneNumber phoneNumber = (SupplierPhoneNumber) super.clone();
		phoneNumber.setDataSourceAppId(null);
		return phoneNumber;
	}

	/** Sets whether inserting this phone number resynchronizes its (non-master) supplier */
	public void setEnableAutoSyncSupplier(boolean enableAutoSyncSupplier) {
		_enableAutoSyncSupplier = enableAutoSyncSupplier;
	}

	/** Resyncs the supplier on insert when the auto-sync flag is on and it is not a master record */
	protected void onInsert() throws RMException {
		super.onInsert();
		if (_enableAutoSyncSupplier) {
			syncSupplier();
		}
	}

	/** Resyncs the supplier on update, whatever the auto-sync flag says, as an address does */
	protected void onUpdate() throws RMException {
		super.onUpdate();
		syncSupplier();
	}

	/** Resyncs the supplier on delete, whatever the auto-sync flag says, as an address does */
	protected void onDelete() throws RMException {
		super.onDelete();
		syncSupplier();
	}

	/**
	 * Resyncs the supplier, or the one it was last saved with when taken off it, unless there is none
	 * or it is a master record
	 */
	private void syncSupplier() throws RMException {
		Supplier supplier = getSupplier() != null ? getSupplier() : (Supplier) getValue(SUPPLIER, true);
		if (supplier != null && !supplier.isMaster()) {
			supplier.syncRecord();
		}
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getNumber();
	}
}
