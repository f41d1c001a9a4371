package com.jalvolio.app.mdm.supplier;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.integration.DataSourceProcessor;
import com.jalvolio.app.mdm.integration.DataSourceProcessorFactory;
import com.jalvolio.app.mdm.integration.DataSourceProcessorManager;
import com.jalvolio.app.mdm.matching.MatchingCriteria;
import com.jalvolio.app.mdm.search.SupplierIndexBuilder;
import com.jalvolio.app.mdm.supplier.action.StartDataSourceSupplierHierarchyProcessAction;
import com.jalvolio.app.mdm.supplier.action.StartDataSourceSupplierProcessAction;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.DataSourceProcessData;
import com.jalvolio.model.mdm.DataSourceRule;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.util.JDBCUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper class for common operations on the supplier objects
 */
public class SupplierManager {
	/**
	 * Created when the class loads. The class holds no other fields, so all callers share this one
	 * instance.
	 */
	private static SupplierManager _instance = new SupplierManager();

	private SupplierManager() {
	}

	public static SupplierManager getInstance() {
		return _instance;
	}

	/*
	 * given a master record and a list of source records to be linked - this
	 * method will link all the source records and apply the parent rule of the
	 * master record
	 */
	public void linkToMasterSupplier(Supplier masterSupplier,
			List<? extends Persistent> suppliers) throws PersistenceException {

		PersistenceService peristenceService = PersistenceService.getInstance();

		Map<DataSource, Supplier> primarySourceRecordMap = masterSupplier
				.getPrimarySourceRecordMap();
		// Sources are handled in list order, and the map is updated as it goes. With two sources
		// from the same data source and no existing primary, only the first becomes primary.
		for (Persistent p : suppliers) {
			Supplier sourceSupplier = (Supplier) p;
			// Set master record and mark the supplier as mastered
			sourceSupplier.setMasterRecord(masterSupplier);
			// The source takes the master's vsm id. The fan-out at the end finds attached records
			// by that id, so these sources are included there.
			sourceSupplier.setVsmId(masterSupplier.getVsmId());
			sourceSupplier.setRecordState(0);
			sourceSupplier.setLinkingStatus("Mastered");

			// Check the master record's primary source records already contain a supplier for the given Data Source 
			if (primarySourceRecordMap.get(sourceSupplier.getDataSource()) == null) {
               	sourceSupplier.setPrimarySource(true);
               	primarySourceRecordMap.put(sourceSupplier.getDataSource(), sourceSupplier);
            }
            
			// Link supplier contacts to the master supplier
			linkSupplierContacts(peristenceService, masterSupplier, sourceSupplier);
			
			// Copy all the existing source addresses to the master record
			copySourceAddressesToMaster(masterSupplier, sourceSupplier);
			
			// Copy all the existing source phones to the master record
			copySourcePhonesToMaster(masterSupplier, sourceSupplier);
			
			// Save the linked source supplier
			peristenceService.saveOrUpdate(sourceSupplier);
		}
                    
		// Parent propagation runs after every source is saved and before the single commit.
		propagateParentChanges(masterSupplier, suppliers);
			// Everything above is committed together. Processing below starts only after the
			// commit, so a failure there leaves the link stored.
			peristenceService.commit();
		
		for (Persistent p : suppliers) {
			Supplier sourceSupplier = (Supplier) p;
			sourceSupplier.setForceUpdateSourceRecord(true);
	           	DataSourceProcessorManager.getInstance().process(sourceSupplier);
		}
		// The just-linked sources already reference the master copies made from their own
		// addresses. The reference id set in the fan-out skips those and adds only the master's
		// other additional addresses.
		updateAdditionaAddressForAllAttachedSources(masterSupplier);
		updateAdditionaPhonesForAllAttachedSources(masterSupplier);

	}

	public void linkToMasterSupplier(Supplier masterSupplier,Supplier parentMasterSupplier, List<? extends Persistent> suppliers, int parentPropagateOption) throws PersistenceException{
		
		if(parentMasterSupplier != null){
			// Option 4 is not 3, so it takes the same mapping branch as the default, here starting
			// from parentMasterSupplier.
			propagateParentChanges(parentMasterSupplier,  suppliers, 4);
		}else{
		   propagateParentChanges(masterSupplier, suppliers, parentPropagateOption);
		}
		// The option is set to -1 before linking. The propagation inside linkToMasterSupplier
		// therefore takes the mapping branch again, from this master's own parent.
		masterSupplier.setParentPropagateOption(-1);
	linkToMasterSupplier(masterSupplier, suppliers);
		
	}
	public void propagateParentChanges(Supplier masterSupplier,
			List<? extends Persistent> sourceSupplierRecords)
			throws PersistenceException {
		
		// Uses the master's stored option. Any value other than 3 takes the mapping branch.
		propagateParentChanges(masterSupplier, sourceSupplierRecords, masterSupplier.getParentPropagateOption());
	
	}

	/*
	 * given a master record and a list of source records, the parent resolution
	 * rule of the master record will be applied on the source records
	 */
	public void propagateParentChanges(Supplier masterSupplier,
			List<? extends Persistent> sourceSupplierRecords, int parentPropagateOption)
			throws PersistenceException {

		// Option 3 drops the parent of every source record outside an external data source.
		if (3 == parentPropagateOption) {
			// if there is a parent - either you have to reject it or map such parent to that source
			for (Persistent p : sourceSupplierRecords) {
				Supplier sourceSupplier = (Supplier) p;
				DataSource dataSource = sourceSupplier.getDataSource();
				// A source with no data source is not skipped and is changed like the others.
				if(dataSource != null && dataSource.isExternal()){//do not propagate for authority datasources
					continue;
				}
				
				sourceSupplier.setParent(null);
				PersistenceService.getInstance().saveOrUpdate(sourceSupplier);
			}
		} else {
			//either ignore what the master has define or overwrite for all
			//if master  parent is null and reset manually which means master parent is null ) then only reset parent to master parent
			
			if(masterSupplier.getParent() == null){
				// With no master parent, sources keep their own parents. Their parents are cleared
				// too only when the master's parent was reset to null by hand.
				if(masterSupplier.isParentResetManuallyToNull()){
					for (Persistent p : sourceSupplierRecords) {
						Supplier sourceSupplier = (Supplier) p;
						DataSource dataSource = sourceSupplier.getDataSource();
						if(dataSource != null && dataSource.isExternal()){//do not propagate for authority datasources
							continue;
						}
						sourceSupplier.setParent(masterSupplier.getParent());
						PersistenceService.getInstance().saveOrUpdate(sourceSupplier);
					}
				}
				return;
			}
			
			Map<DataSource, Supplier> parentSourceRecordsByDataSource = masterSupplier
					.getParent().getPrimarySourceRecordMap();
			for (Persistent p : sourceSupplierRecords) {
				Supplier sourceSupplier = (Supplier) p;
				DataSource dataSource = sourceSupplier.getDataSource();
				if(dataSource != null && dataSource.isExternal()){//do not propagate for authority datasources
					continue;
				}
				// Each source takes the parent master's primary source record from its own data
				// source. When the parent master has none for that data source, the source's
				// parent becomes null.
				Supplier parent = parentSourceRecordsByDataSource.get(sourceSupplier.getDataSource());
				sourceSupplier.setParent(parent);
				PersistenceService.getInstance().saveOrUpdate(sourceSupplier);
			}
		}
	}

