/*
 * Imports supplier phone numbers from batch uploads tied to one required data source. Each row's
 * supplier is matched by company name within that source, and a row is rejected when its type is
 * not a known phone_type reference. upload checks the data source and calls init, which records
 * the source id, loads the phone type map and turns on batched updates of 100. It then runs the
 * inherited upload inside a thread-local persistence cache. findObject and doCreateOrUpdate share
 * a cache keyed by the row's lookup values, which is emptied on batch commit, on row rollback and
 * when the upload ends.
 */
package com.jalvolio.app.mdm.phonenumber.batch;

import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.batch.generic.ObjectBasedBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.upload.UploadRow;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.Reference;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Batch Processor to import supplier phone numbers.
 */
public class PhoneNumberBatchProcessor extends ObjectBasedBatchProcessor
{
	/**
	 * Stays 0 until init gets a non-null source; used as an extra supplier lookup value and as the
	 * data source filter in findEntity.
	 */
	private long _dataSourceId;
	/**
	 * Phone type references keyed by type code, loaded once per processor instance and kept across
	 * uploads.
	 */
	private Map<String, Reference> _phoneTypesRefMap;
	/**
	 * Keys are lookup-value maps; HashMap keys compare by contents, so an equal map built for a
	 * later row finds the same phone.
	 */
	private Map<Object,  SupplierPhoneNumber> _phoneCache;

	protected void init(DataSource ds, int batchSize) 
	{
		if (_phoneTypesRefMap == null) 
		{
			_phoneTypesRefMap = Reference.getReferenceMap("phone_type");
		}
		if (ds != null) 
		{
			_dataSourceId = ds.getId();
		}		
		// A non-positive size leaves the inherited batch-update settings unchanged.
		if (batchSize > 0) 
		{
			setSupportBatchUpdates(true);
			setBatchSize(batchSize);
		}
		// A new cache on every init, so nothing carries over from an earlier upload.
		_phoneCache = new HashMap<Object,  SupplierPhoneNumber>();
	}	
	
	public Message getName() 
	{
		return MessageVSM.MASTER_DATA_BATCH_PROCESSOR.args(Supplier.DEFINITION.getName() + " " +SupplierPhoneNumber.DEFINITION.getName());
	}

	public BatchUploadDefinitionForm createUploadDefinitionForm()  {	
		return new PhoneNumberBatchUploadDefinitionForm();
	}
	
	@Override
	public void upload(BatchUpload batchUpload) throws UploadException 
	{
		DataSource ds = (DataSource)batchUpload.getUploadDefinition().getDataSource();
		// Runs before init, so a missing data source fails before any field is changed.
		validateDataSource(ds);
		init(ds, 100);
		try 
		{
			PersistenceService.enableThreadLocalCache();
			super.upload(batchUpload);
		} 
		finally 
		{
			// Runs even when the upload throws, so neither cache outlives this call.
			PersistenceService.clearThreadLocalCache();
			if (_phoneCache != null) {
				_phoneCache.clear();
			}
		}
	}
	
	protected void validateDataSource(DataSource ds) throws UploadException 
	{
		if (ds == null)
		{
			throw new UploadException(MessageVSM.DATA_SOURCE_MUST_BE_SPECIFIED_FOR_BATCHUPALOD_DATA_PROCESSING.args(SupplierPhoneNumber.DEFINITION.getName()));
		}
	}	

	public List<BatchUploadColumnDefinition> getDefaultColumns() 
	{
		List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();		
		// Company name and data source app id are marked as lookup columns; type and number are
		// plain values.
		addColumn(columns, "Supplier Company Name", SupplierPhoneNumber.supplier().companyName(), "lookup");
		addColumn(columns, "Type", SupplierPhoneNumber.TYPE);
		addColumn(columns, "Number", SupplierPhoneNumber.NUMBER);		
		addColumn(columns, "Data Source App ID", SupplierPhoneNumber.DATA_SOURCE_APP_ID, "lookup");
		return columns;
	}
	
	@Override
	protected HashMap<String, Object> getLookupValuesByAttributeName () 
	{
		HashMap<String, Object> lookupValues = super.getLookupValuesByAttributeName();
		String supplierObjectName = Supplier.DEFINITION.getName().getUnTranslatedText().toLowerCase();
		String compayNameAtt = supplierObjectName + "." + Supplier.COMPANY_NAME.getName();
		// Only when suppliers are looked up by company name is the upload's data source id added
		// as a supplier lookup value, under the same lowercased supplier prefix.
		if ((lookupValues != null) && (lookupValues.get(compayNameAtt) != null))
		{
			String dsAttName = supplierObjectName + "." + Supplier.DATA_SOURCE.getName();
			lookupValues.put(dsAttName, _dataSourceId);
		}		
		return lookupValues;
	}

