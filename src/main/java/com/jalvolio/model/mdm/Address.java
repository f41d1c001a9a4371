package com.jalvolio.model.mdm;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.attributes.CountryAttributes;
import com.jalvolio.model.attributes.StateAttributes;
import com.jalvolio.model.mdm.attributes.AddressAttributes;
import com.jalvolio.model.mdm.attributes.RegionAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.util.Date;
import java.util.List;

/** Address business object **/
public class Address extends Persistent {

	/**
	 * Value for the type field marking a legal address; the supplier holds its legal address
	 * separately (see checkAddressForPrimaryAddress).
	 */
	public static final String TYPE_LEGAL = "legal";

	public static final String TYPE_POBOX = "pobox";

	/** Constructor */
	protected Address() {
	}
	/**
	 * Transient, so it is never persisted and starts false on every loaded or new instance. It
	 * only gates the resync in onInsert; onUpdate and onDelete resync regardless.
	 */
	private transient boolean _enableAutoSyncSupplier = false;

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<Address> DEFINITION = (BusinessObjectDefinition<Address>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.Address");

	/** Attributes of com.jalvolio.model.mdm.Address */
	private static final AddressAttributes ATTRIBUTES = new AddressAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

	/** Attribute for the persistent field {@link #getCity()} */
	public static final Attribute CITY = DEFINITION.getAttribute("city");

	/** Attribute for the persistent field {@link #getCountry()} */
	public static final Attribute COUNTRY = DEFINITION.getAttribute("country");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field {@link #getState()} */
	public static final Attribute STATE = DEFINITION.getAttribute("state");

	/** Attribute for the persistent field {@link #getStreet1()} */
	public static final Attribute STREET1 = DEFINITION.getAttribute("street1");

	/** Attribute for the persistent field {@link #getStreet2()} */
	public static final Attribute STREET2 = DEFINITION.getAttribute("street2");

	/** Attribute for the persistent field {@link #getSupplier()} */
	public static final Attribute SUPPLIER = DEFINITION.getAttribute("supplier");

	/** Field stored in the attribute {@link #ID} */
	private Long _id;

	/** Get the value of the persistent field stored in the attribute {@link #ID} */
	public Long getId() {
		// The id lives in a plain field rather than going through getValue like the other
		// persistent fields.
		return _id;
	}

	/** Set the value of the persistent field stored in the attribute {@link #ID} */
	public void setId(final Long id) {
		_id = id;
	}

	/** Get the value of the persistent field stored in the attribute {@link #TYPE} */
	public String getType() {
		return (String) getValue(TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE} */
	public void setType(final String type) {
		setValue(TYPE, type, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CITY} */
	public String getCity() {
		return (String) getValue(CITY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CITY} */
	public void setCity(final String city) {
		setValue(CITY, city, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COUNTRY} */
	public com.jalvolio.model.Country getCountry() {
		return (com.jalvolio.model.Country) getValue(COUNTRY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COUNTRY} */
	public void setCountry(final com.jalvolio.model.Country country) {
		setValue(COUNTRY, country, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public com.jalvolio.model.ApplicationUser getCreatedBy() {
		return (com.jalvolio.model.ApplicationUser) getValue(CREATED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public void setCreatedBy(final com.jalvolio.model.ApplicationUser createdBy) {
		setValue(CREATED_BY, createdBy, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public ApplicationAccount getOwnerAccount() {
		return (ApplicationAccount) getValue(OWNER_ACCOUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public void setOwnerAccount(final ApplicationAccount ownerAccount) {
		setValue(OWNER_ACCOUNT, ownerAccount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STATE} */
	public com.jalvolio.model.State getState() {
		return (com.jalvolio.model.State) getValue(STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATE} */
	public void setState(final com.jalvolio.model.State state) {
		setValue(STATE, state, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STREET1} */
	public String getStreet1() {
		return (String) getValue(STREET1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STREET1} */
	public void setStreet1(final String street1) {
		setValue(STREET1, street1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STREET2} */
	public String getStreet2() {
		return (String) getValue(STREET2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STREET2} */
	public void setStreet2(final String street2) {
		setValue(STREET2, street2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public Supplier getSupplier() {
		return (Supplier) getValue(SUPPLIER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public void setSupplier(final Supplier supplier) {
		setValue(SUPPLIER, supplier, false);
	}

	/** Get the attributes for navigating through the 'country' association */
	public static CountryAttributes country() {
		return ATTRIBUTES.country();
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Get the attributes for navigating through the 'ownerAccount' association */
	public static ApplicationAccountAttributes ownerAccount() {
		return ATTRIBUTES.ownerAccount();
	}

	/** Get the attributes for navigating through the 'state' association */
	public static StateAttributes state() {
		return ATTRIBUTES.state();
	}

	/** Get the attributes for navigating through the 'supplier' association */
	public static SupplierAttributes supplier() {
		return ATTRIBUTES.supplier();
	}

	/** Start a query on Address */
	public static ObjectQuery<Address> select() {
		return new ObjectQuery<Address>(DEFINITION);
	}

	/** Start a query on a specific persistent field of Address */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one Address by its ID */
	public static Address findByKey(final Long id) throws NoSuchObjectException {
		ObjectQuery<Address> request = new ObjectQuery<Address>(DEFINITION);
		Expression expression = ID.isEqualTo(id);

		// Logically deleted rows are included, so this can return an address that a plain select()
		// would not.
		request.setShowLogicalDeletes(true);

		List<Address> objects = request.where(expression).execute();

		// No match gives NoSuchObjectException with the key in brackets, for example id 42 gives
		// "[42]". More than one match is treated as a data error and thrown unchecked.
		if (objects.size() == 0) {
			throw new NoSuchObjectException(Address.class, '[' + String.valueOf(id) + ']');
		}
		if (objects.size() > 1) {
			throw new RuntimeException("More than one com.jalvolio.model.mdm.Address found with key ["
					+ String.valueOf(id) + "]!");
		}
		return objects.get(0);
	}

	/** Save this object to the database */
	public void commit() throws PersistenceException {
		// The object is registered with the service before the commit, so the commit includes it.
		PersistenceService.getInstance().saveOrUpdate(this);
		PersistenceService.getInstance().commit();

	}

	/** Object method */
	public boolean equals(final Object o) {
		// Both equals and hashCode defer to Persistent, which keeps the two consistent; change
		// them together.
		return super.equals(o);
	}

	/** Object method */
	public int hashCode() {
		return super.hashCode();
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		// Joins the non-blank parts with ", " in the order street1, street2, city, state, postal
		// code, country. For example, street1 " 1 Main St ", a null street2 and city "Springfield"
		// give "1 Main St, Springfield". State and country appear through their toString.
		StringBuffer sb = new StringBuffer();
		append(sb, getStreet1());
		append(sb, getStreet2());
		append(sb, getCity());
		append(sb, getState());
		append(sb, getPostalCode());
		append(sb, getCountry());
		return sb.toString();
	}

	/**
	 * Skips null and whitespace-only values and trims the rest. The separator is written only
	 * after something has already been appended, so the result never starts with ", ".
	 */
	private static void append(StringBuffer sb, Object value) {
		if (value != null && value.toString().trim().length() > 0) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(value.toString().trim());
		}
	}

	/** Attribute for the persistent field {@link #getPostalCode()} */
	public static final Attribute POSTAL_CODE = DEFINITION.getAttribute("postalCode");

	/** Get the value of the persistent field stored in the attribute {@link #POSTAL_CODE} */
	public String getPostalCode() {
		return (String) getValue(POSTAL_CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #POSTAL_CODE} */
	public void setPostalCode(final String postalCode) {
		setValue(POSTAL_CODE, postalCode, false);
	}

	/** Attribute for the persistent field {@link #getRegion()} */
	public static final Attribute REGION = DEFINITION.getAttribute("region");

	/** Get the value of the persistent field stored in the attribute {@link #REGION} */
	public Region getRegion() {
		return (Region) getValue(REGION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REGION} */
	public void setRegion(final Region region) {
		setValue(REGION, region, false);
	}

	/** Get the attributes for navigating through the 'region' association */
	public static RegionAttributes region() {
		return ATTRIBUTES.region();
	}
	
	/**
	 * Resyncs the supplier on insert only when the caller has switched the auto-sync flag on;
	 * otherwise nothing happens.
	 */
	protected void onInsert() throws RMException {
		super.onInsert();
		if (isEnableAutoSyncSupplier()) {
			syncRecord();
		}
	}

	/** Resynchronizes the owning supplier unless it is a master record */
	private void syncRecord() throws RMException {
		// Does nothing without a supplier, and never resyncs a master supplier from here.
		Supplier supplier = getSupplier();
		if (supplier != null) {
			if (!supplier.isMaster()) {
				supplier.syncRecord();
			}
		}
	}
	/**
	 * Unlike onInsert, this always resyncs, whatever the auto-sync flag says.
	 */
	protected void onUpdate() throws RMException {
		super.onUpdate();
		syncRecord();
	}

	/** Attribute for the persistent field {@link #getReferenceMasterRecord()} */
	public static final Attribute REFERENCE_MASTER_RECORD = DEFINITION.getAttribute("referenceMasterRecord");

	/**
	 * Get the value of the persistent field stored in the attribute
	 * {@link #REFERENCE_MASTER_RECORD}
	 */
	public Address getReferenceMasterRecord() {
		return (Address) getValue(REFERENCE_MASTER_RECORD, false);
	}

	/**
	 * Set the value of the persistent field stored in the attribute
	 * {@link #REFERENCE_MASTER_RECORD}
	 */
	public void setReferenceMasterRecord(final Address referenceMasterRecord) {
		setValue(REFERENCE_MASTER_RECORD, referenceMasterRecord, false);
	}

	/**
	 * Get the attributes for navigating through the 'referenceMasterRecord'
	 * association
	 */
	public static AddressAttributes referenceMasterRecord() {
		return ATTRIBUTES.referenceMasterRecord();
	}

	/** Attribute for the persistent field {@link #getDataSourceAppId()} */
	public static final Attribute DATA_SOURCE_APP_ID = DEFINITION.getAttribute("dataSourceAppId");

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE_APP_ID} */
	public String getDataSourceAppId() {
		return (String) getValue(DATA_SOURCE_APP_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE_APP_ID} */
	public void setDataSourceAppId(final String dataSourceAppId) {
		setValue(DATA_SOURCE_APP_ID, dataSourceAppId, false);
	}

	/**
	 * @throws PersistenceException 
	 * @see com.jalvolio.or.Persistent#delete(boolean)
	 */
	public void delete(boolean physical) throws PersistenceException {
		/**
		 * While deleting a master supplier address all the source addresses
		 * referencing it must be deleted
		 */
		Supplier supplier = getSupplier();
		// A master supplier's address is also referenced by source addresses through
		// referenceMasterRecord. Those are removed from their own suppliers and deleted first, so
		// none is left pointing at the deleted master address.
		if (supplier != null && supplier.isMaster()) {
			supplier.getAddresses().remove(this);
			// Matches source addresses whose referenceMasterRecord equals this address's id.
			ObjectQuery<Address> query = select().where(REFERENCE_MASTER_RECORD.isEqualTo(getId()));
			List<Address> referencedSourceAddresses = query.execute();
			for (Address address : referencedSourceAddresses) {
				PersistenceService psInstance = PersistenceService.getInstance();
				Supplier sourceSupplier = address.getSupplier();
				// A source address without a supplier is still deleted; only the list removal is
				// skipped.
				if(sourceSupplier != null) {
					sourceSupplier.getAddresses().remove(address);	
				}
				
				psInstance.delete(address);
			}
		} else if (supplier != null) {
			// In both branches the address leaves its supplier's address list before the delete
			// itself.
			supplier.getAddresses().remove(this);
		}
		// Runs last, after the referencing source addresses have been handed to the persistence
		// service for deletion.
		super.delete(physical);
	}

	/**
	 * @see com.jalvolio.or.Persistent#onDelete()
	 */
	protected void onDelete() throws RMException {
		// The supplier resync runs after the base delete hook.
		super.onDelete();
		syncRecord();
	}

	/**
	 * Returns true when this address is the supplier's legal or PO box address, compared by id. A
	 * supplier and an id are required. A missing legal or PO box address is compared as 0.
	 */
	public boolean checkAddressForPrimaryAddress() {
		boolean isPrimary = false;
		Long primaryLegalAddress = new Long(0);
		if(getSupplier().getLegalAddress()!=null){			
			primaryLegalAddress = getSupplier().getLegalAddress().getId();
		}
		Long primaryPOBoxAddress = new Long(0);
		if(getSupplier().getPoboxAddress()!=null){
			primaryPOBoxAddress = getSupplier().getPoboxAddress().getId();
		}
		
		if(getId().equals(primaryLegalAddress) || getId().equals(primaryPOBoxAddress))
			isPrimary = true;
		
		return isPrimary;
	}

	/**
	 * @return the _enableAutoSyncSupplier
	 */
	public boolean isEnableAutoSyncSupplier() {
		return _enableAutoSyncSupplier;
	}

	/**
	 * @param enableAutoSyncSupplier the _enableAutoSyncSupplier to set
	 */
	public void setEnableAutoSyncSupplier(boolean enableAutoSyncSupplier) {
		this._enableAutoSyncSupplier = enableAutoSyncSupplier;
	}

	/**
	 * @see com.jalvolio.or.Persistent#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// The copy starts without a data source app id, so it is not tied to the same
		// source-application identifier as the original.
		Address address =  (Address) super.clone();
		address.setDataSourceAppId(null);
		return address;
	}
}