	/**
	 * Copy Source addresses other than legal and po box address to master supplier
	 * and attach master reference to source addresses
	 */
	public void copySourceAddressesToMasterAndAttachMasterReferenceToSourceAddress(Supplier sourceSupplier, Supplier masterSupplier) throws CloneNotSupportedException, PersistenceException {
		// Reads the source's addresses through a query, not the in-memory collection. Nothing is
		// committed here.
		ObjectQuery<Address> addressQuery = Address.select().where(Address.SUPPLIER.isEqualTo(sourceSupplier));
		// 0 stands for a missing legal or pobox address, and an address whose own id is 0 would be
		// skipped as well. Long.equals compares values, so boxed ids match correctly.
		Long legalAddressId = new Long(0);
		Long poboxAddressId = new Long(0);
		if(sourceSupplier.getLegalAddress() != null) {
			legalAddressId = sourceSupplier.getLegalAddress().getId();
		}
		if(sourceSupplier.getPoboxAddress() != null) {
			poboxAddressId = sourceSupplier.getPoboxAddress().getId();
		}
		for(Address address : addressQuery.execute()) {
			if(!address.getId().equals(legalAddressId) && !address.getId().equals(poboxAddressId)) {
				// The clone is saved under the master before the source address is pointed at it.
				// CloneNotSupportedException reaches the caller here, unlike in the private copy,
				// which wraps it.
				Address additionalAddressToCreate = (Address)address.clone();
				additionalAddressToCreate.setSupplier(masterSupplier);
				PersistenceService.getInstance().saveOrUpdate(additionalAddressToCreate);
				// setting master supplier reference to additonal address of source
				address.setReferenceMasterRecord(additionalAddressToCreate);
				PersistenceService.getInstance().saveOrUpdate(address);
				// adding cloned address to addresses of master
				masterSupplier.addAddresse(additionalAddressToCreate);
			} else {
				// Skipped addresses are matched by type string. One whose id matched but whose
				// type is neither "legal" nor "pobox" is saved with its reference unchanged.
				if(address.getType().equals("legal")) {
					// set reference of legal and poBox to Master
					address.setReferenceMasterRecord(masterSupplier.getLegalAddress());
				} else if(address.getType().equals("pobox")) {
					// set reference of legal and poBox to Master
					address.setReferenceMasterRecord(masterSupplier.getPoboxAddress());
				}
				PersistenceService.getInstance().saveOrUpdate(address);
			}
		}
	}
	
   /**
    * Copy Source phone numbers other than primary phone and fax to master supplier 
    * and attach master reference to source phone numbers
    * @param sourceSupplier 
    * @param masterSupplier
    * @throws CloneNotSupportedException
    * @throws PersistenceException
    */
	public void copySourcePhoneNumbersToMasterAndAttachMasterReferenceToPhoneNumbers(Supplier sourceSupplier, Supplier masterSupplier) throws CloneNotSupportedException, PersistenceException {
		ObjectQuery<SupplierPhoneNumber> phoneQuery = SupplierPhoneNumber.select().where(SupplierPhoneNumber.SUPPLIER.isEqualTo(sourceSupplier));
		// 0 stands for a missing primary phone or fax, so the id checks below need no null test.
		Long primaryPhoneId = new Long(0);
		Long primaryFaxId = new Long(0);
		if(sourceSupplier.getPrimaryPhoneNumber() != null) {
			primaryPhoneId = sourceSupplier.getPrimaryPhoneNumber().getId();
		}
		if(sourceSupplier.getPrimaryFaxNumber() != null) {
			primaryFaxId = sourceSupplier.getPrimaryFaxNumber().getId();
		}
		for(SupplierPhoneNumber phoneNumber : phoneQuery.execute()) {
			if(!phoneNumber.getId().equals(primaryPhoneId) && !phoneNumber.getId().equals(primaryFaxId)) {
				SupplierPhoneNumber additionalPhoneToCreate = (SupplierPhoneNumber)phoneNumber.clone();
				additionalPhoneToCreate.setSupplier(masterSupplier);
				PersistenceService.getInstance().saveOrUpdate(additionalPhoneToCreate);
				// setting master supplier reference to additonal phone of source
				phoneNumber.setReferenceMasterRecord(additionalPhoneToCreate);
				PersistenceService.getInstance().saveOrUpdate(phoneNumber);
				// adding cloned phone numbers to phone numbers of master
				masterSupplier.addPhoneNumber(additionalPhoneToCreate);
			} else {
				// Only "main" and "fax" types get the master's primary phone or fax as reference.
				// Other types are saved unchanged.
				if(phoneNumber.getType().equals("main")) {
					// set reference of primary phone and fax number to Master
					phoneNumber.setReferenceMasterRecord(masterSupplier.getPrimaryPhoneNumber());
				} else if(phoneNumber.getType().equals("fax")) {
					// set reference of primary phone and fax number to Master
					phoneNumber.setReferenceMasterRecord(masterSupplier.getPrimaryFaxNumber());
				}
				PersistenceService.getInstance().saveOrUpdate(phoneNumber);
			}
		}
	}
	
	/*copyAddressesToMaster method will copy all the existing source addresses of the supplier
	which we have selected to be linked to a particular source to the master as a new 
	address record which will  be managed separately from the src address records
	*/
	
	private void copySourceAddressesToMaster(Supplier masterSupplier,
			Supplier supplierToBeLinked)
			throws PersistenceException {
		// 0 stands for a missing legal or pobox address, so the id checks below need no null test.
		Long legalAddressIdForSupplierToBeLinked=new Long(0);
		Long postalAddressIdForSupplierToBeLinked=new Long(0);
		
		if (supplierToBeLinked.getLegalAddress() != null) {
			legalAddressIdForSupplierToBeLinked = supplierToBeLinked
					.getLegalAddress().getId();
		}

		if (supplierToBeLinked.getPoboxAddress() != null) {
			postalAddressIdForSupplierToBeLinked = supplierToBeLinked
					.getPoboxAddress().getId();
		}
		// addtional addressess of source supplier are copied to master supplier and master will manage those address separately
		try{
		for (Address addtionalSourceAddress : supplierToBeLinked
				.getAddresses()) {
			if (!addtionalSourceAddress.getId().equals(
					legalAddressIdForSupplierToBeLinked)
					&& !addtionalSourceAddress.getId().equals(
							postalAddressIdForSupplierToBeLinked)) {
				Address additionalAddressForMaster = (Address) addtionalSourceAddress
						.clone();
				additionalAddressForMaster.setSupplier(masterSupplier);
				PersistenceService.getInstance().saveOrUpdate(
						additionalAddressForMaster);

				addtionalSourceAddress
						.setReferenceMasterRecord(additionalAddressForMaster);
				PersistenceService.getInstance().saveOrUpdate(
						addtionalSourceAddress);
				
				masterSupplier.addAddresse(additionalAddressForMaster);
				// The master is saved after each added address, not once at the end.
				PersistenceService.getInstance().saveOrUpdate(masterSupplier);
			}
		}
		}
		catch(CloneNotSupportedException exception){// ideally this exception is never thrown programmatically
			// Callers declare only PersistenceException, so the clone failure is wrapped.
			throw new PersistenceException(exception);
		}

	}
	/*copyPhonesToMaster method will copy all the existing source phones of the supplier
	which we have selected to be linked to a particular source to the master as a new 
	phone record which will  be managed separately from the src phone records
	*/
	
