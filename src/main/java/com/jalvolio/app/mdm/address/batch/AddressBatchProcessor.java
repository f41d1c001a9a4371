/*
 * Uploads supplier address rows in batches, scoped to the data source of the upload definition.
 * upload rejects a missing data source. init then loads the address-type references, records the
 * data source id and sets a batch size of 100, and the base processor runs inside a thread-local
 * persistence cache. The overridden hooks turn country codes and state text into Country and State
 * objects, limit supplier lookups to the data source, and check address types against the
 * reference map. Each saved address is cached under its row's lookup values, so a later row in the
 * same batch reuses it. The cache is emptied after each batch commit, on row rollback and when
 * upload ends.
 */
package com.jalvolio.app.mdm.address.batch;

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
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.Country;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.State;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressBatchProcessor extends ObjectBasedBatchProcessor
{
  /**
   * Set by init from the upload definition's data source; upload rejects a null source before init
   * runs.
   */
  private long _dataSourceId;
  
  /**
   * Address-type references keyed by type value, loaded on the first init and kept for later
   * uploads by the same instance.
   */
  private Map<String, Reference> _addressTypesRefMap;
  
  /**
   * Addresses saved in the current batch, keyed by the row's lookup-values map; stays null until
   * init runs.
   */
  private Map<Object, Address> _addressCache = null;
  
  
  /**
   * Assigns the class level default variables and caches.
   * 
   * @param ds Data source to which the upload definition belongs.
   * @param batchSize number of rows per batch
   */
  
  protected void init(DataSource ds, int batchSize)
  {
    if (_addressTypesRefMap == null)
    {
      _addressTypesRefMap = Reference.getReferenceMap("address_type");
    }
    
    if (ds != null)
    {
      _dataSourceId = ds.getId();
    }
    
    // A batch size of zero or less leaves batch-update settings as the base class has them.
    if (batchSize > 0)
    {
      setSupportBatchUpdates(true);
      setBatchSize(batchSize);
    }
    
    // A new map on every init, so entries from an earlier upload never carry over.
    _addressCache = new HashMap<Object, Address>();
  }
  
  
  public Message getName()
  {
    return MessageVSM.MASTER_DATA_BATCH_PROCESSOR.args(Supplier.DEFINITION.getName() + " " + Address.DEFINITION.getName());
  }
  
  public BatchUploadDefinitionForm createUploadDefinitionForm()
  {
    return new AddressBatchUploadDefinitionForm();
  }
  
  /**
   * Does initializations if needed and uploads the data.
   * 
   * @param batchUpload batchUpload
   * @throws UploadException if unable to upload the batch
   */
  
  @Override
  public void upload(BatchUpload batchUpload) throws UploadException
  {
    DataSource ds = (DataSource)batchUpload.getUploadDefinition().getDataSource();
    validateDataSource(ds);
    
    init(ds, 100);    
    try
    {
      // The thread-local cache exists only around the base upload, and the finally block clears it
      // even if upload throws.
      PersistenceService.enableThreadLocalCache();
      super.upload(batchUpload);
    }
    finally
    {
      PersistenceService.clearThreadLocalCache();  
      if(_addressCache != null)
      {
        _addressCache.clear();
      }
    }
  }
  
  /**
   * Validates the datasource and throws UploadException if it is missing.
   */
  
  protected void validateDataSource(DataSource ds) throws UploadException
  {
    if (ds == null)
    {
      throw new UploadException(MessageVSM.DATA_SOURCE_MUST_BE_SPECIFIED_FOR_BATCHUPALOD_DATA_PROCESSING.args(Address.DEFINITION.getName()));
    }
  }

  /**
   * Adds the list of attributes to the batch upload column list and returns the list.
   */
  
  public List<BatchUploadColumnDefinition> getDefaultColumns()
  {
    List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();
    addColumn(columns, "Supplier Company Name", Address.supplier().companyName(), "lookup");
    addColumn(columns, "Type", Address.TYPE);
    addColumn(columns, "Street 1", Address.STREET1);    
    addColumn(columns, "Street 2", Address.STREET2);
    addColumn(columns, "City", Address.CITY);
    addColumn(columns, "State", Address.state().shortName());
    addColumn(columns, "Country Code", Address.country().countryCode());
    addColumn(columns, "Postal Code", Address.POSTAL_CODE);
    addColumn(columns, "Data Source App ID", Address.DATA_SOURCE_APP_ID, "lookup");
    return columns;
  }
  
  
  /**
   * Replaces the country code and state name in the update values with the matching country and state.
   */
  
  @Override
  protected void getValuesByAttributeName() throws RMException
  {
    // The base call fills the update-values map first; this method then rewrites its country and
    // state keys in place.
    super.getValuesByAttributeName();
    
    HashMap<String, Object> updateValues = getUpdateValuesByAttributeName();
    // A country code found under the countryCode full name is replaced by the Country object under
    // the country full name; without a code, country stays null when passed to State.getState.
    String countryCode = (String)updateValues.get(Address.country().countryCode().getFullName());
    Country country = null;
    if (countryCode != null)
    {
      country = Country.getCountry(countryCode);
      updateValues.remove(Address.country().countryCode().getFullName());
      updateValues.put(Address.country().getFullName(), country);
    }
    
    // A full state name wins over a short name, and only the key that was actually read is removed
    // from the map.
    String stateName = (String)updateValues.get(Address.state().name().getFullName());
    if (stateName == null)
    {
      stateName = (String)updateValues.get(Address.state().shortName().getFullName());
      if(stateName != null)
      {
        updateValues.remove(Address.state().shortName().getFullName());
      }
    }
    else
    {
      updateValues.remove(Address.state().name().getFullName());
    }
    
    // The state key is always written, holding null when no State matches.
    State state = State.getState(country, stateName); 

    if (state != null)
    {

      updateValues.put(Address.state().getFullName(), state);
    }
    else
    {
      updateValues.put(Address.state().getFullName(), null);
    }
  }
  
  /**
   * Gets the lookup values and adds the data source when the supplier company name is looked up.
   */
  
  @Override 
  protected HashMap<String, Object> getLookupValuesByAttributeName()
  {
    HashMap<String, Object> lookupValues = super.getLookupValuesByAttributeName();
    
    // The key is built as the lower-cased untranslated supplier name, a dot and the attribute
    // name, matching the lookup key of the supplier company-name column.
    String supplierObjectName = Supplier.DEFINITION.getName().getUnTranslatedText().toLowerCase();
    String compayNameAtt = supplierObjectName + "." + Supplier.COMPANY_NAME.getName();
    if ((lookupValues != null) && (lookupValues.get(compayNameAtt) != null))
    {
      // Adding the data source id means the supplier lookup only matches suppliers of this data
      // source.
      lookupValues.put((supplierObjectName + "." + Supplier.DATA_SOURCE.getName()), _dataSourceId);
    }
    
    return lookupValues;
  }
  
  @Override
  protected void validateObject(Persistent object) throws ValidationException
  {
    Address address = (Address) object;
    String type = address.getType();
    // A null type or one missing from the reference map fails validation, and the raw type goes
    // into the message.
    Reference reference = type == null ? null : _addressTypesRefMap.get(type);
    
    if (reference == null)
    {
      throw new ValidationException(MessageVSM.INVALID_ADDRESS_TYPE.args(type));
    }
  }
  
  /**
   * Overrides the base class method to use data source along with other filters
   */
  
  @Override
  protected ObjectList<? extends Persistent> findEntity(Attribute attribute,
                                                        HashMap<String, Object> attributesOfEntity,
                                                        BusinessObjectDefinition<?> entityDefinition,
                                                        StringBuffer msg)
  {
    // Supplier lookups get a query built here; all other entities use the base lookup.
    if (Supplier.DEFINITION.equals(entityDefinition)) 
    {
      ObjectQuery<? extends Persistent> query = entityDefinition.select();
      for (String attributeOfEntity : attributesOfEntity.keySet())
      {
        Object value = attributesOfEntity.get(attributeOfEntity);
        // msg collects "label = value" pairs separated by commas, so it can describe the lookup
        // that was tried.
        if (msg.length() != 0)
        {
          msg.append(", ");
        }
        msg.append(entityDefinition.getAttribute(attributeOfEntity).getFormLabel() + " = " + value);
        // A null value is matched with isNull. A non-null value is compared case-insensitively,
        // shows logically deleted rows, and allows only record states 0 or 2.
        if (value == null)
        {
          query = query.where(entityDefinition.getAttribute(attributeOfEntity).isNull());
        }
        else
        {
          query = query.where(entityDefinition.getAttribute(attributeOfEntity).isEqualToIgnoreCase(value));
          query.setShowLogicalDeletes(true);
          query = query.and(Supplier.RECORD_STATE.isEqualTo(0).or(Supplier.RECORD_STATE.isEqualTo(2)));
        }
      }      
      // Every supplier query is limited to the current data source id.
      query = query.and(Supplier.dataSource().id().isEqualTo(_dataSourceId));
      ObjectList<? extends Persistent> entityList = query.execute();
      return entityList;
    }
    
    return super.findEntity(attribute, attributesOfEntity, entityDefinition, msg);
  }
  
  @Override
  protected void populateObject(Persistent object, HashMap<String, Object> updateValuesByAttributeName)throws RMException
  {
    super.populateObject(object, updateValuesByAttributeName);
    Address address = (Address) object;
    address.setEnableAutoSyncSupplier(true);
  }
  
  public BusinessObjectDefinition getBusinessObjectDefinition()
  {
    return Address.DEFINITION;
  }
  
  @Override
  protected String doCreateOrUpdate(Persistent object, int isCreateOrUpdate) throws RMException
  {
    String key = super.doCreateOrUpdate(object, isCreateOrUpdate);
    
    // The key is a newly computed lookup map for the current row, and HashMap equality compares
    // contents, so a later row with the same lookup values finds this address.
    _addressCache.put(getLookupValuesByAttributeName(), (Address) object);

    return key;
  }
  
  @Override
  protected Persistent findObject(ObjectQuery<Persistent> objectQuery) throws RMException
  {
    HashMap<String, Object> lookupValuesByAttributeName = getLookupValuesByAttributeName();
    
    // The cache is checked before the query, so a row can reuse an address saved earlier in the
    // same batch without querying the database.
    if(_addressCache.get(lookupValuesByAttributeName) != null)
    {
      return _addressCache.get(lookupValuesByAttributeName);
    }
    return super.findObject(objectQuery);
  }
  
  protected void onPostBatchCommit(List<UploadRow> committedRows) throws PersistenceException
  {
    // Cleared after each commit, so later batches read addresses through persistence again.
    _addressCache.clear();
  }
  
  protected void onUploadRowRollback()
  {
    // Cleared on rollback so addresses from the failed row are not returned to later rows.
    _addressCache.clear();
  }
}