	@Override
	protected void validateObject(Persistent object) throws ValidationException 
	{
		SupplierPhoneNumber phone = (SupplierPhoneNumber)object;
		String type = phone.getType();
		// A null type and an unknown type both throw, and the message then carries the raw value,
		// which may be null.
		Reference r = (type == null) ? null : _phoneTypesRefMap.get(type);
		if (r == null) {
			throw new ValidationException(MessageVSM.INVALID_PHONE_TYPE.args(type));
		}
	}

	@Override
	protected ObjectList<? extends Persistent> findEntity(Attribute attribute, HashMap<String, Object> attributesOfEntity, BusinessObjectDefinition<?> entityDefinition, StringBuffer msg) 
	{
		if (Supplier.DEFINITION.equals(entityDefinition))
		{
			// Supplier matches are built here: each attribute is tested for null or compared
			// ignoring case, and each pair is appended to msg as label = value, separated by
			// commas.
			ObjectQuery<? extends Persistent> query = entityDefinition.select();
			for (String attributeOfEntity : attributesOfEntity.keySet())
			{
				Object value = attributesOfEntity.get(attributeOfEntity);
				if (msg.length() != 0) 
				{
					msg.append(", ");
				}
				msg.append(entityDefinition.getAttribute(attributeOfEntity).getFormLabel()
						+ " = " + value);
				if (value == null)
				{
					query = query.where(entityDefinition.getAttribute(attributeOfEntity).isNull());
				}
				else
				{
					query = query.where(entityDefinition.getAttribute(attributeOfEntity).isEqualToIgnoreCase(value));
					// Include logically deleted suppliers, restricted to record states 0 and 2
					query.setShowLogicalDeletes(true);
					query = query.and(Supplier.RECORD_STATE.isEqualTo(0).or(Supplier.RECORD_STATE.isEqualTo(2)));
				}			
			}
			// Added after the loop, so the data source filter holds even when attributesOfEntity
			// is empty.
			query = query.and(Supplier.dataSource().id().isEqualTo(_dataSourceId));		
			ObjectList<? extends Persistent> entityList = query.execute();			
			return entityList;
		} else {
			return super.findEntity(attribute, attributesOfEntity, entityDefinition, msg);
		}
	}

	@Override
	protected void populateObject (Persistent object, HashMap<String, Object> updateValuesByAttributeName) throws RMException 
	{
		super.populateObject(object, updateValuesByAttributeName);
		SupplierPhoneNumber phone = (SupplierPhoneNumber)object;
		// Set on every populated phone, after the row values have been applied.
		phone.setEnableAutoSyncSupplier(true);
	}

	public BusinessObjectDefinition getBusinessObjectDefinition() {
		return SupplierPhoneNumber.DEFINITION;
	}	
	
    @Override
    protected String doCreateOrUpdate(Persistent object, int isCreateOrUpdate) throws RMException
    {   	
    	String key = super.doCreateOrUpdate(object, isCreateOrUpdate);
    	// The key is the lookup map of the row being saved, and the phone is cached only if the
    	// save returned without throwing.
    	_phoneCache.put(getLookupValuesByAttributeName(), (SupplierPhoneNumber)object);
    	return key;
    }
    
    @SuppressWarnings("unchecked")
	@Override
	protected Persistent findObject(ObjectQuery<Persistent> objectQuery) throws RMException 
    {
    	HashMap<String, Object> lookupValuesByAttributeName = getLookupValuesByAttributeName();
    	// On a hit, a phone saved earlier in the open batch is returned without a query, so rows
    	// with equal lookup values resolve to one object.
    	if (_phoneCache.get(lookupValuesByAttributeName) != null) {
    		return _phoneCache.get(lookupValuesByAttributeName);
    	} 
    	return super.findObject(objectQuery);    	
    }
	
	protected void onPostBatchCommit(List<UploadRow> committedRows)
			throws PersistenceException {
		// Emptied after each committed batch, so cache hits span only rows of the batch still
		// open.
		_phoneCache.clear();
	}
	
	protected void onUploadRowRollback() {
		// Also emptied on a row rollback, so no cached phone from rolled-back work is reused.
		_phoneCache.clear();
	}	
}