	private void copySourcePhonesToMaster(Supplier masterSupplier,
			Supplier supplierToBeLinked) throws PersistenceException {
		Long primaryPhoneIdForSupplierToBeLinked = new Long(0);
		Long primaryFaxIdForSupplierToBeLinked = new Long(0);

		if (supplierToBeLinked.getPrimaryPhoneNumber() != null) {
			primaryPhoneIdForSupplierToBeLinked = supplierToBeLinked
					.getPrimaryPhoneNumber().getId();
		}
		if (supplierToBeLinked.getPrimaryFaxNumber() != null) {
			primaryFaxIdForSupplierToBeLinked = supplierToBeLinked
					.getPrimaryFaxNumber().getId();
		}
		
		// addtional phones of source supplier are copied to master supplier and master will manage those phones separately
		try{
		for (SupplierPhoneNumber addtionalSourcePhones : supplierToBeLinked
				.getPhoneNumbers()) {
			if (!addtionalSourcePhones.getId().equals(
					primaryPhoneIdForSupplierToBeLinked)
					&& !addtionalSourcePhones.getId().equals(
							primaryFaxIdForSupplierToBeLinked)) {
				SupplierPhoneNumber additionalPhoneForMaster = (SupplierPhoneNumber) addtionalSourcePhones
						.clone();
				additionalPhoneForMaster.setSupplier(masterSupplier);
				PersistenceService.getInstance().saveOrUpdate(
						additionalPhoneForMaster);

				addtionalSourcePhones
						.setReferenceMasterRecord(additionalPhoneForMaster);
				PersistenceService.getInstance().saveOrUpdate(
						addtionalSourcePhones);
				
				masterSupplier.addPhoneNumber(additionalPhoneForMaster);
				// The master is saved after each added phone, not once at the end.
				PersistenceService.getInstance().saveOrUpdate(masterSupplier);
			}
		}
		}
		catch(CloneNotSupportedException exception){// ideally this exception is never thrown programmatically
			throw new PersistenceException(exception);
		}
	}
    /* whenever we add addtional address to master address, this method should get invoke 
	to copy this address to all the addtional addresses supplier objects and set the relation.
	*/
	
	private void updateAdditionaAddressForAllAttachedSources(
			Supplier masterSupplier) throws PersistenceException {
		// Only data sources returned for Supplier.DEFINITION with option true receive copies of
		// the master's additional addresses.
		PersistenceService ps = PersistenceService.getInstance();
		List<DataSource> dataSources = DataSource
				.getDataSourcesWithSubscriptionOptions(Supplier.DEFINITION, true);

		for (DataSource dataSource : dataSources) {
			ObjectQuery<Supplier> query = null;
			query = Supplier.DEFINITION.select().where(
					Supplier.VSM_ID.isEqualTo(masterSupplier.getVsmId())).and(
					Supplier.DATA_SOURCE.isEqualTo(dataSource));

			List<Supplier> attachedSuppliers = query.execute();

			for (Supplier attachedSupplier : attachedSuppliers) {

				Set<Address> attachedSupplierAddresses = attachedSupplier
						.getAddresses();// get existing attached supplier
										// addresses
				Set<Long> attachedSupplierAddressIdSet = new HashSet<Long>();

				// These are the master addresses already copied to this attached supplier. Any
				// address in the set is not copied again, so running this twice adds nothing
				// twice.
				for (Address address : attachedSupplierAddresses) {
					if (address.getReferenceMasterRecord() != null)
						attachedSupplierAddressIdSet.add(address
								.getReferenceMasterRecord().getId());// create
																		// a set
																		// ids
																		// of
																		// master
																		// address
																		// referenced
																		// by
																		// supplier
																		// addresses
				}

				// iterate over the addtional master supplier addresses and
				// check if any master supplier additional address is not linked
				// with any of supplier addresses, we will create a new object
				// as a copy of it and set supplier as attached supplier to
				// maintain the relationship
				ObjectQuery<Address> addressQuery = Address.select().where(
						Address.SUPPLIER.isEqualTo(masterSupplier));
				Long legalAddressId = new Long(0);
				Long poboxAddressId = new Long(0);
				if (masterSupplier.getLegalAddress() != null) {
					legalAddressId = masterSupplier.getLegalAddress().getId();
				}
				if (masterSupplier.getPoboxAddress() != null) {
					poboxAddressId = masterSupplier.getPoboxAddress().getId();
				}
				try{
				// The master's own legal and pobox addresses are never copied out.
				for (Address masterSupplierAddress : addressQuery.execute()) {
					if (!attachedSupplierAddressIdSet
							.contains(masterSupplierAddress.getId())
							&& !(masterSupplierAddress.getId()
									.equals(legalAddressId) ||
							masterSupplierAddress.getId()
									.equals(poboxAddressId))) {// building new
																// object copy
																// as addtional
																// supplier
																// address and
																// setting
																// supplier as
																// attached
																// supplier
						Address additionalAddressToCreate = (Address) masterSupplierAddress
								.clone();
						additionalAddressToCreate.setSupplier(attachedSupplier);
						// The copy points back at the master address. That reference is what the
						// id set reads on the next run.
						additionalAddressToCreate
								.setReferenceMasterRecord(masterSupplierAddress);
						ps.saveOrUpdate(additionalAddressToCreate);

						attachedSupplier
								.addAddresse(additionalAddressToCreate);
						ps.saveOrUpdate(attachedSupplier);
					}
				}
				}
				catch(CloneNotSupportedException exception){// ideally this exception is never thrown programmatically
					throw new PersistenceException(exception);
				}
			}
			// One commit per data source, so earlier data sources stay committed if a later one
			// fails.
			ps.commit();
		}

	}
	
   /* method update the phone numbers to consolidated additional phone which are attached to master
    * when master links another supplier, the master phones will be applied to that supplier records
    */	
	private void updateAdditionaPhonesForAllAttachedSources(Supplier masterSupplier) throws PersistenceException {
		PersistenceService ps = PersistenceService.getInstance();
		List<DataSource> dataSources = DataSource
				.getDataSourcesWithSubscriptionOptions(Supplier.DEFINITION, true);
		
		for (DataSource dataSource : dataSources) {
			ObjectQuery<Supplier> query = null;
			query = Supplier.DEFINITION.select().where(
					Supplier.VSM_ID.isEqualTo(masterSupplier.getVsmId())).and(
					Supplier.DATA_SOURCE.isEqualTo(dataSource));
			
			List<Supplier> attachedSuppliers = query.execute();
			
			for (Supplier attachedSupplier : attachedSuppliers) {
				
				Set<SupplierPhoneNumber> attachedSupplierPhones = attachedSupplier.getPhoneNumbers();// get existing attached supplier phones
				Set<Long> attachedSupplierPhoneIdSet = new HashSet<Long>();
				
				for(SupplierPhoneNumber phone: attachedSupplierPhones) {
					if(phone.getReferenceMasterRecord() != null)
						attachedSupplierPhoneIdSet.add(phone.getReferenceMasterRecord().getId());// create a set of ids of master phones referenced by supplier phones
				}
				
				// iterate over the additional master supplier phones and check if any master supplier additional phone is not linked
				// with any of supplier phones, we will create a new object as a copy of it and
				// set supplier as attached supplier to maintain the relationship
				ObjectQuery<SupplierPhoneNumber> phoneQuery = SupplierPhoneNumber.select().where(SupplierPhoneNumber.SUPPLIER.isEqualTo(masterSupplier));
				Long primaryPhoneId = new Long(0);
				Long primaryFaxId = new Long(0);
				if(masterSupplier.getPrimaryPhoneNumber() != null) {
					primaryPhoneId = masterSupplier.getPrimaryPhoneNumber().getId();
				}
				if(masterSupplier.getPrimaryFaxNumber() != null) {
					primaryFaxId = masterSupplier.getPrimaryFaxNumber().getId();
				}		
				try{
				for(SupplierPhoneNumber masterSupplierPhone : phoneQuery.execute()) {
					if( !attachedSupplierPhoneIdSet.contains(masterSupplierPhone.getId())  && 
							!(masterSupplierPhone.getId().equals(primaryPhoneId) || 
									masterSupplierPhone.getId().equals(primaryFaxId))) {// building new object copy as addtional supplier phone and setting supplier as attached supplier
						SupplierPhoneNumber additionalPhoneToCreate = (SupplierPhoneNumber)masterSupplierPhone.clone();
						additionalPhoneToCreate.setSupplier(attachedSupplier);
						additionalPhoneToCreate.setReferenceMasterRecord(masterSupplierPhone);
						ps.saveOrUpdate(additionalPhoneToCreate);
						
						attachedSupplier.addPhoneNumber(additionalPhoneToCreate);
						ps.saveOrUpdate(attachedSupplier);
					}
				}
			}
			catch(CloneNotSupportedException exception){// ideally this exception is never thrown programmatically
					throw new PersistenceException(exception);
			}
		}
		// One commit per data source, as in the address fan-out.
		ps.commit();
		  
	}
	}
	private void linkSupplierContacts(PersistenceService peristenceService,
			Supplier masterSupplier, Supplier sourceSupplier)
			throws PersistenceException {
		ObjectQuery<ApplicationUser> query = com.jalvolio.model.mdm.ApplicationUser
				.select()
				.where(com.jalvolio.model.mdm.ApplicationUser.SUPPLIER.isEqualTo(sourceSupplier));
		ObjectList<ApplicationUser> contacts = query.execute();
		// Contacts move from the source to the master. They are saved here but not committed.
		for (ApplicationUser contact : contacts) {
			((com.jalvolio.model.mdm.ApplicationUser) contact).setSupplier(masterSupplier);
			peristenceService.saveOrUpdate(contact);
		}
		// update the suite applications of the master supplier's external contacts
		updateMasterSupplierContacts(masterSupplier);
		// Check if the contact is supplier supplier users primary contact and
		// set primary contact of the supplier
		checkAndSetPrimaryContact(sourceSupplier, masterSupplier
				.getPrimaryContact());
	}

