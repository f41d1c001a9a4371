package com.jalvolio.app.mdm.supplier.batch;

import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.app.mdm.datasource.DataSourceService;
import com.jalvolio.app.mdm.integration.DataSourceProcessorManager;
import com.jalvolio.app.mdm.search.SupplierIndexBuilder;
import com.jalvolio.batch.generic.ObjectBasedBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.UploadException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.upload.UploadRow;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.Contact;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.model.mdm.Country;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.IndustryCode;
import com.jalvolio.model.mdm.State;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierBatchProcessor extends ObjectBasedBatchProcessor
{
	private static Logger s_log = Logger.getLogger(SupplierBatchProcessor.class.getName());

	/**
	 * Id of the upload definition's data source, set in upload; used as a lookup value for each
	 * row and as the fallback data source in uploadRow.
	 */
	private long _dsId;
	private BusinessObjectDefinition<? extends Persistent> _bod;
	private Attribute _keyAttribute;
	private Attribute _dsAttribute;
	private Attribute _masterRecordAttribute;
	/**
	 * Filled once by the constructor and returned unchanged by getDependentEntities.
	 */
	private List<BusinessObjectDefinition> _dependentEntities = new ArrayList<BusinessObjectDefinition>();
	/**
	 * Primary keys of the rows that uploadRow created or updated, kept in upload order; the rules
	 * pass in upload walks this list.
	 */
	private List<UploadedRow> _uploadedRows = new ArrayList<UploadedRow>();

	public SupplierBatchProcessor()
	{
		initDependentEntities();
	}

	private void initDependentEntities()
	{
		_dependentEntities.add(Address.DEFINITION);
		_dependentEntities.add(ApplicationUser.DEFINITION);
		_dependentEntities.add(Contact.DEFINITION);
		_dependentEntities.add(SupplierPhoneNumber.DEFINITION);
	}

	public Message getName()
	{
		return MessageVSM.MASTER_DATA_BATCH_PROCESSOR.args(new Object[]{
			Supplier.DEFINITION.getName()
		});
	}

	@Override
	public void upload(BatchUpload batchUpload) throws UploadException
	{
		DataSource ds = (DataSource)batchUpload.getUploadDefinition().getDataSource();
		// A missing data source fails the whole upload before any row is read.
		if (ds == null)
			throw new UploadException(MessageVSM.DATA_SOURCE_MUST_BE_SPECIFIED_FOR_MASTER_DATA_PROCESSING);

		_dsId = ds.getId();
		// The definition comes from the upload definition's class name, not from
		// Supplier.DEFINITION, so the attribute lookups below depend on that configured type.
		_bod = (BusinessObjectDefinition)MetadataManager.getInstance().getType(batchUpload.getUploadDefinition().getObjectClassName());
		_keyAttribute = _bod.getKeyAttribute();
		_dsAttribute = _bod.getAttribute("dataSource");
		if (_dsAttribute == null)
		{
			throw new UploadException(MessageVSM.COULD_NOT_DETERMINE_DATA_SOURCE_ATTRIBUTE);
		}
		_masterRecordAttribute = _bod.getAttribute("masterRecord");
		if (_masterRecordAttribute == null)
			throw new UploadException(MessageVSM.COULD_NOT_DETERMINE_MASTER_RECORD_ATTRIBUTE);

		// A missing master data source also fails early, before super.upload loads any rows.
		DataSource masterDs = DataSource.getMaster();
		if (masterDs == null)
			throw new UploadException(MessageVSM.MASTER_DATA_SOURCE_NOT_FOUND);

		// The base upload loads the rows through uploadRow, which fills _uploadedRows; the rules
		// pass below needs that list to be complete.
		super.upload(batchUpload);
		try
		{
			boolean dsHasActiveRules = ds.hasActiveRules();

			if (dsHasActiveRules)
			{
				// Installed only for the rules pass; the finally block clears it even when a row
				// or the counts update throws.
				DataSourceService.setInstance(new DataSourceService());
				try
				{
				SupplierIndexBuilder indexBuilder = new SupplierIndexBuilder();
				// A null key rebuilds the whole index before rules run; later calls pass a single
				// supplier id instead.
				indexBuilder.buildIndex(null, false);

				Long batchUploadId = batchUpload.getId();

				// Set only when getAttribute returns without throwing RMRuntimeException; the flag
				// is passed to every status update.
				boolean batchUploadAttributeFound = false;
				try
				{
					_bod.getAttribute("batchUpload");
					batchUploadAttributeFound = true;
				}
				catch (RMRuntimeException e)
				{
				}

				// Totals for this run; masteredCount and duplicatesCount replace the batch's
				// values, while errorsCount is added to its existing insert error count.
				int masteredCount = 0;
				int duplicatesCount = 0;
				int errorsCount = 0;

				for (UploadedRow pRow : _uploadedRows)
				{
					String status = null;
					String errorMsg = null;

					// Each row draws a new tracking id from the sequence, including rows that end
					// up with no status update.
					long fieldTrackingId = SequenceManager.getInstance().getNextSequence("FIELD_TRACKING_SEQ");

					HashMap<String, Object> trackingFieldByValueMap = new HashMap<String, Object>();
					trackingFieldByValueMap.put("FIELD_TRACKING_ID", fieldTrackingId);

					trackingFieldByValueMap.put("FIELD_NAME", MessageAdministration.BATCH_UPLOAD_ID.getUnTranslatedText());

					Supplier masterOrDuplicateSupplier = null;

					try
					{
						Supplier supplier = Supplier.findByKey((Long)pRow.getId());
						// The auto-create-master rule applies only to rows that this upload
						// created, not to rows it updated.
						supplier.setApplyautoMasterCreateRule(pRow.isNew());
						
						// Indexing is turned off here because the loop reindexes each mastered
						// supplier itself.
						masterOrDuplicateSupplier = DataSourceProcessorManager.getInstance().processSupplier(supplier, dsHasActiveRules, false);//do not do search index here as we will do it separately below

						if(masterOrDuplicateSupplier!=null)
						{
							// A vsmId means the row was mastered; otherwise a duplicateOf marks it
							// as a duplicate. If neither is set, status stays null, but the row is
							// still updated below because the result is non-null.
							if (supplier.getVsmId() != null)
							{
								masteredCount++;
								status = "master_created";
								trackingFieldByValueMap.put("DESCRIPTION", MessageVSM.MASTER_RECORD_CREATED_BY_THIS_BATCH_UPLOAD.args(new Object[]{
									_bod.getName(),
									batchUploadId
								}).getUnTranslatedText());
								trackingFieldByValueMap.put("TRACKING_CATEGORY", "create_master");
								trackingFieldByValueMap.put("TRACKING_TYPE", "create_master");
								trackingFieldByValueMap.put("TIMESTAMP", new Date());
							}
							else if (supplier.getDuplicateOf() != null)
							{
								duplicatesCount++;
								status = "duplicate";
								trackingFieldByValueMap.put("DESCRIPTION", MessageVSM.MASTER_RECORD_CREATED_BY_THIS_BATCH_UPLOAD.args(new Object[]{
									_bod.getName(),
									batchUploadId
								}).getUnTranslatedText());
								trackingFieldByValueMap.put("TRACKING_CATEGORY", "duplicate");
								trackingFieldByValueMap.put("TRACKING_TYPE", "duplicate");
								trackingFieldByValueMap.put("TIMESTAMP", new Date());
							}

							// DB2 stores the batch id as a string, and other dialects store the
							// Long. Example: id 42 is stored as "42" on DB2.
							if (DatabaseDialect.getDialect() == DatabaseDialect.DB2)
								trackingFieldByValueMap.put("FIELD_NEW_VALUE", String.valueOf(batchUploadId));
							else
								trackingFieldByValueMap.put("FIELD_NEW_VALUE", batchUploadId);
						}
					}
					catch (Throwable t)
					{
						s_log.error(MessageVSM.ERROR_PROCESSING_DATA_SOURCE_RULE.getUnTranslatedText(), t);
						errorMsg = t.getMessage();
						errorsCount++;
						status = "master_error";
					}

					//could be calling an insert on the trackingfields table first by getting the trackingId, and then doing a batch insert (speed up)
					if (masterOrDuplicateSupplier != null || "master_error".equals(status))
					{
						updateBatchedObjectStatus(pRow.getId(), batchUploadAttributeFound, trackingFieldByValueMap, status, errorMsg);
					}
					
					// Only a result that carries a vsmId is reindexed.
					if (masterOrDuplicateSupplier != null && masterOrDuplicateSupplier.getVsmId()!=null)
					{
						indexBuilder.buildIndex(masterOrDuplicateSupplier.getId().toString(), false);
					}
				}

				DataSourceService.clearInstance();
				// now update batch upload with the counts for number mastered and number of duplicates
				try
				{
					// Reloaded as the mdm BatchUpload subclass, which holds the mastering
					// counters.
					com.jalvolio.model.mdm.BatchUpload batch = (com.jalvolio.model.mdm.BatchUpload)BatchUpload.findByKey(batchUploadId);
					batch.setMasteredCount(masteredCount);
					batch.setDuplicatesCount(duplicatesCount);
					// Example: the batch already has 3 insert errors and this pass had 2, so 5 is
					// stored.
					batch.setInsertErrorsCount(batch.getInsertErrorsCount().intValue() + errorsCount);
					batch.commit();
				}
				catch (PersistenceException e)
				{
					s_log.error(MessageVSM.ERROR_UPDATING_BATCH_UPLOAD_MASTER_DATA_COUNTS.getUnTranslatedText(), e);
					throw new UploadException(MessageVSM.ERROR_UPDATING_BATCH_UPLOAD_MASTER_DATA_COUNTS);
				}
				// A second full rebuild, run after all rows and counts are saved.
				indexBuilder.buildIndex(null, false);
				}
				finally
				{
					DataSourceService.clearInstance();
				}
			}
			else if (((BatchUploadDefinition)batchUpload.getUploadDefinition()).isCreateFullIndex())
			{
				SupplierIndexBuilder indexBuilder = new SupplierIndexBuilder();
				indexBuilder.buildIndex(null, false);
			}
		}
		catch (Exception e)
		{
			throw new UploadException(e);
		}
	}

	@Override
	protected void getValuesByAttributeName() throws RMException
	{
		// The base class fills the lookup and update maps first; the steps below add to those maps
		// and rewrite them.
		super.getValuesByAttributeName();

		// add the data source to the update values
		DataSource ds = (DataSource)DataSource.findByKey(_dsId);
		// Adds the data source id to the row's own lookup values when matching an existing record.
		getLookupValuesByAttributeName().put("dataSource.id", _dsId);

		HashMap<String, Object> updateValues = getUpdateValuesByAttributeName();

		// special handling for parent attributes since we automatically set the dataSource attribute of these fields
		boolean toAddDataSourceToParent = false;
		// If any parent.* update value is non-null, the parent's data source is set as well.
		// Example: a parent company name "Acme" adds parent.dataSource = ds.
		for(Map.Entry<String, Object> entry : updateValues.entrySet())
		{
			String key = entry.getKey();
			Object value = entry.getValue();
			if(value != null && key!= null && key.startsWith(Supplier.PARENT.getName()))
			{
				toAddDataSourceToParent = true;
			}
		}
		if(toAddDataSourceToParent)
			updateValues.put(Supplier.parent().dataSource().getFullName(), ds);
		
		// Put on every row, replacing any data source value read from the file.
		updateValues.put("dataSource", ds);


		// Both helpers run after the data source entries are added and change the same map in
		// place.
		handleLegalAddress(updateValues);
		handleApprovedAttribute(updateValues);
	}

	/**
	 * A null value or "No" in any case becomes "N", and "Yes" in any case becomes "Y"; any other
	 * string, such as "Y" or "true", stays as it is.
	 */
	private void handleApprovedAttribute(HashMap<String, Object> updateValues)
	{
		String approvedAttribute = (String)updateValues.get(Supplier.APPROVED.getName());
		if (approvedAttribute == null || "No".equalsIgnoreCase(approvedAttribute))
		{
			updateValues.put(Supplier.APPROVED.getName(), "N");
		}
		else if ("Yes".equalsIgnoreCase(approvedAttribute))
		{
			updateValues.put(Supplier.APPROVED.getName(), "Y");
		}
	}

	/**
	 * Replaces the legal address's country code and state text entries with Country and State
	 * objects, so those objects are set on the address instead of the raw text.
	 */
	private void handleLegalAddress(HashMap<String, Object> updateValues) throws RMException
	{
		String countryCode = (String)updateValues.get(Supplier.legalAddress().country().countryCode().getFullName());
		Country country = null;
		if (countryCode != null)
		{
			// The code entry is removed and the Country is put in its place, even when getCountry
			// finds none.
			country = Country.getCountry(countryCode);
			//remove from the normal update attributes
			updateValues.remove(Supplier.legalAddress().country().countryCode().getFullName());
			//force update the country obj.
			updateValues.put(Supplier.legalAddress().country().getFullName(), country);
		}


		// The full state name wins over the short name. Only the entry that was used is removed,
		// so when both are given the short name entry stays in the map.
		String stateName = (String)updateValues.get(Supplier.legalAddress().state().name().getFullName());
		if(stateName == null)
		{
			stateName = (String)updateValues.get(Supplier.legalAddress().state().shortName().getFullName());
			if(stateName != null)
			{
				updateValues.remove(Supplier.legalAddress().state().shortName().getFullName());
			}
		}
		else
		{
			updateValues.remove(Supplier.legalAddress().state().name().getFullName());
		}
			

		// Called even when the country or the state name is null; the State is put into the map
		// only when one is returned.
		State state = State.getState(country, stateName);
		if (state != null)
		{
			//force update the state obj.
			updateValues.put(Supplier.legalAddress().state().getFullName(), state);
		}
	}

	@Override
	protected void uploadRow(UploadRow uploadRow) throws UploadRowErrorException, UploadRowSkippedException
	{
		// The base class saves the row first; rows that were neither created nor updated skip
		// everything below and are not recorded.
		super.uploadRow(uploadRow);

		if (uploadRow.wasCreated() || uploadRow.wasUpdated())
		{
			try
			{
				PersistenceService ps = PersistenceService.getInstance();

				// The key text from the row is converted to the key attribute's type before the
				// saved object is reloaded.
				Object key = _keyAttribute.getType().toValue(uploadRow.getKey());
				Persistent source = _bod.findByKey((Serializable)key);

				// this should normally be set, but if the upload definition wasn't setup to allow the data source
				// to be set in the csv file, then set it to the one configured for this upload definition.
				DataSource ds = (DataSource)source.getValue(_dsAttribute);
				if (ds == null)
				{
					source.setValue(_dsAttribute, (DataSource)DataSource.findByKey(Long.valueOf(_dsId)));
					ps.saveOrUpdate(source);
				}

				// The rules pass in upload casts this key to Long when it reloads the supplier.
				_uploadedRows.add(new UploadedRow(source.getPrimaryKey(), uploadRow.wasCreated()));
				
				// This preliminary pass runs without data source rules and without indexing. A master
				// changed by a row reaches all its source records, as one saved from its form does.
				((Supplier)source).setForceUpdateSourceRecord(true);
				DataSourceProcessorManager.getInstance().processSupplier((Supplier)source, false, false);
			}
			catch (NoSuchObjectException e)
			{
				throw new UploadRowErrorException(e);
			}
			catch (PersistenceException e)
			{
				throw new UploadRowErrorException(e);
			}
			catch (Exception e)
			{
				throw new UploadRowErrorException(e);
			}
		}
	}

	public BusinessObjectDefinition getBusinessObjectDefinition()
	{
		return Supplier.DEFINITION;
	}

	public BatchUploadDefinitionForm createUploadDefinitionForm()
	{
		return new SupplierBatchUploadDefinitionForm();
	}



	public List<BatchUploadColumnDefinition> getDefaultColumns()
	{
		List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();

		addColumn(columns, "Company Name", Supplier.COMPANY_NAME, "lookup");
		addColumn(columns, "Parent Company Name", Supplier.parent().companyName());
		addColumn(columns, "Legal Name", Supplier.LEGAL_NAME);
		addColumn(columns, "Business Type", Supplier.BUSINESS_TYPE);
		addColumn(columns, "Website", Supplier.WEBSITE);
		addColumn(columns, "Email Address", Supplier.EMAIL_ADDRESS);
		addColumn(columns, "Main Phone Number", Supplier.primaryPhoneNumber().number());
		addColumn(columns, "Fax Number", Supplier.primaryFaxNumber().number());
		addColumn(columns, "Business Description", Supplier.BUSINESS_DESCRIPTION);
		addColumn(columns, "Narrative Description", Supplier.NARRATIVE_DESCRIPTION);
		addColumn(columns, "Date Established", Supplier.DATE_ESTABLISHED);
		addColumn(columns, "Number of Employees", Supplier.NUM_EMPLOYEES);

		addColumn(columns, "Primary SIC", Supplier.primarySic().code());
		addColumn(columns, "Primary NAICS", Supplier.primaryNaics().code());

		addColumn(columns, "Dead Status", Supplier.DEAD_STATUS);
		addColumn(columns, "Dead Date", Supplier.DEAD_DATE);
		addColumn(columns, "Approved", Supplier.APPROVED);

		addColumn(columns, "Legal Address Street 1", Supplier.legalAddress().street1());
		addColumn(columns, "Legal Address Street 2", Supplier.legalAddress().street2());
		addColumn(columns, "Legal Address City", Supplier.legalAddress().city());
		addColumn(columns, "Legal Address State", Supplier.legalAddress().state().shortName());
		addColumn(columns, "Legal Address Country Code", Supplier.legalAddress().country().countryCode());
		addColumn(columns, "Legal Address Postal Code", Supplier.legalAddress().postalCode());

		addColumn(columns, "P.O. Box Number", Supplier.poboxAddress().street1());
		addColumn(columns, "P.O. Box City", Supplier.poboxAddress().city());
		addColumn(columns, "P.O. Box Zip", Supplier.poboxAddress().postalCode());

		addColumn(columns, "Primary Contact First Name", Supplier.primaryContact().contact().firstName());
		addColumn(columns, "Primary Contact Last Name", Supplier.primaryContact().contact().lastName());
		addColumn(columns, "Primary Contact Display Name", Supplier.primaryContact().displayName());
		addColumn(columns, "Primary Contact Title", Supplier.primaryContact().contact().title());
		addColumn(columns, "Primary Contact Phone", Supplier.primaryContact().contact().phone());
		addColumn(columns, "Primary Contact Alternate Phone", Supplier.primaryContact().contact().alternatePhone());
		addColumn(columns, "Primary Contact Email", Supplier.primaryContact().contact().email());
		addColumn(columns, "Primary Contact Alternate Email", Supplier.primaryContact().contact().alternateEmail());

		addColumn(columns, "BVD Number", Supplier.BVD_NUMBER);
		addColumn(columns, "Duns Number", Supplier.DUNS_NUMBER);
		addColumn(columns, "Equifax Number", Supplier.EQUIFAX_NUMBER);
		addColumn(columns, "ERP Number", Supplier.ERP_NUMBER);
		addColumn(columns, "Federal Tax Id", Supplier.FEDERAL_TAX_ID);
		addColumn(columns, "SAP Id", Supplier.SAP_ID);
		addColumn(columns, "VAT Number", Supplier.VAT_NUMBER);

		addColumn(columns, "Annual Sales", Supplier.ANNUAL_SALES);
		addColumn(columns, "Equifax Rating", Supplier.EQUIFAX_RATING);

		addColumn(columns, "Fiscal Year End", Supplier.FISCAL_YEAR_END);
		addColumn(columns, "Tax Exempt", Supplier.TAX_EXEMPT);
		addColumn(columns, "Stock Exchange", Supplier.STOCK_EXCHANGE);
		addColumn(columns, "W9 Business name", Supplier.W9_BUSINESS_NAME);
		addColumn(columns, "Stock Symbol", Supplier.STOCK_SYMBOL);
		addColumn(columns, "W9 Name", Supplier.W9_NAME);

		addColumn(columns, "Owner Citizenship", Supplier.ownershipCitizenship().countryCode());
		addColumn(columns, "Owner Disabled", Supplier.OWNERSHIP_DISABLED);
		addColumn(columns, "Owner Ethnicity", Supplier.OWNERSHIP_ETHNICITY);
		addColumn(columns, "Owner Gender", Supplier.OWNERSHIP_GENDER);
		addColumn(columns, "Owner Is Veteran", Supplier.OWNERSHIP_VETERAN);

		addColumn(columns, "Organization Number", Supplier.EXT_ID1);
		addColumn(columns, "Legacy External Id", Supplier.EXT_ID2);

		return columns;
	}

	/**
	 * Pairs a saved primary key with whether uploadRow created it; upload uses the flag to decide
	 * whether the auto master create rule applies.
	 */
	private final class UploadedRow
	{
		private Serializable _id;
		private boolean _new;

		UploadedRow(Serializable id, boolean isNew)
		{
			_id = id;
			_new = isNew;
		}

		Serializable getId()
		{
			return _id;
		}

		boolean isNew()
		{
			return _new;
		}
	}

	protected List<BusinessObjectDefinition> getDependentEntities()
	{
		return _dependentEntities;
	}

	protected boolean shouldAutoCreateParent(BusinessObjectDefinition<?> entityDefinition)
	{
		if (!Country.DEFINITION.equals(entityDefinition) && !State.DEFINITION.equals(entityDefinition) && !IndustryCode.DEFINITION.equals(entityDefinition))
			return true;
		return false;
	}

	protected void validateObject(Persistent object)
		throws ValidationException
	{
		Supplier supplier = (Supplier)object;
		String dunsVal = supplier.getDunsNumber();
		if (dunsVal != null)
		{
			boolean validDuns = dunsVal.matches("\\d{9}");
			if (!validDuns)
				throw new ValidationException(MessageVSM.DUNS_NUMBER_ERROR);
		}

		object.validateUniqueness();
	}

	/**
	 * Applies only to a saved supplier that has a vsmId and a parent. The row's parent company
	 * name must equal the stored one exactly. Example: a stored "Acme" with a row value of "Acme
	 * Inc", or with no parent name given, throws PARENT_ERROR.
	 */
	private void checkForSupplierParent(Supplier supplierFromDB, HashMap<String, Object> updateValuesByAttributeName) throws ValidationException
	{
		// it's a active master record
		if (supplierFromDB.getId() != null && supplierFromDB.getVsmId() != null && supplierFromDB.getParent() != null)
		{
			if (!supplierFromDB.getParent().getCompanyName().equals(updateValuesByAttributeName.get(Supplier.PARENT.getName() + "." + Supplier.COMPANY_NAME.getName())))
				throw new ValidationException(MessageVSM.PARENT_ERROR);
		}
	}

	protected void processPostDependentEntities(Persistent object, HashMap<String, Object> updateValuesByAttributeName) throws RMException
	{
		// some processing of the asocs need to be done after the entities are inserted/updated since we don't have fkeys
		Supplier supplier = (Supplier)object;

		ApplicationUser primaryContact = supplier.getPrimaryContact();
		if(primaryContact != null)
		{
			if(primaryContact.getContact().getFirstName() == null)
				throw new RMException(Message.YOU_MUST_SUPPLY_A_VALUE_FOR_OBJECT.args(new Object[]{Contact.FIRST_NAME}));
			if(primaryContact.getContact().getLastName() == null)
				throw new RMException(Message.YOU_MUST_SUPPLY_A_VALUE_FOR_OBJECT.args(new Object[]{Contact.LAST_NAME}));
			if(primaryContact.getContact().getEmail() == null)
				throw new RMException(Message.YOU_MUST_SUPPLY_A_VALUE_FOR_OBJECT.args(new Object[]{Contact.EMAIL}));
			// A display name is built only when none was given. Example: "Ann" and "Lee" give "Ann
			// Lee"; if the result is blank after trimming, none is set.
			if(primaryContact.getDisplayName() == null)
			{
				String displayName = "";
				if(primaryContact.getFirstName() != null)
				{
					displayName = primaryContact.getFirstName();
				}
				if(primaryContact.getLastName() != null)
				{
					displayName += " " + primaryContact.getLastName();
				}
				if(displayName.trim().length() > 0)
					primaryContact.setDisplayName(displayName);
			}
			supplier.convertToSupplierContact(primaryContact);
			supplier.setPrimaryContact(primaryContact);
		}
		// Each address and phone number gets a link back to the supplier and a fixed type string
		// that tells its role: legal or pobox, main or fax.
		Address legalAddress = supplier.getLegalAddress();
		if (legalAddress != null)
		{
			legalAddress.setSupplier(supplier);
			legalAddress.setType("legal");
		}
		Address poAddress = supplier.getPoboxAddress();
		if (poAddress != null)
		{
			poAddress.setSupplier(supplier);
			poAddress.setType("pobox");
		}
		SupplierPhoneNumber primaryPhoneNumber = supplier.getPrimaryPhoneNumber();
		if (primaryPhoneNumber != null)
		{
			primaryPhoneNumber.setSupplier(supplier);
			primaryPhoneNumber.setType("main");
		}
		SupplierPhoneNumber primaryFaxNumber = supplier.getPrimaryFaxNumber();
		if (primaryFaxNumber != null)
		{
			primaryFaxNumber.setSupplier(supplier);
			primaryFaxNumber.setType("fax");
		}
	}

	@Override
	protected void preValidateObject(Persistent object, HashMap<String, Object> updateValuesByAttributeName) throws ValidationException
	{
		// Runs the base checks first, then the parent name check.
		super.preValidateObject(object, updateValuesByAttributeName);

		// check For Supplier Parent
		checkForSupplierParent((Supplier)object, updateValuesByAttributeName);
	}
}