	/**
	 * A null contact clears the target's primary contact. Otherwise the contact is set only when
	 * its suite application for the target's data source name belongs to the target; in every
	 * other case the target is left unchanged.
	 */
	public void checkAndSetPrimaryContact(Supplier targetSupplier,
			com.jalvolio.model.mdm.ApplicationUser contact) {
		if (contact == null) {
			targetSupplier.setPrimaryContact(null);
			return;
		}
		if (targetSupplier.getDataSource() != null) {
			if (targetSupplier.getDataSource() != null) {
				SuiteApplication suiteApp = contact.getSuiteApplication(targetSupplier.getDataSource().getName());
				if (suiteApp != null && targetSupplier.equals(suiteApp.getSupplier())) {
					targetSupplier.setPrimaryContact(contact);
				}
			}
		}
	}

	public void unlinkSupplierFromMaster(Supplier masterSupplier,
			List<Persistent> suppliers) throws PersistenceException {

		PersistenceService peristenceService = PersistenceService.getInstance();

		Map<DataSource, Supplier> primarySourceRecordMap = masterSupplier
				.getPrimarySourceRecordMap();

		List<Supplier> processedSuppliers = new ArrayList<Supplier>();
		List<Supplier> masterSourceRecords = null;
		for (int i = 0; i < suppliers.size(); i++) {
			Supplier sourceSupplier = (Supplier) suppliers.get(i);

			// designate another source as primary source for the data source
			// if there is a supplier record from the same data source
			Supplier primarySource = primarySourceRecordMap.get(sourceSupplier
					.getDataSource());
			// A successor is chosen only when the source being unlinked is the primary for its
			// data source. It is the first other source record of the master from the same data
			// source that is not itself being unlinked. If there is none, that data source keeps
			// no new primary.
			if (primarySource != null && sourceSupplier.equals(primarySource)) {
				if (masterSourceRecords == null) {
					masterSourceRecords = getMasterSourceRecordsOrderByCreationDate(masterSupplier);
				}
				for (Supplier nextPrimarySource : masterSupplier
						.getSourceRecords()) {
					if (!suppliers.contains(nextPrimarySource)
							&& nextPrimarySource.getDataSource() != null
							&& nextPrimarySource.getDataSource().equals(
									sourceSupplier.getDataSource())) {
						// mark this record as primary source
						nextPrimarySource.setPrimarySource(true);
						
						// The new primary is processed together with the unlinked suppliers after
						// the commit.
						peristenceService.saveOrUpdate(nextPrimarySource);
						processedSuppliers.add(nextPrimarySource);
						
						primarySourceRecordMap.put(sourceSupplier
								.getDataSource(), nextPrimarySource);
						break;
					}
				}
			}

			// unmaster the record
			sourceSupplier.setPrimarySource(false);
			sourceSupplier.setMasterRecord(null);
			sourceSupplier.setVsmId(null);
			sourceSupplier.setRecordState(0);
			sourceSupplier.setLinkingStatus("Unmastered");

			ObjectQuery<SuiteApplication> rls = null;
			SuiteApplication suiteApplication = null;
			// get suite applications on the supplier and set the to null
			rls = SuiteApplication.DEFINITION.select().and(
					SuiteApplication.supplier().id().isEqualTo(
							sourceSupplier.getId()));
			ObjectList<SuiteApplication> suiteApplications = rls.execute();
			// Suite applications that point at the unlinked source are detached from it.
			for (int k = 0; k < suiteApplications.size(); k++) {
				suiteApplication = suiteApplications.get(k);
				suiteApplication.setSupplier(null);
				peristenceService.saveOrUpdate(suiteApplication);
			}
			// when unlink all supplier source's addresses to sources addresses link should be nullify
			Set<Address> addresses = sourceSupplier.getAddresses();
			// Only the source's references are cleared. The copies made on the master remain.
			for(Address address : addresses) { 
				address.setReferenceMasterRecord(null);
				peristenceService.saveOrUpdate(address);
			}
			// when unlink all supplier source's phones to sources phones link should be nullify
			Set<SupplierPhoneNumber> sourcePhones = sourceSupplier.getPhoneNumbers();   
			for(SupplierPhoneNumber sourcePhone : sourcePhones) {
				sourcePhone.setReferenceMasterRecord(null);
				peristenceService.saveOrUpdate(sourcePhone);
			}
			peristenceService.saveOrUpdate(sourceSupplier);

			processedSuppliers.add(sourceSupplier);
		}

		// One commit covers every unlink, and processing starts only afterwards.
		peristenceService.commit();

		// reprocess the unlinked suppliers and the newly designated primary sources
		for (Supplier sourceSupplier : processedSuppliers) {
			DataSourceProcessorManager.getInstance().processSupplier(sourceSupplier, false, false);
		}
		
	}

	private List<Supplier> getMasterSourceRecordsOrderByCreationDate(
			Supplier masterSupplier) {
		ObjectQuery<Supplier> query = Supplier.select()
				.where(Supplier.MASTER_RECORD.isEqualTo(masterSupplier))
				.orderBy(Supplier.CREATION_DATE);
		return query.execute();
	}

	public void activate(Supplier supplier) throws RMException {
		List<Supplier> activatedSuppliers = activateOrDiscontinue(supplier, true);
		PersistenceService.getInstance().commit();
		// write to processing queue for suppliers suite app rules validation
		for (Supplier s : activatedSuppliers) {
			DataSourceProcessorManager.getInstance().writToQueue(s);
		}
	}

	/**
	 * One commit covers all suppliers. Queueing starts only after it, so nothing is queued when
	 * the commit fails.
	 */
	public void activate(List<Persistent> suppliers) throws RMException {
		List<Supplier> activatedSuppliers = new ArrayList<Supplier>();
		for (Iterator iterator = suppliers.iterator(); iterator.hasNext();) {
			Persistent p = (Persistent) iterator.next();
			List<Supplier> activeSuppliers = activateOrDiscontinue((Supplier) p, true);
			activatedSuppliers.addAll(activeSuppliers);
		}
		PersistenceService.getInstance().commit();
		// add to task processing queue for each activated supplier
		for (Supplier s : activatedSuppliers) {
			DataSourceProcessorManager.getInstance().writToQueue(s);
		}
	}

	public void discontinue(Supplier supplier) throws RMException {
		List<Supplier> discontinuedSuppliers = activateOrDiscontinue(supplier, false);
		PersistenceService.getInstance().commit();
		// write to processing queue for suppliers suite app rules
		for (Supplier s : discontinuedSuppliers) {
			DataSourceProcessorManager.getInstance().writToQueue(s);
		}
	}

	public void discontinue(List<Persistent> suppliers) throws RMException {
		List<Supplier> discontinuedSuppliers = new ArrayList<Supplier>();
		for (Iterator iterator = suppliers.iterator(); iterator.hasNext();) {
			Persistent p = (Persistent) iterator.next();
			List<Supplier> discontinueSuppliers = activateOrDiscontinue((Supplier) p, false);
			discontinuedSuppliers.addAll(discontinueSuppliers);
		}
		PersistenceService.getInstance().commit();
		// add to task processing queue for each discontinued supplier
		for (Supplier s : discontinuedSuppliers) {
			DataSourceProcessorManager.getInstance().writToQueue(s);
		}
	}

	public void mergeSuppliers(Set<Supplier> markedForDuplicates, Supplier target)
		throws RMException {    
		for (Iterator iterator = markedForDuplicates.iterator(); iterator.hasNext();) {
			Object value = iterator.next();
			Supplier duplicteSupplier = (Supplier) value;
			duplicteSupplier.setStatus("Duplicate");
			// The merged vsm id is set only when both the target and the duplicate are masters.
			if(target.isMaster() && duplicteSupplier.isMaster()){
				duplicteSupplier.setMergedVsmId(target.getVsmId());
			}
			target.addDuplicate(duplicteSupplier);
		}
		
		//once your target suppleir is merged, the some of the related fields should be pointed to target supplier	
		setMergedTargetSupplierRelatedPrimaryObjects(target);//update related objecs of target
		
		// The target is committed first, then processed before the duplicates.
		target.commit();
		DataSourceProcessorManager.getInstance().process(target);
		for (Supplier duplicateSupplier : markedForDuplicates) {
			DataSourceProcessorManager.getInstance().process(duplicateSupplier);
		}       
 
	}

	/**
	 * A primary phone, fax, legal or pobox address may still belong to a merged duplicate. It is
	 * moved to the target and its type reset to match its role. It is saved in every case.
	 */
	private void setMergedTargetSupplierRelatedPrimaryObjects(Supplier target) throws RMException{
		SupplierPhoneNumber primaryPhoneNumber = target.getPrimaryPhoneNumber();
		if(primaryPhoneNumber != null){
			// this step is require when a existing primary phone number gets merge in target supplier
			if(!target.equals(primaryPhoneNumber.getSupplier())){
				primaryPhoneNumber.setSupplier(target);
				primaryPhoneNumber.setType("main");
			}
			PersistenceService.getInstance().saveOrUpdate(primaryPhoneNumber);
		}
		SupplierPhoneNumber primaryFaxNumber = target.getPrimaryFaxNumber();
		if(primaryFaxNumber != null){
			// this step is require when a existing primary fax number gets merge in target supplier
			if(!target.equals(primaryFaxNumber.getSupplier())){
				primaryFaxNumber.setSupplier(target);
				primaryFaxNumber.setType("fax");
			}
			PersistenceService.getInstance().saveOrUpdate(primaryFaxNumber);
		}
		Address legalAddress = target.getLegalAddress();
		if(legalAddress != null){
			// this step is require when a existing legal Address gets merge in target supplier
			if(!target.equals(legalAddress.getSupplier())){
				legalAddress.setSupplier(target);
				legalAddress.setType("legal");
			}			
			PersistenceService.getInstance().saveOrUpdate(legalAddress);
		}
		Address poBoxAddress = target.getPoboxAddress();
		if(poBoxAddress != null){ 
			// this step is require when a existing po box Address gets merge in target supplier
			if(!target.equals(poBoxAddress.getSupplier())){
				poBoxAddress.setSupplier(target);
				poBoxAddress.setType("pobox");
			}
			PersistenceService.getInstance().saveOrUpdate(poBoxAddress);
		}
	}

	public void unmarkDuplicate(Supplier supplier) throws RMException {
		List<Supplier> unmarkedDuplicateSuppliers = clearDuplicateOf(supplier);
		PersistenceService.getInstance().commit();
		// write to processing queue for suppliers suite app rules
		for (Supplier s : unmarkedDuplicateSuppliers) {
			DataSourceProcessorManager.getInstance().writToQueue(s);
		}
	}

	public void unmarkDuplicate(List<Persistent> suppliers) throws RMException {
		List<Supplier> unmarkedDuplicateSuppliers = new ArrayList<Supplier>();
		for (Iterator iterator = suppliers.iterator(); iterator.hasNext();) {
			Persistent p = (Persistent) iterator.next();
			List<Supplier> discontinueSuppliers = clearDuplicateOf((Supplier) p);
			unmarkedDuplicateSuppliers.addAll(discontinueSuppliers);
		}
		PersistenceService.getInstance().commit();
		// add to task processing queue for each unmarked supplier
		for (Supplier s : unmarkedDuplicateSuppliers) {
			DataSourceProcessorManager.getInstance().writToQueue(s);
		}
	}

	protected List<Supplier> clearDuplicateOf(Supplier supplier) throws RMException {
		List<Supplier> processedSuppliers = new ArrayList<Supplier>();
		PersistenceService ps = PersistenceService.getInstance();
		// For a master, every source record is reactivated and its merged ids cleared, but only
		// the master loses duplicateOf. A non-master keeps its merged vsm id.
		if(supplier.isMaster()) {
			for(Supplier sourceSupplier : supplier.getSourceRecords()) {
				sourceSupplier.setActive(true);
				sourceSupplier.setMergedVsmId(null);
				sourceSupplier.setUltimateMergedVsmId(null);
				supplier.setStatus("Active");
				ps.saveOrUpdate(sourceSupplier);
				processedSuppliers.add(sourceSupplier);
			}
			supplier.setActive(true);
			supplier.setDuplicateOf(null);
			supplier.setMergedVsmId(null);
			supplier.setStatus("Active");
			ps.saveOrUpdate(supplier);
			processedSuppliers.add(supplier);
		} else {
			supplier.setActive(true);
			supplier.setDuplicateOf(null);
			supplier.setStatus("Active");
			ps.saveOrUpdate(supplier);
			processedSuppliers.add(supplier);
		}
		return processedSuppliers; 
	}

	protected List<Supplier> activateOrDiscontinue(Supplier supplier, boolean activate) throws RMException
	{
		List<Supplier> processedSuppliers = new ArrayList<Supplier>();
		PersistenceService psInstance = PersistenceService.getInstance();
		if(supplier.isMaster()) {
			// Each source record of a master takes the master's new state and is detached from the
			// hierarchy the same way.
			for(Supplier sourceSupplier : supplier.getSourceRecords()) {
				sourceSupplier.setActive(activate);
				// make this supplier top level in hierarchy if its parent is not able to resolve the hierarchy after activate/discontinue
				// all the children
				convertToTopLevel( psInstance, sourceSupplier, activate, processedSuppliers);
				activateContactsAndUsers(sourceSupplier, activate);
				psInstance.saveOrUpdate(sourceSupplier);
				processedSuppliers.add(sourceSupplier);
			}
			if(activate){
				// check for hierarchy when the parent supplier is discontinued while children of this supplier are discontinued
				if(supplier.getParent() != null && !supplier.getParent().isActive()) {
					supplier.setParent(null);
				}
			} else {
				// check for hierarchy for whole children of this supplier when it is getting discontinued
				for(Iterator<Supplier> i= supplier.getChildren().iterator();i.hasNext();) {
					Supplier childSupplier = i.next();
					// Active source records of each child master lose their parent, and so does an
					// active child. Inactive ones keep their parent.
					if(childSupplier.isMaster()) {
						for(Supplier sourceSupplier : childSupplier.getSourceRecords()) {
							if(sourceSupplier.isActive()) {
								sourceSupplier.setParent(null);
								psInstance.saveOrUpdate(sourceSupplier);
								processedSuppliers.add(sourceSupplier);
							}							
						}
					}
					if(childSupplier.isActive()) {
						childSupplier.setParent(null);
						psInstance.saveOrUpdate(childSupplier);
						processedSuppliers.add(childSupplier);
					}
				}
			}
		} else {
			convertToTopLevel( psInstance, supplier, activate, processedSuppliers);
		}
		// The supplier itself is set last, after its sources and children.
		supplier.setActive(activate);
		activateContactsAndUsers(supplier, activate);
		psInstance.saveOrUpdate(supplier);
		processedSuppliers.add(supplier);
		return processedSuppliers;
	}

	// detaches an inactive parent on activation, or the active children on discontinuation
	private void convertToTopLevel(PersistenceService psInstance, Supplier supplier, boolean activate, List<Supplier> processedSuppliers) throws PersistenceException {
		// On activation only an inactive parent is dropped, and the supplier is not saved here. On
		// discontinuation every active child is detached, saved and reported for queueing.
		if( activate) {
			// check for hierarchy when the parent supplier is discontinued while children of this supplier are discontinued
			if(supplier.getParent() != null && !supplier.getParent().isActive()) {
				supplier.setParent(null);
			}
		} else {
			// check for hierarchy for whole children of this supplier when it is getting discontinued
			for(Supplier childSupplier : supplier.getChildren()) {
				if(childSupplier.isActive()) {
					childSupplier.setParent(null);
					psInstance.saveOrUpdate(childSupplier);
					processedSuppliers.add(childSupplier);
				}							
			}
		}
		
	}

	public void updateMasterSupplierContacts(Supplier masterSupplier)
			throws PersistenceException {
		// refresh master supplier to avoid stale objects
		masterSupplier.refresh();

		// Only External_Contact and External_User users of the master get their suite applications
		// updated.
		Expression isExternal = com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(
				com.jalvolio.model.mdm.ApplicationUser.UserType.External_Contact.name()).or(
				com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(
						com.jalvolio.model.mdm.ApplicationUser.UserType.External_User.name()));
		ObjectQuery<ApplicationUser> contactsQuery = com.jalvolio.model.mdm.ApplicationUser.select()
				.where(com.jalvolio.model.mdm.ApplicationUser.SUPPLIER.isEqualTo(masterSupplier).and(
						isExternal));

		ObjectList<ApplicationUser> masterContacts = contactsQuery.execute();
		if (!masterContacts.isEmpty()) {
			for (ApplicationUser contact : masterContacts) {
				((com.jalvolio.model.mdm.ApplicationUser) contact).addOrUpdateSuiteApplications();
			}
		}
	}

	public void activateContactsAndUsers(Supplier supplier, boolean activate) throws RMException{
		PersistenceService ps = PersistenceService.getInstance();
		// Contacts and users change only for a master or an unmastered supplier. A mastered source
		// record's contacts were moved to the master when it was linked.
		if (supplier.isMaster() || supplier.getVsmId() == null) {
			// check if contact is null for external supplier
			com.jalvolio.model.mdm.ApplicationUser contact = supplier.getPrimaryContact();
			if (contact != null) {
				if (activate) {
					contact.activate();
				} else {
					contact.suspend();
				}
				ps.saveOrUpdate(contact);
			}
			ObjectList<ApplicationUser> users = com.jalvolio.model.mdm.ApplicationUser
					.select()
					.where(
							com.jalvolio.model.mdm.ApplicationUser.SUPPLIER
									.isEqualTo(supplier)).execute();
			for (int i = 0; i < users.size(); i++) {
				com.jalvolio.model.mdm.ApplicationUser user = (com.jalvolio.model.mdm.ApplicationUser) users.get(i);
				if (activate) {
					user.activate();
				} else {
					user.suspend();
				}
				ps.saveOrUpdate(user);
			}
		}
		// Suite applications are enabled or disabled only for suppliers from an internal app.
		if(supplier.isFromInternalApp()) {
			ObjectQuery<SuiteApplication> query = SuiteApplication.select().where(SuiteApplication.SUPPLIER.isEqualTo(supplier));
			ObjectList<SuiteApplication> suiteApps = query.execute();
			for(SuiteApplication suiteApp : suiteApps) {
				suiteApp.setEnabled(activate);
				ps.saveOrUpdate(suiteApp);
			}
		}
	}

	/**
	 * This method will process itself for data source rules. Will apply supplier
	 * matching if applicable and based on rule result will create new master supplier or send to workflow for steward action.
	 * 
	 * @param supplier
	 * @return the master or matched supplier produced by the rules, or null
	 * @throws Exception
	 */
	public Supplier processDataSourceRules(Supplier supplier) throws Exception {
		// if already mastered then the rules are not processed
		if (supplier.getVsmId() != null) 
			return null;
		
		DataSource ds = supplier.getDataSource();
		
		// A data source without active rules yields null, as an already mastered supplier does
		// above.
		List<DataSourceRule> rules = ds.getActiveRules();
		if(rules.isEmpty())
			return null;
	
		AutoCreateMasterSupplierStatus autoCreateMasterStatus = null;
		Supplier masterOrDuplicateSupplier = null;
		for(DataSourceRule rule :rules){
			String type = rule.getType();
		    // valueOf throws IllegalArgumentException when the stored type is not a RuleType name,
		    // which ends rule processing for this supplier.
		    DataSourceRule.RuleType ruleType = DataSourceRule.RuleType.valueOf(type);
			switch (ruleType) {
			case CREATE_MASTER_SUPPLIER_WITH_CONDITIONAL_THRESHOLD:
				Expression thresholdCondition = rule.getConditionExpression();
				if (thresholdCondition.evaluate(supplier))
					// search for matching master to link or create new master by applying thresholds in data source rule 			
					autoCreateMasterStatus = createMasterOrMarkDuplicate(supplier, rule);
				break;

			case CREATE_MASTER_SUPPLIER_WITH_THRESHOLD:
				autoCreateMasterStatus = createMasterOrMarkDuplicate(supplier, rule);
				break;
			case CREATE_MASTER_SUPPLIER_WITH_CONDITION:
				// evaluate the data source rule and promote to master if
				// condition satisfies
				Expression condition = rule.getConditionExpression();
				if (condition.evaluate(supplier))
					autoCreateMasterStatus =  autoCreateMasterAndSourceSuppliers(supplier);
				break;
			case CREATE_MASTER_SUPPLIER:
				// check if master should apply or not.
				if(supplier.isApplyAutoMasterCreateRule())
					autoCreateMasterStatus = autoCreateMasterAndSourceSuppliers(supplier);
				break;
			default:
				break;
			}
			// The loop stops at the first rule whose status names a supplier. A status without
			// one, such as a workflow result, is kept and may be replaced by a later rule. If a
			// later rule's condition is false, the earlier status stays. The action below
			// therefore comes from the last rule that produced a status.
			if(autoCreateMasterStatus != null ){
				masterOrDuplicateSupplier = autoCreateMasterStatus.getSupplier();
				if(masterOrDuplicateSupplier != null)
					break;
			}
		}
		if(autoCreateMasterStatus != null)
		{
			// action according to result All result member must handle here if specific action is to be performed
			AutoCreateMasterSupplierStatus.ResultAction resultAction = autoCreateMasterStatus
					.getResultAction();
			switch (resultAction) {
			case MASTERED:
				// Hardcoding master data source as we will always process only master supplier in this case
				DataSourceProcessor<Supplier> masterDsProcessor = DataSourceProcessorFactory
						.getInstance().getProcessor("Supplier", DataSource.getMaster());
				masterDsProcessor.process(autoCreateMasterStatus.getSupplier());
				break;
			case DUPLICATED:
				DataSourceProcessor<Supplier> dsProcessor = DataSourceProcessorFactory
						.getInstance().getProcessor("Supplier", supplier.getDataSource());
				// The supplier that was marked duplicate, not the matched one, is queued on its
				// own data source's processor.
				dsProcessor.writeToQueue(supplier);
				break;
			case SEND_TO_WORKFLOW:
				StartDataSourceSupplierProcessAction workflowAction = new StartDataSourceSupplierProcessAction();
				workflowAction.startWorkflow(supplier);
				break;

			case RESOLVE_HIERARCHY_MANUALLY:
				StartDataSourceSupplierHierarchyProcessAction hierarchyWorkflowAction = new StartDataSourceSupplierHierarchyProcessAction();
				hierarchyWorkflowAction.startWorkflow(supplier);
				break;
			// LINKED_TO_MASTER needs no action here because linkToMasterSupplier already processed
			// the linked source. NONE also lands here.
			default:
				//ignore no action for AutoCreateMasterSupplierStatus.ResultAction.LINKED_TO_MASTER
			}
		}
		return masterOrDuplicateSupplier;
	}

	private AutoCreateMasterSupplierStatus createMasterOrMarkDuplicate(Supplier supplier, DataSourceRule rule) throws PersistenceException, Exception
	{
		AutoCreateMasterSupplierStatus status = null;
		
        // search for matching master suppliers in MDM
		int fuzzyMatchResultSampleSize = GatewayProperties.getSupplierFuzzyMatchResultSampleSize();
		MatchingCriteria matchingCriteria = new MatchingCriteria();
		matchingCriteria.setDataSourceId(DataSource.getMaster().getId());
		matchingCriteria.setSource(supplier);
		matchingCriteria.setMatchingScoreThreshold(rule.getMinScoreThreshold());
		matchingCriteria.setMaxResults(fuzzyMatchResultSampleSize);
		// The supplier's own data source is searched as well only when it has one.
		matchingCriteria.setSearchSourceDataSource(supplier.getDataSource() != null);
		List<Supplier> matchingSuppliers = ClosestSupplierSearchManager.getInstance().search(matchingCriteria);
         
		// An empty search result creates a new master. Any hit leads to linking, duplicate marking
		// or the workflow instead.
		if (!matchingSuppliers.isEmpty()) {
			status = new AutoCreateMasterSupplierStatus();
			
			// check if result can be marked as master or pass status to caller
			if(!canMasterSupplier(supplier, status))
				return status;
			// check for Max threshold. If no action is set, such records are sent to the steward workflow.
			// Otherwise the supplier is linked to a matching master or marked as duplicate of a matching supplier
			Integer maxScoreThreshold = rule.getMaxScoreThreshold();
			DataSource sourceSupplierDs = supplier.getDataSource();
			DataSource masterDs = null;
			boolean markedAsDuplicateOrLinked = false;
			Integer maxThresholdAction = rule.getMaxThresholdAction();
			for (Supplier matchSupplier : matchingSuppliers) {
				if(DataSourceRule.MAX_THRESHOLD_LINK_TO_MASTER_ACTION.equals(maxThresholdAction)){
					if(masterDs == null) 
						masterDs = DataSource.getMaster();
					
					// Link only to a match from the master data source whose score reaches the max
					// threshold. The test is inclusive: with a max threshold of 90, a score of 90
					// links and 89 does not.
					if(masterDs.equals(matchSupplier.getDataSource()) && matchSupplier.getScore().intValue() >= maxScoreThreshold.intValue()) {					
						List<Supplier> linkSuppliers = new ArrayList<Supplier>();
						linkSuppliers.add(supplier);
						linkToMasterSupplier(matchSupplier, linkSuppliers);
						status = new AutoCreateMasterSupplierStatus();
						status.setResultAction(AutoCreateMasterSupplierStatus.ResultAction.LINKED_TO_MASTER);
						status.setSupplier(matchSupplier);
						markedAsDuplicateOrLinked = true;
					}
				}else {//duplicate action
					
					if (DataSourceRule.MAX_THRESHOLD_DUPLICATE_ACTION.equals(maxThresholdAction)) {
						// The duplicate action needs a match from the supplier's own data source
						// at or above the same threshold. The match is committed so the duplicate
						// relation is stored before the status is returned.
						if(sourceSupplierDs.equals(matchSupplier.getDataSource()) && matchSupplier.getScore().intValue() >= maxScoreThreshold.intValue()){					
							matchSupplier.addDuplicate(supplier);//mark it as duplicate with the match supplier
							supplier.setStatus("Duplicate");
							matchSupplier.commit();
							status = new AutoCreateMasterSupplierStatus();
							status.setResultAction(AutoCreateMasterSupplierStatus.ResultAction.DUPLICATED);
							status.setSupplier(matchSupplier);
							markedAsDuplicateOrLinked = true;
						}
					}
				}
				// The first qualifying match wins, in the order the search returned them.
				if(markedAsDuplicateOrLinked)
					break;
			}
			//fall on default behavior
			//if nor marked as duplicate or linked which means matching didn't found any close match with in max threshold, create send to workflow 
			if (!markedAsDuplicateOrLinked) {
				status = new AutoCreateMasterSupplierStatus();
				status.setResultAction(AutoCreateMasterSupplierStatus.ResultAction.SEND_TO_WORKFLOW);
			}
			
		} else {
			// create new master
			status = autoCreateMasterAndSourceSuppliers(supplier);
		}
		return status;
	}

    /**
     * Creates a master record for the given source supplier, moves its contacts to the master
     * and processes the new master.
     * @param supplier
     * @throws PersistenceException
     * @throws Exception
     */
	private AutoCreateMasterSupplierStatus autoCreateMasterAndSourceSuppliers(Supplier supplier) throws PersistenceException,Exception {
		AutoCreateMasterSupplierStatus status =  new AutoCreateMasterSupplierStatus();
		// check if result can be marked as master or pass status to caller
		if (!canMasterSupplier(supplier, status))
			return status;
		
		// canMasterSupplier leaves the option at its default 0 when the supplier has no parent.
		// The parent check below keeps that case from setting a master parent.
		int parentPropagateOption = status.getParentPropagateOption(); 
		// create master record
		DataSource masterDs = DataSource.getMaster();
		Supplier masterSupplier = supplier.createMasterRecord(masterDs);// creates a master supplier record
		masterSupplier.setParentPropagateOption(parentPropagateOption); 
		
		//check if parent propagate then propagate the hierarchy to master 
		if(parentPropagateOption == 0 && supplier.getParent() != null) {
			masterSupplier.setParent(supplier.getParent().getMasterRecord());
		}
		// The master is committed before the source is linked to it, as the create master wizard
		// does: the source takes its vsm id and moves its contacts to it.
		masterSupplier.commit();
		linkToMasterSupplier(masterSupplier, Collections.singletonList(supplier));

		masterSupplier.setNewMasterCreate(true);
		DataSourceProcessor<Supplier> processor = DataSourceProcessorFactory.getInstance().getProcessor("Supplier", masterDs);	  
		processor.process(masterSupplier);
		new SupplierIndexBuilder().buildIndex(String.valueOf(masterSupplier.getId()), false);
		status.setSupplier(masterSupplier);
		return status;
	}


	/**
	 * Returns false only for an internal supplier whose parent was never mastered. It sets option
	 * 3 for an external supplier with an unmastered parent and 0 for a mastered parent. It leaves
	 * the option untouched when there is no parent.
	 */
	private boolean canMasterSupplier(Supplier supplier,AutoCreateMasterSupplierStatus status) {
		Supplier parentSupplier = supplier.getParent();
		if(parentSupplier != null) {
			// if parent is not mastered then this supplier will either be sent to work flow or be a top hierarchy supplier according to
			// supplier external or not
			if(!parentSupplier.wasMastered()) {
				if(!supplier.isExternalSupplier()) {
					//send to hierarchy workflow for manual hierarchy processing
					status.setResultAction(AutoCreateMasterSupplierStatus.ResultAction.RESOLVE_HIERARCHY_MANUALLY);
					//sent to work flow action, do not proceed for processing 
					return false;
				}
				//this is external supplier so make this as top level parent
				status.setParentPropagateOption(3);
			} else {
				//set propagate to default option
				status.setParentPropagateOption(0);
			}
		}
		return true;
	}
	
	
	
	/**
	 * Result of the auto-master rules: the supplier produced (new master, linked master or
	 * duplicate match), the follow-up action, and the parent propagate option for a new master.
	 */
	private static final class AutoCreateMasterSupplierStatus {

		Supplier _supplier = null;
		ResultAction _resultAction = null;
		int _parentPropagateOption;

		public static enum ResultAction { // add action here
			MASTERED,DUPLICATED,LINKED_TO_MASTER,SEND_TO_WORKFLOW, RESOLVE_HIERARCHY_MANUALLY, NONE
		};

		/**
		 * NONE until a step sets an action. The propagate option starts at the int default 0.
		 */
		AutoCreateMasterSupplierStatus(){
			_resultAction = ResultAction.NONE;
		}
		
		public void setResultAction(ResultAction resultAction) {
			_resultAction = resultAction;
		}

		public ResultAction getResultAction() {
			return _resultAction;
		}

		public void setSupplier(Supplier supplier) {
			_supplier = supplier;
		}

		public Supplier getSupplier() {
			return _supplier;
		}

		/**
		 * @param parentPropagateOption The parentPropagateOption to set.
		 */
		public void setParentPropagateOption(int parentPropagateOption) {
			this._parentPropagateOption = parentPropagateOption;
		}

		/**
		 * @return Returns the parentPropagateOption.
		 */
		public int getParentPropagateOption() {
			return _parentPropagateOption;
		}
	}
	
	/**
	  * This method will write suppliers of the data source to dsProcess Data for processing in worker.
	  * Already mastered suppliers are excluded; the suppliers are walked through the hierarchy
	  * starting from the top level suppliers.
	  */
	public void writeUnprocessedDataToDataSourceProcessDataQueue(DataSource ds) throws RMException{
		// only unmastered suppliers in record state 0
		String sql = "SELECT supplier_id FROM supplier WHERE data_source_id = " 
			+ ds.getId() + " AND record_state = 0 AND vsm_id IS NULL " +
			" START WITH parent_supplier_id IS NULL CONNECT BY PRIOR supplier_id = parent_supplier_id";
		
		// The CONNECT BY walk starts at every supplier with no parent and goes down through the
		// children, so parents come back before their children. The WHERE filters are applied
		// after the walk, so a child is still listed when its parent is mastered or belongs to
		// another data source. A supplier whose parent chain never reaches a top-level row is not
		// returned.
		ResultSet result;
		try {
			result = JDBCUtil.executeQuery(sql);
		} catch (RMRuntimeException e) {
			throw new RMException(e.getCause());
		}
		// write to supplier processing queue
		for(int i =0; i < result.getRowCount(); i++) {
			Row row = result.getRow(i);
			Long supplierId = row.getLong(0);
			DataSourceProcessData dsProcData = DataSourceProcessData.DEFINITION.newInstance(); 
			dsProcData.setDataSource(ds);
			dsProcData.setBusinessObject(Supplier.DEFINITION.getClassName());
			dsProcData.setStatus("Wait");
			dsProcData.setRetryAttempts(0);
			dsProcData.setBusinessObjectId(supplierId);
			PersistenceService.getInstance().saveOrUpdate(dsProcData);
		}
		
	}

	/**
	 * Copies a source supplier into another data source, with copies of its legal and PO box
	 * addresses and of its primary phone and fax numbers but without its contact (which stays the
	 * supplier's), and saves the copy once it is validated as every saved supplier is. The copy
	 * becomes the supplier's qualified source supplier, which is linked to the master record the
	 * supplier gets.
	 */
	public Supplier cloneDataSourceSupplier(Supplier supplier, DataSource targetDataSource) throws PersistenceException, ValidationException {
		Supplier clonedSupplier = supplier.createMasterRecord(targetDataSource);
		clonedSupplier.setLastUpdatedSourceRecord(null);
		clonedSupplier.setPrimaryContact(null);
		clonedSupplier.validateUniqueness();
		PersistenceService.getInstance().saveOrUpdate(clonedSupplier);
		PersistenceService.getInstance().commit();
		supplier.setQualifiedSourceSupplier(clonedSupplier);
		return clonedSupplier;
	}

	/**
	 * Returns the supplier of a data source that has the same values as the given supplier in the
	 * attributes named in the list (joined with commas), or null when there is none.
	 */
	public Supplier getSupplier(Supplier supplier, DataSource dataSource, String attributeList) {
		ObjectQuery<Supplier> query = Supplier.select().where(Supplier.DATA_SOURCE.isEqualTo(dataSource));
		for (String attributeName : attributeList.split(",")) {
			Attribute attribute = Supplier.DEFINITION.getAttribute(attributeName.trim());
			query.and(attribute.isEqualTo(supplier.getValue(attribute)));
		}
		ObjectList<Supplier> suppliers = query.execute();
		return suppliers.isEmpty() ? null : suppliers.get(0);
	}

	/**
	 * Links the copy of a source supplier made in another data source to the master record created
	 * for the source supplier.
	 */
	public void linkQualifiedSourceSupplierToMaster(Supplier masterSupplier, Supplier qualifiedSourceSupplier) throws PersistenceException {
		List<Supplier> suppliers = new ArrayList<Supplier>();
		suppliers.add(qualifiedSourceSupplier);
		linkToMasterSupplier(masterSupplier, suppliers);
	}

}
